/*
 * Counts launches in the private "apprater" preferences and, from the third launch on, shows a
 * rating dialog on every launch until the user taps Rate or No, thanks. Either button sets a flag
 * that stops both the counting and the prompt. Later only closes the dialog, so the next launch
 * asks again.
 */
package com.bribenor.fingerprintlockscreenprank.free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Counts the app's launches in its own preferences and, from LAUNCHES_UNTIL_PROMPT launches on,
 * asks for a rating until the user rates or declines.
 */
public class AppRater {
    private static final int LAUNCHES_UNTIL_PROMPT = 3;

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once the flag is set the count stops growing too, so it keeps the value of the last
        // launch that was counted.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        // A missing count reads as 0, so the first launch stores 1 and the third stores 3, which
        // meets the threshold. apply writes in the background, so the dialog does not wait for the
        // write.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        prefs.edit().putLong("launch_count", launchCount).apply();

        if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
            new AlertDialog.Builder(context)
                    .setTitle("Rate " + context.getString(R.string.app_name))
                    .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
                    .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean("dontshowagain", true).apply();
                            Utility.openStore(context, "https://play.google.com/store/apps/details?id=com.bribenor.fingerprintlockscreenprank.free");
                        }
                    })
                    .setNeutralButton("Later", null)
                    .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean("dontshowagain", true).apply();
                        }
                    })
                    .show();
        }
    }
}
