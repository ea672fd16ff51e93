/*
 * Checks the exit screen's links and buttons. Each of the three promoted apps has a banner and an
 * install button that must open the same store page, and the more-apps button must search the
 * publisher's listing. OK must just finish, and close must return to the home screen before
 * finishing.
 */
package com.bribenor.fingerprintlockscreenprank.free;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppLinkTest extends AppTestCase {

    @Test
    public void eachBannerAndItsInstallButtonOpenTheSameStorePage() {
        App_Link exit = Robolectric.setupActivity(App_Link.class);
        int[][] pairs = {{R.id.rouefinder_ad, R.id.insall1}, {R.id.fingerrpin_ad, R.id.insall2}, {R.id.flashoncall_ad, R.id.insall3}};
        String[] apps = {"routefinder", "fingerprint", "flashoncall"};
        for (int i = 0; i < pairs.length; i++) {
            // Each click is matched against the next activity taken off the application's queue,
            // so the banner's start and the button's start are checked one by one.
            for (int id : pairs[i]) {
                exit.findViewById(id).performClick();
                assertEquals("https://play.google.com/store/apps/details?id=com.example." + apps[i],
                        shadowOf(app).getNextStartedActivity().getDataString());
            }
        }
        exit.findViewById(R.id.moreapps).performClick();
        assertEquals("market://search?q=pub:Example Publisher", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void okClosesAndCloseReopensHome() {
        App_Link exit = Robolectric.setupActivity(App_Link.class);
        exit.findViewById(R.id.ok).performClick();
        assertTrue(exit.isFinishing());

        // A fresh activity is set up, since OK has already finished the first one.
        exit = Robolectric.setupActivity(App_Link.class);
        exit.findViewById(R.id.close).performClick();
        assertEquals(FingerprintControllScreen.class.getName(),
                shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }
}
