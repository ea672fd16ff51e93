/*
 * Lazily creates and caches app-wide helpers: the lock font, three animations, the layout inflater
 * and the vibrator. Each is built from the GlobalApplication context on first request and returned
 * as the same object afterwards. Because the animations are shared, views that start one use the
 * same Animation instance. Two stateless checks report whether a given service class is running
 * and whether any network is connected.
 */
package com.bribenor.fingerprintlockscreenprank.free.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bribenor.fingerprintlockscreenprank.free.GlobalApplication;
import com.bribenor.fingerprintlockscreenprank.free.R;

public class HelpingMethods {

    /**
     * Each cache stays null until its getter first runs; nothing resets them.
     */
    private static Animation shakeAnimation=null;
    private static Typeface typefaceLock =null;
    private static LayoutInflater inflater=null;
    private static Vibrator vibrator=null;
    private static  Animation rotateAnimation=null;
    private static Animation moveAnimation=null;
    public static Typeface getLockTextTypeface(){
        if (typefaceLock ==null)
            typefaceLock = Typeface.createFromAsset( GlobalApplication.getInstance().getAssets(), Constants.LOCKSCREEN_FONT);
        return typefaceLock;
    }
    public static Animation getRotateAnimation(){
        if (rotateAnimation==null)
            rotateAnimation=AnimationUtils.loadAnimation(GlobalApplication.getInstance(),R.anim.rotate_lock_view);
        return rotateAnimation;
    }


    public static Animation getMoveAnimation(){
        if (moveAnimation==null)
            moveAnimation=AnimationUtils.loadAnimation(GlobalApplication.getInstance(),R.anim.rode_move);
        return moveAnimation;
    }

    public static Animation getShakeAnimation(){
        if (shakeAnimation ==null)
            shakeAnimation =AnimationUtils.loadAnimation(GlobalApplication.getInstance(),R.anim.shake);
        return shakeAnimation;
    }

    public static LayoutInflater getInflater(){
        if (inflater==null)
            inflater=(LayoutInflater) GlobalApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater;
    }
    public static Vibrator getVibrator(){
        if (vibrator==null)
            vibrator=(Vibrator)GlobalApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator;
    }
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, then class names are compared; for
        // example LockService.class matches an entry whose class name is the same fully qualified
        // name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean getNetworkConnection() {
        ConnectivityManager conMgr = (ConnectivityManager) GlobalApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; no active network
        // gives false.
        return !(activeNetwork == null || !activeNetwork.isConnected());

    }

}
