/*
 * Gives every caller the same default SharedPreferences of the application, created from the
 * GlobalApplication context on the first call and cached in the static field.
 */
package com.bribenor.fingerprintlockscreenprank.free.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bribenor.fingerprintlockscreenprank.free.GlobalApplication;

public class SaveData {
    private static SharedPreferences preferences=null;
    public static SharedPreferences getPreference(){
        if (preferences==null)
            preferences= PreferenceManager.getDefaultSharedPreferences(GlobalApplication.getInstance());
        return preferences;
    }
}
