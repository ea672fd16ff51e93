/*
 * Logs each message at error level under one fixed tag.
 */
package com.bribenor.fingerprintlockscreenprank.free.utils;

import android.util.Log;

public class Notify {
    private static String TAG = "FINGERPRINT";
    public static void log(String msg){
        Log.e(TAG,msg);
    }
}
