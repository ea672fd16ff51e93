/*
 * Shows the app name in the lock-screen typeface, then opens FingerprintControllScreen with a
 * fade. It finishes itself so that back does not return to the splash. The Handler is created with
 * the activity on the main thread, so the delayed Runnable runs there and onDestroy can cancel it.
 */
package com.bribenor.fingerprintlockscreenprank.free;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.bribenor.fingerprintlockscreenprank.free.utils.HelpingMethods;

public class FingerPrintSplashScreen extends AppCompatActivity {
    private TextView appName;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingerprint_splash_screen);
        appName = findViewById(R.id.splash_app_name);
        appName.setTypeface(HelpingMethods.getLockTextTypeface());

        // The delay is 2000 ms, counted from onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), FingerprintControllScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Going back during the delay drops it, so home does not open afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
