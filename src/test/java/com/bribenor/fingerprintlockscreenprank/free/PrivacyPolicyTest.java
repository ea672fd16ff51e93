/*
 * Tests the privacy policy list opened from the splash screen: its rows and row count, and
 * agreeing. Agreeing clears the first-launch flag and requests three permissions. The result then
 * has three outcomes: home when granted, a rationale dialog whose Allow asks again, or a settings
 * offer when refused. Back returns to the splash.
 */
package com.bribenor.fingerprintlockscreenprank.free;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bribenor.fingerprintlockscreenprank.free.privacypolicy.PrivacyPolicyListActivity;
import com.bribenor.fingerprintlockscreenprank.free.splashscreen.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyPolicyTest extends AppTestCase {

    private PrivacyPolicyListActivity fromSplash() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        splash.findViewById(R.id.tv_pp_tcxxxx).performClick();
        Intent policy = shadowOf(splash).getNextStartedActivity();
        // The activity is built from the very intent the splash started, so any extras it carries
        // reach the policy screen.
        return Robolectric.buildActivity(PrivacyPolicyListActivity.class, policy).setup().get();
    }

    /** Agrees; the permission request is then answered with whatever the test granted. */
    private void agree(PrivacyPolicyListActivity policy) {
        policy.findViewById(R.id.btn_i_agree).performClick();
        assertEquals(3, shadowOf(policy).getLastRequestedPermission().requestedPermissions.length);
        policy.onRequestPermissionsResult(28, PERMISSIONS, new int[3]);
        idle(500);
    }

    @Test
    public void listShowsTheFirstRowWithoutHeadingAndAgreeingOpensHome() {
        PrivacyPolicyListActivity policy = fromSplash();
        // The idle lets the list lay out its rows before its children are read.
        idle(20);
        RecyclerView list = policy.findViewById(R.id.privacypolicy_recyclerview);
        String[] headings = app.getResources().getStringArray(R.array.privacy_policy_heading);
        String[] texts = app.getResources().getStringArray(R.array.privacy_policy_text);
        View first = list.getChildAt(0);
        assertEquals(texts[0], ((TextView) first.findViewById(R.id.pp_text_without_heading)).getText().toString());
        // Row 0 uses the layout without a heading, so its heading view does not exist. Row 1 shows
        // the heading and text at index 1 of the two arrays, and there is one row per heading.
        assertNull(first.findViewById(R.id.pp_heading));
        View second = list.getChildAt(1);
        assertEquals(headings[1], ((TextView) second.findViewById(R.id.pp_heading)).getText().toString());
        assertEquals(texts[1], ((TextView) second.findViewById(R.id.pp_text)).getText().toString());
        assertEquals(headings.length, list.getAdapter().getItemCount());

        policy.findViewById(R.id.btn_i_agree).performClick();
        // The first-launch flag is cleared on the agree tap, before any permission answer arrives.
        assertFalse(app.getSharedPreferences("FIRST_TIME_LAUNCH_CHECK", 0).getBoolean("value_of_launch", true));
        // Granted before the result call, so the activity sees all three as held and opens home.
        shadowOf(app).grantPermissions(PERMISSIONS);
        policy.onRequestPermissionsResult(28, PERMISSIONS, new int[3]);
        assertEquals(FingerprintControllScreen.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(policy.isFinishing());
    }

    @Test
    public void rationaleDueOffersAllowWhichAsksAgain() {
        PrivacyPolicyListActivity policy = fromSplash();
        // Only the first permission is marked as due a rationale, and that is enough for the
        // dialog to appear.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        agree(policy);
        View root = policy.getWindow().getDecorView();
        assertNotNull(findText(root, "In order to use this app you need to allow all permissions required by this app"));
        // Allow issues a new request for all three permissions.
        findText(root, "Allow").performClick();
        assertEquals(3, shadowOf(policy).getLastRequestedPermission().requestedPermissions.length);
    }

    @Test
    public void refusedOffersTheSettings() {
        PrivacyPolicyListActivity policy = fromSplash();
        // With nothing granted and no rationale due, the result reads as refused, so the dialog
        // offers SETTING, which opens this app's details in the system settings.
        agree(policy);
        findText(policy.getWindow().getDecorView(), "SETTING").performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(policy).getNextStartedActivity().getAction());
    }

    @Test
    public void backReturnsToTheSplash() {
        PrivacyPolicyListActivity policy = fromSplash();
        // Back does not only finish; it starts the splash again and then finishes.
        policy.onBackPressed();
        assertEquals(SplashScreen.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(policy.isFinishing());
    }
}
