/*
 * Tests how the lock service shows and hides the overlay. Screen-on shows it and screen-off hides
 * it. Calls keep it away, and it comes back when the line goes idle. A destroyed service reacts to
 * nothing. The boot broadcast starts the service, whose lock appears 1500 ms after the start
 * command unless the lock is disabled.
 */
package com.bribenor.fingerprintlockscreenprank.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.bribenor.fingerprintlockscreenprank.free.utils.SaveData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LockServiceTest extends AppTestCase {

    private boolean lockShown() {
        // The overlay counts as shown only when its holder exists and holds a view.
        return LockScreenView.getLockScreenView() != null && LockScreenView.getLockScreenView().getView() != null;
    }

    /** Delivers the broadcast to the receivers registered for it, as the system would. */
    private void broadcast(String action) {
        Intent intent = new Intent(action);
        // Calls onReceive directly on each receiver the application shadow lists for the action,
        // then idles so their posted work runs.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            receiver.onReceive(app, intent);
        }
        idle(500);
    }

    private void callState(int state) {
        // The telephony shadow passes the new state to its listeners, and the idle lets what they
        // post run.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        idle(500);
    }

    @Test
    public void screenOffHidesAndScreenOnShowsTheLock() {
        Robolectric.buildService(LockService.class).create();
        broadcast(Intent.ACTION_SCREEN_ON);
        assertTrue(lockShown());
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertFalse(lockShown());
    }

    @Test
    public void noLockDuringACallAndItReturnsAfterIt() {
        Robolectric.buildService(LockService.class).create();
        // An idle call state alone does not show the lock; only screen-on does.
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(lockShown());
        broadcast(Intent.ACTION_SCREEN_ON);
        callState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(lockShown());
        broadcast(Intent.ACTION_SCREEN_ON);
        assertFalse(lockShown());
        callState(TelephonyManager.CALL_STATE_OFFHOOK);
        broadcast(Intent.ACTION_SCREEN_ON);
        assertFalse(lockShown());
        callState(TelephonyManager.CALL_STATE_IDLE);
        // The lock returns when the call ends, even without a new screen-on broadcast.
        assertTrue(lockShown());
    }

    @Test
    public void stoppedServiceNoLongerReactsToTheScreen() {
        Robolectric.buildService(LockService.class).create().destroy();
        assertNull(LockService.getServiceInstance());
        broadcast(Intent.ACTION_SCREEN_ON);
        assertFalse(lockShown());
    }

    @Test
    public void bootStartsTheServiceAndShowsTheLockTwoSecondsLater() {
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertEquals("Boot Completed", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(LockService.class, started).create().startCommand(0, 1);
        // The lock is still absent at 1400 ms and shown at 1500 ms, which places the delay between
        // the two.
        idle(1400);
        assertFalse(lockShown());
        idle(100);
        assertTrue(lockShown());

        SaveData.getPreference().edit().putBoolean("enableLock", false).commit();
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        // The second boot still shows its toast, making two in all, but starts no service.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
