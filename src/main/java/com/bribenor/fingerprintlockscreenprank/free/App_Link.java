/*
 * Shows a screen of image buttons. Each button either passes the application context to a Utility
 * helper or leaves the screen. initialize_Variable makes this activity the click listener of every
 * image and starts animations on the three install images. onClick then dispatches by view id. The
 * ok image only finishes, while close first opens FingerprintControllScreen, so only close leads
 * back to the home screen.
 */
package com.bribenor.fingerprintlockscreenprank.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class App_Link extends Activity implements View.OnClickListener {
    /**
     * Holds the application context rather than the activity for the Utility calls. It is assigned
     * after initialize_Variable runs, which is still before any click can arrive, because clicks
     * are delivered only after onCreate has returned.
     */
    Context context;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_link);
        initialize_Variable();
        context=getApplicationContext();
    }

    private void initialize_Variable() {
        ImageView routefinder=findViewById(R.id.rouefinder_ad);
        routefinder.setOnClickListener(this);
        ImageView fingerprint_ad=findViewById(R.id.fingerrpin_ad);
        fingerprint_ad.setOnClickListener(this);

        ImageView flashoncall=findViewById(R.id.flashoncall_ad);
        flashoncall.setOnClickListener(this);

        ImageView install_1=findViewById(R.id.insall1);
        install_1.setOnClickListener(this);
        ImageView install_2=findViewById(R.id.insall2);
        install_2.setOnClickListener(this);
        ImageView install_3=findViewById(R.id.insall3);
        install_3.setOnClickListener(this);
        ImageView more_apps=findViewById(R.id.moreapps);
        more_apps.setOnClickListener(this);

        ImageView ok=findViewById(R.id.ok);
        ok.setOnClickListener(this);

        ImageView close=findViewById(R.id.close);
        close.setOnClickListener(this);

        // The first and third install images share one Animation object, so they run in step,
        // while the second image uses its own.
        Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.anim1);
        Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.anim2);

        install_1.startAnimation(anim1);
        install_2.startAnimation(anim2);
        install_3.startAnimation(anim1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        // Each ad image and its matching install image call the same Utility method, so the pairs
        // rouefinder_ad/insall1, fingerrpin_ad/insall2 and flashoncall_ad/insall3 behave alike.
        // Any id not listed falls to default and does nothing.
        switch (v.getId()) {
            case R.id.ok:
                finish();
                break;
            case R.id.close:
                Intent i = new Intent(getApplicationContext(), FingerprintControllScreen.class);
                startActivity(i);
                finish();
                break;

            case R.id.rouefinder_ad:
                Utility.routefinder(context);
                break;
            case R.id.insall1:
                Utility.routefinder(context);
                break;
            case R.id.fingerrpin_ad:
                Utility.fingerprint(context);
                break;
            case R.id.insall2:
                Utility.fingerprint(context);
                break;
            case R.id.flashoncall_ad:
                Utility.flashoncall(context);
                break;

            case R.id.insall3:
                Utility.flashoncall(context);
                break;
            case R.id.moreapps:
                Utility.moreapps(context, "Example Publisher");
                break;

            default:
                break;
        }
    }
}
