/*
 * Keeps a started, unbound service that owns a call-state listener and a receiver for screen on
 * and off broadcasts. onCreate registers both and publishes the instance through
 * getServiceInstance, and onDestroy unregisters them and clears the reference. showLockerView
 * raises the LockScreenView overlay unless a call is in progress, and hideLockerView asks it to
 * remove an overlay that is shown.
 */
package com.bribenor.fingerprintlockscreenprank.free;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.bribenor.fingerprintlockscreenprank.free.action.receivers.CallEventsReceiver;
import com.bribenor.fingerprintlockscreenprank.free.action.receivers.ScreenOnOffReceiver;

public class LockService extends Service {
  private LockScreenView lockScreenView;
  private CallEventsReceiver callEventsReceiver;
  private TelephonyManager manager;
  private ScreenOnOffReceiver screenOnOffReceiver;

  private static LockService lockService = null;

  public static LockService getServiceInstance() {
    return lockService;
  }

  @Override public void onCreate() {
    super.onCreate();
    Log.e("service", "created");
    lockService = this;
    callEventsReceiver = new CallEventsReceiver();
    manager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    // Call-state updates let showLockerView skip the overlay while callEventsReceiver reports a
    // call.
    manager.listen(callEventsReceiver, PhoneStateListener.LISTEN_CALL_STATE);

    screenOnOffReceiver = new ScreenOnOffReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_SCREEN_ON);
    intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
    // Screen on and off broadcasts reach only receivers registered at runtime, so the service
    // holds this one for its lifetime.
    registerReceiver(screenOnOffReceiver, intentFilter);
  }

  public void showLockerView() {
    if (!callEventsReceiver.isCall()) {
      lockScreenView = LockScreenView.getLockInstance();
      lockScreenView.addLockView();
    }
  }

  public void hideLockerView() {
    // A null view means no overlay is attached, so there is nothing to remove.
    if (lockScreenView != null && lockScreenView.getView() != null) {
      lockScreenView.removeView();
    }
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);
    // START_STICKY asks the system to recreate the service after killing it.
    return START_STICKY;
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public void onDestroy() {
    Log.e("service", "destroyed");
    unregisterReceiver(screenOnOffReceiver);
    manager.listen(callEventsReceiver, PhoneStateListener.LISTEN_NONE);
    lockService = null;
    callEventsReceiver = null;
    screenOnOffReceiver = null;
    super.onDestroy();
  }
}
