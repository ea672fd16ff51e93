/*
 * First screen of the app: it starts the ads SDK, loads an interstitial into a static field, and
 * reads value_of_launch from the FIRST_TIME_LAUNCH_CHECK preferences. Before the policy is agreed
 * it shows the agree row. The agree button, with its checkbox ticked, stores the flag as false and
 * requests permissions on API 23 and up, while the policy link opens PrivacyPolicyListActivity. On
 * later launches a delayed task asks for any missing permissions or else opens
 * FingerprintControllScreen, after the ad when it loaded. onRequestPermissionsResult makes the
 * same choice after the dialog, and onDestroy cancels the pending task.
 */
package com.bribenor.fingerprintlockscreenprank.free.splashscreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bribenor.fingerprintlockscreenprank.free.FingerprintControllScreen;
import com.bribenor.fingerprintlockscreenprank.free.R;
import com.bribenor.fingerprintlockscreenprank.free.privacypolicy.PrivacyPolicyListActivity;
import com.bribenor.fingerprintlockscreenprank.free.utils.HelpingMethods;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class SplashScreen extends AppCompatActivity implements View.OnClickListener {
    AppCompatButton agreeButton;
    TextView appName, app_name_2,policyLink;
    /**
     * Static, so it is replaced by every onCreate; the delayed task and the result handler read it
     * through the class.
     */
    public static InterstitialAd admob_Interstitial;



    ProgressBar progressBar;

    RuntimePermissions runtimePermissions ;
    /**
     * Bound to the main looper so the delayed task runs on the UI thread; onDestroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        // The SDK is initialized before the first ad request below.
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        Glide.with(this).load(R.drawable.finger_print_splash).into((ImageView)findViewById(R.id.splash_bg));

        runtimePermissions = new RuntimePermissions(this,this);

        admob_Interstitial= new InterstitialAd(this);
        admob_Interstitial.setAdUnitId(getString(R.string.Inerstitial_HomeActivity));

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        admob_Interstitial.loadAd(adRequest);

        agreeButton = findViewById(R.id.btn_i_agree_splash_screen);
        appName = findViewById(R.id.splash_app_name);
        app_name_2 = findViewById(R.id.splash_app_name_last_name);
        policyLink = findViewById(R.id.tv_pp_tcxxxx);
        progressBar = findViewById(R.id.my_progressBer);

        appName.setTypeface(HelpingMethods.getLockTextTypeface());
        app_name_2.setTypeface(HelpingMethods.getLockTextTypeface());

        agreeButton.setOnClickListener(this);
        policyLink.setOnClickListener(this);


        SharedPreferences sharedPreferences = getSharedPreferences("FIRST_TIME_LAUNCH_CHECK", MODE_PRIVATE);
        // No stored value, or true, means the policy was never agreed.
        boolean check = sharedPreferences.getBoolean("value_of_launch", true);
        if (check) {
            // First launch: the agree row replaces the progress bar so the user sees the checkbox
            // and button instead of a spinner.
            LinearLayout linearLayout = findViewById(R.id.i_agree_ll);
            if (linearLayout.getVisibility() == View.INVISIBLE) {
                linearLayout.setVisibility(View.VISIBLE);
            }
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }else {
            // Later launches wait 5000 ms, 5 seconds, with the progress bar showing, before
            // deciding where to go.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // -1 means a permission is missing; the dialog answer goes to
                    // onRequestPermissionsResult, which takes over from here.
                    if (runtimePermissions.checkallpermissions() == -1) {
                        runtimePermissions.requestPermissions();
                    }
                    else if (SplashScreen.admob_Interstitial.isLoaded()){
                        SplashScreen.admob_Interstitial.show();
                        SplashScreen.admob_Interstitial.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(getApplicationContext(),FingerprintControllScreen.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                SplashScreen.this.startActivity(intent);
                                // Finishing after starting removes the splash from the back stack,
                                // and the fade transition is applied on the way out.
                                SplashScreen.this.finish();
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                super.onAdClosed();
                            }
                        });
                    }
                    else {
                        Intent intent = new Intent(getApplicationContext(),FingerprintControllScreen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SplashScreen.this.startActivity(intent);
                        SplashScreen.this.finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
            }, 5000);
        }
    }

    @Override
    protected void onDestroy() {
        // A wait still pending when this screen goes, on back or rotation, must not open home.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The order matters: a rationale still due means a plain denial, so the dialog is shown
        // again. No rationale with a permission still denied, as after a denial marked not to ask
        // again, leads to the settings snackbar, and anything else means all three are granted.
        // Example: denying phone state once re-prompts, while ticking not to ask again and denying
        // shows the snackbar.
        if (runtimePermissions.shouldshowpermission()) {
            runtimePermissions.requestPermissions();
        } else if (runtimePermissions.checkallpermissions() == -1) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.splash_screen_root_layout), "You have disabled the permissions, Enable it from setting", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("SETTING", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Opens this app's system details page, where the permissions can be switched
                    // on.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            });
            snackbar.show();
        } else {
            if (SplashScreen.admob_Interstitial.isLoaded()){
                SplashScreen.admob_Interstitial.show();
                SplashScreen.admob_Interstitial.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        SplashScreen.this.startActivity(new Intent(SplashScreen.this, FingerprintControllScreen.class));
                        SplashScreen.this.finish();
                        super.onAdClosed();
                    }
                });
            }
            else {
                Intent intent = new Intent(getApplicationContext(),FingerprintControllScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SplashScreen.this.startActivity(intent);
                SplashScreen.this.finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_i_agree_splash_screen:
                AppCompatCheckBox i_agree_checkbox = findViewById(R.id.checkbox_i_agree);
                // The checkbox must be ticked; the flag is stored before asking for permissions,
                // so the next launch skips the agree row even if the dialog is dismissed.
                if (i_agree_checkbox.isChecked()) {

                    SharedPreferences sharedPreferences = getSharedPreferences("FIRST_TIME_LAUNCH_CHECK", MODE_PRIVATE);
                    sharedPreferences.edit().putBoolean("value_of_launch", false).apply();

                    // Below API 23 permissions are granted at install, so the home screen opens
                    // straight away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        runtimePermissions.requestPermissions();
                    } else {
                        SplashScreen.this.startActivity(new Intent(SplashScreen.this, FingerprintControllScreen.class));
                        SplashScreen.this.finish();
                    }

                } else {
                    Toast.makeText(this, "Please accept privacy policy, terms and conditions first", Toast.LENGTH_LONG).show();
                }
                break;
            // Opens the full policy list, whose own agree button also stores the flag and
            // continues from there.
            case R.id.tv_pp_tcxxxx:
                startActivity(new Intent(this, PrivacyPolicyListActivity.class));
        }
    }



}
