/*
 * Acts as the home screen. It starts the lock service when the lock is enabled, shows banner and
 * interstitial ads, and routes its buttons to the lock preview, the settings screen, store pages,
 * sharing and an in-place feedback form. The form is a FeedbackReport fragment found by the tag
 * "FeedbackReport", and getFragment, removeFeedbackView and onBackPressed all rely on that tag to
 * tell whether it is showing. The more, rate, share and feedback buttons first check the network;
 * when offline they show one CheckConnectionStatus dialog through openConnection.
 */
package com.bribenor.fingerprintlockscreenprank.free;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.bribenor.fingerprintlockscreenprank.free.utils.HelpingMethods;
import com.bribenor.fingerprintlockscreenprank.free.utils.SaveData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class FingerprintControllScreen extends AppCompatActivity {
    private LinearLayout openPreview, openSetting;
    private ImageView more, rate, share, feedback;
    private FragmentManager fragmentManager;
    private AdView adview;

    private InterstitialAd admob_Interstitial;

    Context context;
    private TextView applicationLogoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Full-Screen mode

        context = this;
        setContentView(R.layout.activity_home_screen);
        AppRater.app_launched(this);

        // Kept in a field so the feedback fragment is added, found and removed through the same
        // support fragment manager.
        fragmentManager = getSupportFragmentManager();

        openPreview = findViewById(R.id.open_preview);
        openSetting = findViewById(R.id.open_settings);

        more = findViewById(R.id.fingerprint_more);
        rate = findViewById(R.id.fingerprint_rate);
        share = findViewById(R.id.fingerprint_share);
        feedback = findViewById(R.id.fingerprint_feedback);

        more.setOnClickListener(moreListener);
        feedback.setOnClickListener(feedbackListener);
        rate.setOnClickListener(rateListener);
        share.setOnClickListener(shareListener);
        openPreview.setOnClickListener(previewListener);
        openSetting.setOnClickListener(settingListener);

        applicationLogoText = findViewById(R.id.application_logo);
        applicationLogoText.setTypeface(HelpingMethods.getLockTextTypeface());

        // Reads the same "enableLock" key the settings checkbox uses. A missing value defaults to
        // true, so on a first launch the service is started.
        if (SaveData.getPreference().getBoolean(
                "enableLock", true)) {
            // The running check means onCreate sends no extra start request to a service that is
            // already up.
            if (!HelpingMethods.isMyServiceRunning(LockService.class,
                    GlobalApplication.getInstance())) {

                Intent intentService = new Intent(GlobalApplication.getInstance(),
                        LockService.class);
                startService(intentService);
            }
        }
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        // The interstitial is created and given its unit id here, before Request_Admob_Ads loads
        // it.
        admob_Interstitial = new InterstitialAd(this);
        admob_Interstitial.setAdUnitId(getString(R.string.Inerstitial_HomeActivity));
        adview = findViewById(R.id.adview);

        Request_Admob_Ads();
    }

    /**
     * Builds one AdRequest and loads it into both the banner and the interstitial. The listener
     * then shows the interstitial as soon as it finishes loading. The preview button and the back
     * button call this method again, so each of them triggers a new load and possibly a new
     * interstitial.
     */
    public void Request_Admob_Ads() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Load ads into the banner and the interstitial
        adview.loadAd(adRequest);
        admob_Interstitial.loadAd(adRequest);
        admob_Interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                displayInterstitial();

            }

        });
    }

    /**
     * Does nothing until an interstitial has loaded, so an early call, such as from onPostResume,
     * just returns.
     */
    public void displayInterstitial() {
        if (admob_Interstitial.isLoaded()) {
            admob_Interstitial.show();

        }
    }

    private View.OnClickListener previewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts a new ad load, then adds the lock view from the shared LockScreenView
            // instance.
            Request_Admob_Ads();
            LockScreenView lock = LockScreenView.getLockInstance();
            lock.addLockView();
        }
    };

    private View.OnClickListener settingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(),
                    LockScreenSetting.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };

    private View.OnClickListener moreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (HelpingMethods.getNetworkConnection()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri
                        .parse("market://search?q=pub:Example Publisher"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {

                openConnection();
            }

        }
    };

    private View.OnClickListener feedbackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (HelpingMethods.getNetworkConnection()) {
                FeedbackReport feedbackReport = getFragment();

                // The null check stops repeated taps from stacking several feedback fragments in
                // supporter_for_show_views. The tag must stay "FeedbackReport" for getFragment to
                // find the fragment.
                if (feedbackReport == null) {
                    fragmentManager
                            .beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in,
                                    android.R.anim.fade_out)
                            .add(R.id.supporter_for_show_views,
                                    new FeedbackReport(), "FeedbackReport")
                            .commit();
                }
            } else {
                openConnection();
            }
        }
    };

    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (HelpingMethods.getNetworkConnection()) {
                shareVia();
            } else {

                openConnection();
            }

        }
    };

    private View.OnClickListener rateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (HelpingMethods.getNetworkConnection()) {
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri
                        .parse("https://play.google.com/store/apps/details?id=com.bribenor.fingerprintlockscreenprank.free"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {

                openConnection();
            }
        }
    };

    public void openConnection() {
        // Looks up the dialog by its "MyConnection" tag, so repeated offline taps show it only
        // once.
        CheckConnectionStatus connectionStatus = (CheckConnectionStatus) getSupportFragmentManager()
                .findFragmentByTag("MyConnection");
        if (connectionStatus == null) {
            CheckConnectionStatus newInstance = new CheckConnectionStatus();
            newInstance.show(getSupportFragmentManager(), "MyConnection");
        }

    }

    /**
     * Shares a plain-text store link built from this app's package name, with the app name as the
     * subject. FLAG_ACTIVITY_NEW_TASK is added because the chooser is started through the stored
     * context field.
     */
    public void shareVia() {
        String appname = context.getResources().getString(R.string.app_name);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appname);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                + context.getPackageName());
        Intent i = Intent.createChooser(sharingIntent, "Share Fingerprint Lock Screen ... ");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }


    /**
     * Back first closes the feedback form if it is showing and stays on this screen. Otherwise it
     * starts a new ad load, opens App_Link and finishes.
     */
    @Override
    public void onBackPressed() {
        FeedbackReport feedbackReport = getFragment();
        if (feedbackReport != null) {
            removeFeedbackView();
        } else {

            Request_Admob_Ads();
            Intent i = new Intent(getApplicationContext(), App_Link.class);
            startActivity(i);
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Does nothing when no fragment carries the tag, so FeedbackReport and onBackPressed can both
     * call it without checking first.
     */
    public void removeFeedbackView() {
        FeedbackReport feedbackReport = getFragment();
        if (feedbackReport != null) {
            fragmentManager
                    .beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in,
                            android.R.anim.fade_out).remove(feedbackReport)
                    .commit();
        }

    }

    private FeedbackReport getFragment() {
        return (FeedbackReport) fragmentManager
                .findFragmentByTag("FeedbackReport");
    }

    /**
     * Shows an already loaded interstitial each time the activity resumes; if none is loaded,
     * displayInterstitial just returns.
     */
    @Override
    protected void onPostResume() {
        displayInterstitial();
        super.onPostResume();
    }
}
