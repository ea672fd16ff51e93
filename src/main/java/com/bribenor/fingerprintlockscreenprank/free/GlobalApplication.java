package com.bribenor.fingerprintlockscreenprank.free;

import android.app.Application;

/**
 * The application named in the manifest. The helpers in utils reach resources and system
 * services through its instance, which is set in onCreate.
 */
public class GlobalApplication extends Application {
    private static GlobalApplication instance = null;

    public static GlobalApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
