/*
 * Hides the locker overlay of the running LockService when a call rings or is answered, and shows
 * it again once the line goes idle after a call. Every state change is ignored while no
 * LockService instance exists, so neither flag moves then. isCall reports whether a call is
 * currently in progress.
 */
package com.bribenor.fingerprintlockscreenprank.free.action.receivers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bribenor.fingerprintlockscreenprank.free.LockService;
import com.bribenor.fingerprintlockscreenprank.free.utils.Notify;

public class CallEventsReceiver extends PhoneStateListener {

    /**
     * True from a ringing or offhook event until the next idle event.
     */
    private boolean iscall=false;
    /**
     * Set by ringing or offhook and never cleared, so once any call has happened every later idle
     * event re-shows the locker.
     */
    private boolean isRinging=false;

    public CallEventsReceiver() {

        super();
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {


        super.onCallStateChanged(state, incomingNumber);

        switch (state) {

            case TelephonyManager.CALL_STATE_IDLE:
                if (LockService.getServiceInstance() != null) {
                    iscall=false;
                    // bring the locker back once a call has taken place
                    if (!iscall && isRinging){
                        LockService.getServiceInstance().showLockerView();
                    }

                    Notify.log("Call State Idle");

                }
                break;

            case TelephonyManager.CALL_STATE_RINGING:
                if (LockService.getServiceInstance() != null) {
                    iscall=true;
                    isRinging=true;
                   LockService.getServiceInstance().hideLockerView();

                    Notify.log("Call State ringing");


                }
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:

                if (LockService.getServiceInstance() != null) {
                    iscall=true;
                    isRinging=true;
                    LockService.getServiceInstance().hideLockerView();

                    Notify.log("Call State offhook");

                }
                break;
        }
    }

    public boolean isCall() {

        return iscall;
    }
}
