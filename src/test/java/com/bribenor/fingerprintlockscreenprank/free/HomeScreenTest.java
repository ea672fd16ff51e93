/*
 * Drives the home activity through setup and its buttons and checks what it starts. On launch it
 * starts the lock service unless the service is running or the lock is disabled, and it shows the
 * rating dialog from the third launch. Online, the links give store, share and mail intents;
 * offline, each gives a single connection dialog. The feedback overlay checks its input, its
 * contrast and how it closes, and back leads to the exit screen. Every home() and tap() lets 500
 * ms of main-looper time pass, so posted work has run before the asserts.
 */
package com.bribenor.fingerprintlockscreenprank.free;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribenor.fingerprintlockscreenprank.free.utils.HelpingMethods;
import com.bribenor.fingerprintlockscreenprank.free.utils.SaveData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends AppTestCase {

    private FingerprintControllScreen home() {
        FingerprintControllScreen home = Robolectric.setupActivity(FingerprintControllScreen.class);
        idle(500);
        return home;
    }

    /** Whether the app asked for LockService; the ads library starts services of its own. */
    private boolean lockServiceStarted() {
        boolean started = false;
        // Drains the whole started-service queue, so a later call sees only services started after
        // this one; any LockService intent among them makes the result true.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            // Intents with no component are skipped, since a class name can only be read from one.
            started |= i.getComponent() != null && LockService.class.getName().equals(i.getComponent().getClassName());
        }
        return started;
    }

    private void tap(FingerprintControllScreen home, int id) {
        home.findViewById(id).performClick();
        idle(500);
    }

    private int connectionDialogs(FingerprintControllScreen home) {
        int count = 0;
        for (Object f : home.getSupportFragmentManager().getFragments()) {
            // Counted by type rather than tag, so a second copy added under the same tag would
            // count as 2.
            count += f instanceof CheckConnectionStatus ? 1 : 0;
        }
        return count;
    }

    @Test
    public void launchStartsTheLockServiceAndShowsTheNameInTheLockFont() {
        FingerprintControllScreen home = home();
        assertTrue(lockServiceStarted());
        assertSame(HelpingMethods.getLockTextTypeface(), ((TextView) home.findViewById(R.id.application_logo)).getTypeface());
        assertTrue(home.findViewById(R.id.adview).isShown());

        // With the service reported as running, a new launch must not start it again.
        lockServiceRunning(true);
        home();
        assertFalse(lockServiceStarted());

        lockServiceRunning(false);
        // commit writes synchronously, so the activity created next already reads the lock as off.
        SaveData.getPreference().edit().putBoolean("enableLock", false).commit();
        home();
        assertFalse(lockServiceStarted());
    }

    @Test
    public void appRaterAsksFromTheThirdLaunchUntilDeclined() {
        home();
        home();
        // The two launches give counts 1 and 2, below the threshold of 3, so no dialog has been
        // built yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        home();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // Later closes the dialog without setting the flag, so the fourth launch builds a new
        // dialog.
        rate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(500);
        home();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != rate);
        rate = ShadowAlertDialog.getLatestAlertDialog();
        // No, thanks sets the flag, so the fifth launch returns early and the latest dialog is
        // still this one.
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(500);
        home();
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void onlineMoreRateAndShareOpenTheStore() {
        online(true);
        FingerprintControllScreen home = home();
        tap(home, R.id.fingerprint_more);
        assertEquals("market://search?q=pub:Example Publisher", shadowOf(home).getNextStartedActivity().getDataString());
        tap(home, R.id.fingerprint_rate);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
        tap(home, R.id.fingerprint_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        // Online, none of the links added a connection dialog fragment.
        assertEquals(0, connectionDialogs(home));
    }

    @Test
    public void offlineEachLinkShowsOneConnectionDialog() {
        online(false);
        FingerprintControllScreen home = home();
        for (int id : new int[]{R.id.fingerprint_more, R.id.fingerprint_rate, R.id.fingerprint_share, R.id.fingerprint_feedback}) {
            tap(home, id);
            // Each link is tapped twice, and the count must be 1 after every link rather than grow
            // with each one, so the screen may hold at most one connection dialog at a time.
            tap(home, id);
            assertEquals(1, connectionDialogs(home));
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void feedbackMailsTheTextWithGmailElseOpensGmailsStorePage() {
        online(true);
        FingerprintControllScreen home = home();
        tap(home, R.id.fingerprint_feedback);
        tap(home, R.id.fingerprint_feedback);
        // Two taps still leave a single fragment, so a second tap while the overlay is up does not
        // add another.
        assertEquals(1, home.getSupportFragmentManager().getFragments().size());

        // An empty text is rejected with a toast, and the overlay stays.
        tap(home, R.id.feedBackSubmitImageView);
        assertEquals("Please write feedback response or your problem !", ShadowToast.getTextOfLatestToast());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("FeedbackReport"));
        View overlay = home.getSupportFragmentManager().findFragmentByTag("FeedbackReport").getView();
        int background = ((ColorDrawable) overlay.getBackground()).getColor();
        for (int id : new int[]{R.id.feedBackTitle, R.id.feedbackResponseTitle, R.id.feedbackResponseDiscription, R.id.feedbackDetail, R.id.feedbackEdittext}) {
            // 4.5 is the WCAG AA ratio for normal text; each label and the edit field must reach
            // it against the overlay's plain background colour.
            assertTrue(ColorUtils.calculateContrast(((TextView) overlay.findViewById(id)).getCurrentTextColor(), background) >= 4.5);
        }

        ((EditText) home.findViewById(R.id.feedbackEdittext)).setText("It works");
        // Without the mail package installed, submitting opens that package's store page and
        // closes the overlay.
        tap(home, R.id.feedBackSubmitImageView);
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.gm",
                shadowOf(home).getNextStartedActivity().getDataString());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("FeedbackReport"));

        PackageInfo gmail = new PackageInfo();
        gmail.packageName = "com.google.android.gm";
        // Once the package is installed, submitting starts a chooser whose wrapped intent targets
        // that package and carries the text and the feedback address.
        shadowOf(app.getPackageManager()).installPackage(gmail);
        tap(home, R.id.fingerprint_feedback);
        ((EditText) home.findViewById(R.id.feedbackEdittext)).setText("It works");
        tap(home, R.id.feedBackSubmitImageView);
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("It works", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("com.google.android.gm", mail.getPackage());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("FeedbackReport"));

        tap(home, R.id.fingerprint_feedback);
        // The back arrow inside the overlay closes it as well.
        tap(home, R.id.feedBackImageViewForBack);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("FeedbackReport"));
    }

    @Test
    public void backClosesTheFeedbackFirstThenOpensTheExitScreen() {
        online(true);
        FingerprintControllScreen home = home();
        tap(home, R.id.fingerprint_feedback);
        // The first back only removes the overlay, and the activity keeps running.
        home.onBackPressed();
        idle(500);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("FeedbackReport"));
        assertFalse(home.isFinishing());

        // With no overlay up, back starts the exit screen and finishes home.
        home.onBackPressed();
        assertEquals(App_Link.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
