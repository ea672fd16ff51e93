/*
 * Holds one privacy policy entry, a heading and its text, filled through the setters by the list
 * activity and read by the adapter when binding rows.
 */
package com.bribenor.fingerprintlockscreenprank.free.privacypolicy;

public class Data_Model_Privacy_Policy {

    // pp=PrivacyPolicy

    String pp_heading;
    String pp_text;

    public String getPp_heading() {
        return pp_heading;
    }

    public void setPp_heading(String pp_heading) {
        this.pp_heading = pp_heading;
    }

    public String getPp_text() {
        return pp_text;
    }

    public void setPp_text(String pp_text) {
        this.pp_text = pp_text;
    }
}
