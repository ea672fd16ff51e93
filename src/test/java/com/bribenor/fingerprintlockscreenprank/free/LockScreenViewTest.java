/*
 * Tests the lock overlay through its preview from the home screen: what it shows, the help panel,
 * the theme choice, and the scan. The scan grants or denies access by the finger's touch and by
 * the passes of the scan rod's animation, with the matching sound, vibration, images and removal.
 * Frames are paused and the rod's animation is stepped by hand, so each pass happens only when the
 * test asks. Every media player created is kept, so a test can check which sound played last.
 */
package com.bribenor.fingerprintlockscreenprank.free;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribenor.fingerprintlockscreenprank.free.utils.Constants;
import com.bribenor.fingerprintlockscreenprank.free.utils.HelpingMethods;
import com.bribenor.fingerprintlockscreenprank.free.utils.SaveData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LockScreenViewTest extends AppTestCase {
    /**
     * The shadow of every player in creation order; the last entry is the latest sound.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private View lock;

    /** Frames only as the clock moves, so that the overlay's endless animations don't move it. */
    @Before
    public void pauseFramesAndListenToSounds() {
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private View preview() {
        FingerprintControllScreen home = Robolectric.setupActivity(FingerprintControllScreen.class);
        home.findViewById(R.id.open_preview).performClick();
        // A short idle lets the work the click queued on the main looper run before the overlay's
        // view is read.
        idle(20);
        return lock = LockScreenView.getLockInstance().getView();
    }

    private void touch(int action) {
        lock.findViewById(R.id.fingerprint_area_view).dispatchTouchEvent(
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    /** Plays the scan rod's passes as drawing would: each repeat of its animation is one pass. */
    private void scanPasses(int passes) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < passes; i++) {
            // Two reads of the shared move animation, 1001 ms apart, step it past one repeat,
            // which the overlay counts as one pass.
            HelpingMethods.getMoveAnimation().getTransformation(now, new Transformation());
            HelpingMethods.getMoveAnimation().getTransformation(now + 1001, new Transformation());
        }
    }

    private String text() {
        return ((TextView) lock.findViewById(R.id.access_denied_text)).getText().toString();
    }

    private int image(int id) {
        // Robolectric records the resource each drawable was made from, so an image is compared by
        // its resource id.
        return shadowOf(((ImageView) lock.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String lastSound() {
        return players.get(players.size() - 1).getDataSource().toString();
    }

    @Test
    public void previewPutsTheOverlayWithDateTimeAndHelpOnScreen() {
        preview();
        assertTrue(lock.isAttachedToWindow());
        Date now = new Date();
        // Both texts are formatted from a Date the test takes after the preview, so the check
        // assumes the minute does not roll over between the two.
        assertEquals(Constants.dateFormat.format(now), ((TextView) lock.findViewById(R.id.scanning_date_view)).getText().toString());
        assertEquals(Constants.simpleDateFormat.format(now), ((TextView) lock.findViewById(R.id.scanning_time_view)).getText().toString());
        assertTrue(lock.findViewById(R.id.help_layout).isShown());
        assertTrue(lock.findViewById(R.id.tap_finger_layout).isShown());
        assertEquals(R.drawable.theme_first_lock, image(R.id.scanning_locker_view));
    }

    @Test
    public void dontShowAgainSwitchesToTheChosenTheme() {
        // The theme index is stored as a string; "2" must give the third theme's background colour
        // and the plain lock image.
        SaveData.getPreference().edit().putString("themesIndex", "2").commit();
        preview();
        ((CheckBox) lock.findViewById(R.id.checkBoxForHelp)).setChecked(true);
        assertTrue(SaveData.getPreference().getBoolean("help_preview", false));
        LockScreenView.getLockInstance().removeView();
        idle(400);
        assertNull(LockScreenView.getLockInstance().getView());

        LockScreenView.getLockInstance().addLockView();
        lock = LockScreenView.getLockInstance().getView();
        // With the help choice saved, the re-added overlay has no help panel at all, not merely a
        // hidden one.
        assertNull(lock.findViewById(R.id.help_layout));
        assertEquals(app.getColor(R.color.theme_third_background),
                ((android.graphics.drawable.ColorDrawable) lock.getBackground()).getColor());
        assertEquals(R.drawable.lock, image(R.id.scanning_locker_view));
    }

    @Test
    public void tapThenTwoScanPassesGrantAccessAndRemoveTheOverlay() {
        preview();
        // Tapping the lock image brings up the thumb hint, and the touch after it starts the scan.
        lock.findViewById(R.id.scanning_locker_view).performClick();
        assertTrue(lock.findViewById(R.id.thumb_tap_layout).isShown());
        touch(MotionEvent.ACTION_DOWN);
        assertEquals(app.getString(R.string.scanning_string), text());
        assertTrue(lock.findViewById(R.id.scanning_road_view).isShown());
        scanPasses(1);
        // The first pass plays the beep but keeps scanning; the second pass grants access.
        assertEquals(sound(R.raw.beep).toString(), lastSound());
        assertEquals(app.getString(R.string.scanning_string), text());
        scanPasses(1);
        assertEquals(app.getString(R.string.access_granted_string), text());
        assertEquals(sound(R.raw.granted).toString(), lastSound());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        touch(MotionEvent.ACTION_UP);
        assertEquals(app.getString(R.string.access_granted_string), text());

        // The overlay is still attached 900 ms after the grant and gone by 1000 ms, so the timed
        // removal falls between the two.
        idle(900);
        assertTrue(lock.isAttachedToWindow());
        idle(100);
        assertFalse(lock.isAttachedToWindow());
        assertNull(LockScreenView.getLockInstance().getView());
    }

    @Test
    public void screenOffRightAfterAGrantLeavesTheNextOverlayUp() {
        preview();
        lock.findViewById(R.id.scanning_locker_view).performClick();
        touch(MotionEvent.ACTION_DOWN);
        scanPasses(2);
        // Removing at once and re-adding within 1000 ms of the grant must not let the grant's
        // pending removal take the new overlay down; the 400 + 600 ms of idling reaches past that
        // point.
        LockScreenView.getLockInstance().removeView();
        idle(400);
        LockScreenView.getLockInstance().addLockView();
        idle(600);
        assertTrue(LockScreenView.getLockInstance().getView().isAttachedToWindow());
    }

    @Test
    public void liftingEarlyOrWithoutTheTapIsDenied() {
        preview();
        lock.findViewById(R.id.scanning_locker_view).performClick();
        touch(MotionEvent.ACTION_DOWN);
        // One pass is too few, so lifting before the second pass denies access.
        scanPasses(1);
        touch(MotionEvent.ACTION_UP);
        assertDenied();

        // The denied look lasts between 640 and 660 ms; after that the fingerprint area, the lock
        // image and the hidden text are back to normal.
        idle(640);
        assertEquals(R.drawable.fingerprint_acces_denied, image(R.id.fingerprint_area_view));
        idle(20);
        assertEquals(R.drawable.fingerprint_area, image(R.id.fingerprint_area_view));
        assertEquals(R.drawable.theme_first_lock, image(R.id.scanning_locker_view));
        assertFalse(lock.findViewById(R.id.access_denied_text).isShown());

        LockScreenView.getLockInstance().removeView();
        idle(400);
        preview();
        // In the second preview the touch comes without the tap on the lock image, so even three
        // passes end in a denial.
        touch(MotionEvent.ACTION_DOWN);
        scanPasses(3);
        touch(MotionEvent.ACTION_UP);
        assertDenied();
    }

    private void assertDenied() {
        TextView text = lock.findViewById(R.id.access_denied_text);
        assertEquals(app.getString(R.string.access_denied_string), text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertNotNull(text.getAnimation());
        assertEquals(R.drawable.fingerprint_acces_denied, image(R.id.fingerprint_area_view));
        assertEquals(R.drawable.theme_first_lock_access_denied, image(R.id.scanning_locker_view));
        assertEquals(sound(R.raw.denied).toString(), lastSound());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertTrue(lock.isAttachedToWindow());
    }

    @Test
    public void soundAndVibrationFollowTheirSettings() {
        // With both settings off, a denial still happens, but no player is ever created and
        // nothing vibrates.
        SaveData.getPreference().edit().putBoolean("enableSound", false).putBoolean("enableVibration", false).commit();
        preview();
        touch(MotionEvent.ACTION_DOWN);
        scanPasses(1);
        touch(MotionEvent.ACTION_UP);
        assertEquals(app.getString(R.string.access_denied_string), text());
        assertTrue(players.isEmpty());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
