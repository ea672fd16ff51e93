/*
 * Starts LockService after the device finishes booting, only when the enable-lock preference is
 * on, and then shows its locker overlay. The show step waits because the service instance is
 * looked up statically and may not exist right after startService returns.
 */
package com.bribenor.fingerprintlockscreenprank.free.action.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.bribenor.fingerprintlockscreenprank.free.LockService;
import com.bribenor.fingerprintlockscreenprank.free.utils.Constants;
import com.bribenor.fingerprintlockscreenprank.free.utils.SaveData;

public class LockScreenBootListener extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED) ) {
            Toast.makeText(context, "Boot Completed", Toast.LENGTH_LONG).show();
            // A missing preference counts as enabled, so a fresh install locks after boot.
            if (SaveData.getPreference().getBoolean(Constants.ENABLELOCK,true)) {
                Intent intentService = new Intent(context, LockService.class);
                context.startService(intentService);
                // give the service time to start before showing the locker
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the service is still not up after 2000 ms, the locker is simply not
                        // shown.
                        if (LockService.getServiceInstance() != null) {
                            LockService.getServiceInstance().showLockerView();

                        }
                    }
                }, 2000);
            }
        }
    }
}
