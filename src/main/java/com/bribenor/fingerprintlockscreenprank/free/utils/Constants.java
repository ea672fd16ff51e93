/*
 * Holds preference keys, resource lookup tables, formatting objects and the window settings used
 * to draw the locker as a system overlay. The index getters read fixed three-entry arrays, and
 * getLayoutParams builds a new parameter object on each call.
 */
package com.bribenor.fingerprintlockscreenprank.free.utils;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.bribenor.fingerprintlockscreenprank.free.GlobalApplication;
import com.bribenor.fingerprintlockscreenprank.free.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constants {

    public final static String ENABLELOCK="enableLock";
    public final static String ENABLESOUND="enableSound";
    public final static String ENABLEVIBRATION="enableVibration";
    public final static String THEMESINDEX ="themesIndex";
    public static final String PREVIEW = "preview";

    /**
     * Sound resources read by getMusic; indexes 0 to 2 only, anything else throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int[] raws= new int[]
            {R.raw.granted,R.raw.beep,R.raw.denied};

    /**
     * getThemes follows the same rule: indexes 0 to 2 only.
     */
    private static int[] themes= new int[]
            {R.layout.fingerprint_theme_one,R.layout.fingerprint_theme_second,R.layout.fingerprint_theme_third};


    public static final String MOREAPPS = "more_apps";
    public static final String RATEUS = "rate_us";
    /**
     * Resolved once when the class loads, so GlobalApplication must already have its instance
     * before Constants is first used.
     */
    public static final String[] ACCESS_STRING = new String[]{GlobalApplication.getInstance().getResources().getString(R.string.access_granted_string),
            GlobalApplication.getInstance().getResources().getString(R.string.access_denied_string),
            GlobalApplication.getInstance().getResources().getString(R.string.scanning_string)};
    /**
     * 12-hour clock with a day-period marker, for example 14:05 formats as 02:05 followed by the
     * marker.
     */
    public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.UK);
    public static final Locale locale = new Locale("en");
    public static final String LOCKSCREEN_FONT = "fonts/lockfont.ttf";
    public static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
    /**
     * Four colour entries, so valid indexes are 0 to 3.
     */
    public static final int[] colorAlert = new int[]{Color.GREEN, Color.WHITE, 0xFF03ACB3, Color.RED};
    public static int getMusic(int index){
        return raws[index];
    }
    public static int getThemes(int index){
        return themes[index];
    }
    // full-screen overlay window parameters for the locker view
    public static WindowManager.LayoutParams getLayoutParams(){
        // The 1024 by 1024 size given here is overwritten with MATCH_PARENT below;
        // TYPE_SYSTEM_ERROR places the window above other apps and FLAG_LAYOUT_IN_SCREEN lays it
        // out against the whole screen.
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(
                1024,
                1024,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.TOP;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height =  WindowManager.LayoutParams.MATCH_PARENT;
        // Turns the button backlight off while this window has focus.
        mParams.buttonBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
        return mParams;
    }
}
