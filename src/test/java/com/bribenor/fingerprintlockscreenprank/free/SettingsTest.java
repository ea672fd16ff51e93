/*
 * Robolectric tests of the settings screen that drive it the way a user would. open() starts
 * LockScreenSetting and keeps the PreferenceFragment found in android.R.id.content. tap() then
 * clicks that preference's row in the fragment's list, so the real click handling runs. Each test
 * must call open() before tap(), because tap() reads the stored fragment. Results are checked
 * through SaveData's shared preferences, the application shadow's started and stopped queues, and
 * helpers inherited from AppTestCase.
 */
package com.bribenor.fingerprintlockscreenprank.free;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.bribenor.fingerprintlockscreenprank.free.utils.SaveData;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {
    private PreferenceFragment settings;

    /**
     * Stores the fragment in the field as well as returning it, so tap() acts on whichever screen
     * was opened last; reopening replaces it.
     */
    private PreferenceFragment open() {
        LockScreenSetting activity = Robolectric.setupActivity(LockScreenSetting.class);
        return settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps the preference with the given key, as its row in the list would. */
    private void tap(String key) {
        ListView list = settings.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches the Preference object by identity against each adapter item and clicks every
            // matching row, passing the position as both position and id; a key with no row clicks
            // nothing.
            if (settings.findPreference(key) == list.getAdapter().getItem(i)) {
                list.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void enableLockStopsAndStartsTheService() {
        open();
        // The running state set here decides which way the toggle goes: with the service running,
        // the tap must stop it and store false.
        lockServiceRunning(true);
        tap("enableLock");
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The default of true means only a false actually written by the tap can pass.
        assertFalse(SaveData.getPreference().getBoolean("enableLock", true));

        lockServiceRunning(false);
        tap("enableLock");
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(SaveData.getPreference().getBoolean("enableLock", false));
    }

    @Test
    public void settingsComeBackAfterRotation() {
        // recreate() destroys and rebuilds the activity as a rotation would, so the fragment must
        // come back under android.R.id.content with its preferences intact.
        LockScreenSetting activity = Robolectric.buildActivity(LockScreenSetting.class).setup().recreate().get();
        assertNotNull(((PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content)).findPreference("enableLock"));
    }

    @Test
    public void previewShowsTheThemeChosenHere() {
        SaveData.getPreference().edit().putBoolean("help_preview", true).commit();
        open();
        ((ListPreference) settings.findPreference("themesIndex")).setValue("1");
        tap("preview");
        // Lets posted work run before checking that the preview view is attached to a window.
        idle(20);
        assertTrue(LockScreenView.getLockInstance().getView().isAttachedToWindow());
        assertEquals(app.getColor(R.color.theme_second_background),
                ((android.graphics.drawable.ColorDrawable) LockScreenView.getLockInstance().getView().getBackground()).getColor());
    }

    @Test
    public void storeLinksAndBannerFollowTheNetwork() {
        online(true);
        open();
        assertTrue(settings.getView().findViewById(R.id.adview).isShown());
        tap("more_apps");
        assertEquals("market://search?q=pub:Example Publisher", shadowOf(app).getNextStartedActivity().getDataString());
        tap("rate_us");
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), rate.getDataString());

        // The screen is reopened after going offline so the banner and link checks run against a
        // screen created offline.
        online(false);
        open();
        assertFalse(settings.getView().findViewById(R.id.adview).isShown());
        tap("rate_us");
        // Offline, tapping rate_us must start no activity at all, so the shadow's queue stays
        // empty.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
