/*
 * Tests SplashScreen's launch flow, keyed on the "value_of_launch" flag in the
 * FIRST_TIME_LAUNCH_CHECK preferences, where true or missing means first launch. A first launch
 * shows an agreement checkbox and button. Accepting clears the flag and requests three
 * permissions, and granted results open FingerprintControllScreen. Later launches show a progress
 * bar and act only after five seconds. Denied results either ask again, when a rationale is due,
 * or show a dialog that leads to the app's system settings page. The last test covers
 * FingerPrintSplashScreen, which opens the same home screen after two seconds.
 */
package com.bribenor.fingerprintlockscreenprank.free;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.bribenor.fingerprintlockscreenprank.free.splashscreen.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashScreenTest extends AppTestCase {

    /**
     * Defaults to true, so an unwritten flag reads as a first launch, as on a fresh install.
     */
    private boolean firstLaunchFlag() {
        return app.getSharedPreferences("FIRST_TIME_LAUNCH_CHECK", 0).getBoolean("value_of_launch", true);
    }

    @Test
    public void firstLaunchAsksAgreementThenPermissionsThenOpensHome() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        View root = splash.findViewById(R.id.splash_screen_root_layout);
        assertNotNull(findText(root, "Fingerprint"));
        assertTrue(splash.findViewById(R.id.checkbox_i_agree).isShown());
        assertTrue(splash.findViewById(R.id.btn_i_agree_splash_screen).isShown());
        assertTrue(splash.findViewById(R.id.tv_pp_tcxxxx).isShown());
        assertFalse(splash.findViewById(R.id.my_progressBer).isShown());

        splash.findViewById(R.id.btn_i_agree_splash_screen).performClick();
        // Clicking the button before ticking the box only shows this toast and leaves the flag
        // true.
        assertEquals("Please accept privacy policy, terms and conditions first", ShadowToast.getTextOfLatestToast());
        assertTrue(firstLaunchFlag());

        splash.findViewById(R.id.checkbox_i_agree).performClick();
        splash.findViewById(R.id.btn_i_agree_splash_screen).performClick();
        assertFalse(firstLaunchFlag());
        ShadowActivity shadow = shadowOf(splash);
        // All three permissions are asked for in a single request.
        assertEquals(3, shadow.getLastRequestedPermission().requestedPermissions.length);

        shadowOf(app).grantPermissions(PERMISSIONS);
        // The shadow grant comes first so permission checks inside the activity also pass; new
        // int[3] is all zeros, which is PERMISSION_GRANTED for each entry.
        splash.onRequestPermissionsResult(28, PERMISSIONS, new int[3]);
        assertEquals(FingerprintControllScreen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedPermissionsOfferTheSettings() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        shadowOf(app).denyPermissions(PERMISSIONS);
        // -1 is PERMISSION_DENIED for all three, with no rationale due, so the settings dialog is
        // the expected outcome.
        splash.onRequestPermissionsResult(28, PERMISSIONS, new int[]{-1, -1, -1});
        View root = splash.getWindow().getDecorView();
        // Gives the dialog time to be shown before its text is searched for.
        idle(500);
        assertNotNull(findText(root, "You have disabled the permissions, Enable it from setting"));
        findText(root, "SETTING").performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void rationaleDueAsksAgain() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // Only the third permission is flagged as rationale-due, and that alone must make the
        // activity request again instead of showing the SETTING dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[2], true);
        splash.onRequestPermissionsResult(28, PERMISSIONS, new int[]{-1, -1, -1});
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        assertNull(findText(splash.getWindow().getDecorView(), "SETTING"));
    }

    @Test
    public void laterLaunchWaitsFiveSecondsThenAsksOrOpensHome() {
        app.getSharedPreferences("FIRST_TIME_LAUNCH_CHECK", 0).edit().putBoolean("value_of_launch", false).commit();
        ActivityController<SplashScreen> first = Robolectric.buildActivity(SplashScreen.class).setup();
        assertTrue(first.get().findViewById(R.id.my_progressBer).isShown());
        assertFalse(first.get().findViewById(R.id.i_agree_ll).isShown());
        // Waiting 4900 ms and then 200 ms more brackets the five-second delay: no request at 4.9
        // s, a request by 5.1 s.
        idle(4900);
        assertNull(shadowOf(first.get()).getLastRequestedPermission());
        idle(200);
        assertNotNull(shadowOf(first.get()).getLastRequestedPermission());

        shadowOf(app).grantPermissions(PERMISSIONS);
        // With permissions already granted, the later launch must go straight home after the delay
        // without requesting anything.
        SplashScreen second = Robolectric.setupActivity(SplashScreen.class);
        idle(5000);
        assertEquals(FingerprintControllScreen.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(second).getLastRequestedPermission());
    }

    @Test
    public void rotatingDuringTheWaitOpensHomeOnce() {
        app.getSharedPreferences("FIRST_TIME_LAUNCH_CHECK", 0).edit().putBoolean("value_of_launch", false).commit();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Recreating mid-wait leaves a delayed start pending from the destroyed instance; the two
        // asserts below require exactly one started activity, not two.
        Robolectric.buildActivity(SplashScreen.class).setup().recreate();
        idle(5000);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void oldSplashOpensHomeAfterTwoSeconds() {
        FingerPrintSplashScreen splash = Robolectric.setupActivity(FingerPrintSplashScreen.class);
        assertNotNull(findText(splash.getWindow().getDecorView(), app.getString(R.string.app_name)));
        // 1900 ms and then 200 ms bracket the two-second delay in the same way as the five-second
        // test.
        idle(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertEquals(FingerprintControllScreen.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
