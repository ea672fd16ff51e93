/*
 * Mirrors screen power onto the locker: screen on shows the LockService overlay and screen off
 * hides it, so the locker is in place each time the user wakes the device.
 */
package com.bribenor.fingerprintlockscreenprank.free.action.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bribenor.fingerprintlockscreenprank.free.LockService;
import com.bribenor.fingerprintlockscreenprank.free.utils.Notify;

public class ScreenOnOffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action matches no case and does nothing.
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_ON:
                LockService lockService = LockService.getServiceInstance();
                if (lockService != null) {
                    lockService.showLockerView();
                }
                // Logged even when no service instance exists.
                Notify.log("on");
                break;
            case Intent.ACTION_SCREEN_OFF:
                LockService service = LockService.getServiceInstance();
                if (service != null) {
                    service.hideLockerView();

                }
                Notify.log("off");

                break;
        }
    }
}
