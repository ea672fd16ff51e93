package com.bribenor.fingerprintlockscreenprank.free;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store links for the exit screen, settings and the rating prompt. Some callers pass application
 * contexts, so every intent starts a new task.
 */
public class Utility {

    public static void routefinder(Context context) {
        openStore(context, "https://play.google.com/store/apps/details?id=com.example.routefinder");
    }

    public static void fingerprint(Context context) {
        openStore(context, "https://play.google.com/store/apps/details?id=com.example.fingerprint");
    }

    public static void flashoncall(Context context) {
        openStore(context, "https://play.google.com/store/apps/details?id=com.example.flashoncall");
    }

    public static void moreapps(Context context, String publisher) {
        openStore(context, "market://search?q=pub:" + publisher);
    }

    static void openStore(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
