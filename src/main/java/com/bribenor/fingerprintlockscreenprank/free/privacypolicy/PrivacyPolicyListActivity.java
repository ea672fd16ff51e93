/*
 * Shows the privacy policy as a list built from two string arrays and, once the user agrees, moves
 * on to FingerprintControllScreen. Tapping agree stores value_of_launch as false in the
 * FIRST_TIME_LAUNCH_CHECK preferences, which SplashScreen reads to skip its agreement step. On API
 * 23 and up that tap also asks for runtime permissions through RuntimePermissions. The permission
 * result, and any return to this screen after agreeing, both run onrequestpermissionresultcode. It
 * then opens the home screen (after the interstitial ad if it loaded), re-asks with a snackbar, or
 * sends the user to the app settings.
 */
package com.bribenor.fingerprintlockscreenprank.free.privacypolicy;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bribenor.fingerprintlockscreenprank.free.FingerprintControllScreen;
import com.bribenor.fingerprintlockscreenprank.free.R;
import com.bribenor.fingerprintlockscreenprank.free.splashscreen.RuntimePermissions;
import com.bribenor.fingerprintlockscreenprank.free.splashscreen.SplashScreen;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicyListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    InterstitialAd interstitialAd;

    RuntimePermissions rtp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        change_status_bar_color();

        rtp = new RuntimePermissions(this,this);

        // The ad starts loading at creation so it may be ready by the time agree is tapped; each
        // path that shows it checks isLoaded first and otherwise navigates straight away.
        interstitialAd= new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Inerstitial_HomeActivity));

        AdRequest interstitialAdRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(interstitialAdRequest);

        recyclerView = findViewById(R.id.privacypolicy_recyclerview);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyclerView.setAdapter(new Adapter_Privacy_Policy_Recycler_View(getData()));

        AppCompatButton i_agree_pp = findViewById(R.id.btn_i_agree);
        i_agree_pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From API 23 permissions must be granted at run time: the splash image is drawn
                // over the screen before the dialog appears, and moving on is left to
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ImageView view_over_screen = findViewById(R.id.hide_screen);
                    Glide.with(PrivacyPolicyListActivity.this).load(R.drawable.finger_print_splash).into(view_over_screen);
                    rtp.requestPermissions();
                } else {
                    if (interstitialAd.isLoaded()){
                        interstitialAd.show();
                        // The home screen is started only from onAdClosed, so it opens after the
                        // user dismisses the ad.
                        interstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                startActivity(new Intent(PrivacyPolicyListActivity.this, FingerprintControllScreen.class));

                            }
                        });
                    }
                    else {
                        startActivity(new Intent(PrivacyPolicyListActivity.this, FingerprintControllScreen.class));
                    }
                }

                // Runs on every tap, whichever branch was taken, so from now on onRestart and
                // SplashScreen treat the policy as agreed.
                getSharedPreferences("FIRST_TIME_LAUNCH_CHECK",MODE_PRIVATE).edit().putBoolean("value_of_launch",false).apply();
            }
        });
    }


    /**
     * Pairs heading i with text i from the two string arrays; the loop runs over the heading
     * array, so the text array needs at least as many entries. With three headings and three texts
     * the result has three entries, the first shown without its heading. The 50 is only the
     * initial capacity.
     */
    private List<Data_Model_Privacy_Policy> getData() {

        String[] titleArray = getResources().getStringArray(R.array.privacy_policy_heading);
        String[] disArray = getResources().getStringArray(R.array.privacy_policy_text);

        List<Data_Model_Privacy_Policy> privacy_policy_list = new ArrayList<>(50);
        for (int i = 0; i < titleArray.length; i++) {
            Data_Model_Privacy_Policy itemAttr = new Data_Model_Privacy_Policy();
            itemAttr.setPp_heading(titleArray[i]);
            itemAttr.setPp_text(disArray[i]);
            privacy_policy_list.add(itemAttr);
        }

        return privacy_policy_list;
    }


    // StatusBarColor
    void change_status_bar_color() {
        // setStatusBarColor exists from API 21; the translucent flag is cleared and the
        // bar-background flag added so the window draws the color itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            getWindow().setStatusBarColor(ActivityCompat.getColor(this, R.color.darkcyan));

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The default true means agree was never tapped, so there is nothing to resume; after
        // agreeing, coming back here, for example from the settings screen, re-checks the
        // permissions.
        boolean check = getSharedPreferences("FIRST_TIME_LAUNCH_CHECK", MODE_PRIVATE).getBoolean("value_of_launch", true);

        if (!check) {
            onrequestpermissionresultcode();
        }
    }


    @Override
    public void onBackPressed() {
        // back returns to the splash screen
        Intent intent = new Intent(PrivacyPolicyListActivity.this, SplashScreen.class);
        startActivity(intent);
        finish();
    }


    // run_time_permission_request_conditions
    private void onrequestpermissionresultcode() {
        // Both helpers return true when something is denied, so both false means all three
        // permissions are granted; the home screen opens and this screen finishes.
        if (!rtp.checkLocationPermission() && !rtp.checkPhonestatePermission()) {
            if (interstitialAd.isLoaded()){
                interstitialAd.show();
                interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(new Intent(PrivacyPolicyListActivity.this,FingerprintControllScreen.class));
                        finish();
                    }
                });
            }
            else {
                startActivity(new Intent(this,FingerprintControllScreen.class));
                finish();
            }

        }
        else if (rtp.shouldshowpermission()) {
            final Snackbar snackbar_warning = Snackbar.make(findViewById(R.id.privacy_policy_root_layout), "In order to use this app you need to allow all permissions required by this app", Snackbar.LENGTH_INDEFINITE);
            snackbar_warning.setAction("Allow", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rtp.requestPermissions();
                }
            });
            snackbar_warning.show();
        } else {
            // Denied with no rationale due, as after a denial marked not to ask again: the action
            // opens this app's system details page, and onRestart re-checks on return.
            Snackbar snackbar = Snackbar.make(findViewById(R.id.privacy_policy_root_layout), "You have disabled the permissions, Enable it from setting", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("SETTING", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", PrivacyPolicyListActivity.this.getPackageName(), null);
                    intent.setData(uri);
                    PrivacyPolicyListActivity.this.startActivity(intent);
                }
            });
            snackbar.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result, whatever its request code, goes through the same decision as onRestart.
        onrequestpermissionresultcode();
    }
}
