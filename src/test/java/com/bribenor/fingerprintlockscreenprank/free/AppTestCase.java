/*
 * Base for the app's Robolectric tests. Before each test it nulls the non-final object statics of
 * the app's singletons and of the support library's snackbar manager, so no test sees instances
 * left by another. It also registers the three raw sounds with the media player shadow. Its
 * helpers then set what the device reports: which services run, how much main-looper time passes,
 * whether a network is up, and where a given text is shown.
 */
package com.bribenor.fingerprintlockscreenprank.free;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribenor.fingerprintlockscreenprank.free.utils.HelpingMethods;
import com.bribenor.fingerprintlockscreenprank.free.utils.SaveData;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** Plays the device's part for the app's tests, and clears the app's statics before each one. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * The three permissions the privacy policy screen requests; its tests pass them back in the
     * result call.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    GlobalApplication app;

    @Before
    public void resetApp() throws Exception {
        // The support library's SnackbarManager shows one snackbar at a time, across tests too.
        for (Class<?> c : new Class<?>[]{SaveData.class, HelpingMethods.class, LockScreenView.class, LockService.class,
                Class.forName("android.support.design.widget.SnackbarManager")}) {
            for (Field f : c.getDeclaredFields()) {
                // Finals are skipped because reflection cannot set a static final field, and
                // primitives because null cannot be stored in them, so int or boolean statics keep
                // their values across tests.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        app = (GlobalApplication) RuntimeEnvironment.getApplication();
        for (int sound : new int[]{R.raw.granted, R.raw.beep, R.raw.denied}) {
            // Each sound is given a length of 100 ms and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(sound(sound), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    /** The data source that MediaPlayer.create gives the raw sound. */
    static DataSource sound(int raw) {
        // The resource path of the package followed by the numeric resource id, which matches the
        // source that create gives the player.
        return DataSource.toDataSource("android.resource://com.bribenor.fingerprintlockscreenprank.free/" + raw);
    }

    /** What the activity manager reports: LockService running, or nothing. */
    void lockServiceRunning(boolean running) {
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(app, LockService.class);
        // An empty list is set rather than leaving the last one in place, so a false call undoes
        // an earlier true one within the same test.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running
                ? Collections.singletonList(service) : Collections.<ActivityManager.RunningServiceInfo>emptyList());
    }

    void idle(long millis) {
        // Runs every main-looper task that falls due within the given time while advancing the
        // clock, so delayed posts up to that point take effect.
        shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline is null, meaning no active network at all.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The shown view whose text is the given one, or null. */
    static TextView findText(View view, String text) {
        // isShown also requires the view's ancestors to be visible, so hidden copies of the same
        // text are passed over.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Searches depth first in child order, and the first match wins.
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
