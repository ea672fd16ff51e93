/*
 * Shows a fake fingerprint lock screen as a window overlay and plays scan, denial and unlock
 * feedback on it. addLockView inflates a theme layout into WindowManager and wires the listeners.
 * Pressing the fingerprint area starts the shared move and rotate animations, and lifting the
 * finger before a grant shows a denial and schedules resetImages. Each repeat of the move
 * animation counts toward an unlock once the lock icon was tapped. removeViewOnTouch and
 * removeView both detach the overlay after a delay and null myview, which lets addLockView build a
 * fresh one on its next call.
 */
package com.bribenor.fingerprintlockscreenprank.free;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribenor.fingerprintlockscreenprank.free.utils.Constants;
import com.bribenor.fingerprintlockscreenprank.free.utils.HelpingMethods;
import com.bribenor.fingerprintlockscreenprank.free.utils.Notify;
import com.bribenor.fingerprintlockscreenprank.free.utils.SaveData;

import java.io.IOException;
import java.util.Date;

public class LockScreenView
{

    /**
     * The overlay root, or null when none is attached; addLockView builds only while it is null,
     * and both removal paths set it back to null.
     */
    private View myview = null;
    /**
     * Last player started by alertVoice; ACTION_DOWN stops and releases it if it is still playing,
     * otherwise its completion listener releases it.
     */
    private MediaPlayer alertVoice;
    private WindowManager manager;
    private ImageView fingerprint_area_view;
    private ImageView scanning_locker_view;
    private TextView access_denied_text, dateView, timeView;
    private ImageView rodView;
    private Date date;
    private AnimationDrawable animationMoveHand;
    private ImageView rotateLockView, circleFinger;
    private static LockScreenView lockScreenView = null;
    /**
     * Move-animation repeats counted since the lock icon was tapped; onAnimationStart and
     * onAnimationEnd reset it to 0.
     */
    private int count = 0;
    /**
     * Set by tapping the lock icon and cleared on each new overlay; repeats count toward a grant
     * only while it is true.
     */
    private boolean lockFlag = false;
    /**
     * Set when count reaches 2; while true, ACTION_UP shows no denial. Both removal paths clear it
     * before detaching.
     */
    private boolean lockFlagGranted = false;
    /**
     * Bound to the thread that first builds the singleton; it carries resetImages, so ACTION_DOWN
     * can cancel a pending reset.
     */
    private Handler handler = new Handler();
    /**
     * 0 selects the first theme, the only one with the help and tap prompts; it also indexes
     * Constants.colorAlert while scanning.
     */
    private int themeIndex;
    private ImageView hand;
    private LinearLayout helpLayout;
    private TextView lockDetailText;
    private RelativeLayout tapFingerLayout;
    private FrameLayout thumbTapLayout;
    private Animation fingerCircleFade;

    public LockScreenView()
    {
    }

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static LockScreenView getLockInstance()
    {
        if (lockScreenView == null)
        {
            lockScreenView = new LockScreenView();
        }
        return lockScreenView;
    }

    /**
     * Never creates, so it returns null until getLockInstance has run.
     */
    public static LockScreenView getLockScreenView()
    {
        return lockScreenView;
    }

    public View getView()
    {
        return myview;
    }

    @SuppressLint("InflateParams")
    public void addLockView()
    {
        // Repeated calls while an overlay is attached do nothing, so windows never stack.
        if (myview == null)
        {

            // The saved theme applies only after the help checkbox was ticked; for example,
            // themesIndex "2" with help_preview false still gives theme 0, so the help overlay can
            // show.
            if (SaveData.getPreference().getBoolean("help_preview", false))
            {
                themeIndex = Integer.parseInt(SaveData.getPreference().getString("themesIndex", "0"));

            }
            else
            {
                themeIndex = 0;
            }

            // Inflated with no parent because it goes straight into its own window with the params
            // from Constants.
            myview = HelpingMethods.getInflater().inflate(Constants.getThemes(themeIndex), null);

            myview.bringToFront();
            manager = (WindowManager) GlobalApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            manager.addView(myview, Constants.getLayoutParams());
            fingerprint_area_view = myview.findViewById(R.id.fingerprint_area_view);
            scanning_locker_view = myview.findViewById(R.id.scanning_locker_view);
            access_denied_text = myview.findViewById(R.id.access_denied_text);
            // Needs scanning_locker_view, so it must follow the findViewById calls above.
            themeLockImage();

            scanning_locker_view.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {
                    // Set for every theme; the prompt change below runs only for theme 0 while the
                    // tap prompt is still visible.
                    lockFlag = true;
                    if (themeIndex == 0)
                    {
                        if (tapFingerLayout != null && tapFingerLayout.getVisibility() == View.VISIBLE)
                        {
                            tapFingerLayout.setVisibility(View.GONE);
                            thumbTapLayout = myview.findViewById(R.id.thumb_tap_layout);
                            thumbTapLayout.setVisibility(View.VISIBLE);
                            fingerCircleFade = AnimationUtils.loadAnimation(GlobalApplication.getInstance(), R.anim.finger_circle_zoom);
                            circleFinger = myview.findViewById(R.id.finger_circle_fade);
                            circleFinger.startAnimation(fingerCircleFade);
                            access_denied_text.setVisibility(View.VISIBLE);
                            access_denied_text.setText("Please scan your finger for 2 Second");
                            access_denied_text.startAnimation(AnimationUtils.loadAnimation(GlobalApplication.getInstance(), R.anim.text_fade));

                            access_denied_text.setTextColor(Color.WHITE);

                        }
                    }

                }
            });


            dateView = myview.findViewById(R.id.scanning_date_view);
            date = new Date();
            dateView.setText(Constants.dateFormat.format(date));
            timeView = myview.findViewById(R.id.scanning_time_view);
            timeView.setText(Constants.simpleDateFormat.format(date));

            lockDetailText = myview.findViewById(R.id.scanning_locker_detail_text);

            rodView = myview.findViewById(R.id.scanning_road_view);

            dateView.setTypeface(HelpingMethods.getLockTextTypeface());
            timeView.setTypeface(HelpingMethods.getLockTextTypeface());
            lockDetailText.setTypeface(HelpingMethods.getLockTextTypeface());

            access_denied_text.setTypeface(HelpingMethods.getLockTextTypeface());

            rotateLockView = myview.findViewById(R.id.scanner_view);

            // The animations come from HelpingMethods and are reused, so each build replaces their
            // listeners; the move listener binds to this overlay's count and flags.
            HelpingMethods.getRotateAnimation().setAnimationListener(null);
            HelpingMethods.getMoveAnimation().setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                    // Each startAnimation from a new press restarts the count. For example, tap
                    // the lock, press and hold: repeat 1 gives count 1, repeat 2 gives count 2 and
                    // the grant.
                    count = 0;
                    Notify.log("start");
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                    // The scan sound plays on every repeat, whether or not the lock icon was
                    // tapped.
                    playSound(1);
                    Notify.log("repeat");
                    // Access is granted after two scan passes once the lock icon was tapped
                    if (lockFlag)
                    {
                        count++;
                        if (count == 2)
                        {
                            lockFlagGranted = true;
                            // The scan stops before removal; removeViewOnTouch acts only while the
                            // overlay still has a window token.
                            stopLockAnimation();
                            removeViewOnTouch();
                        }
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    count = 0;
                    Notify.log("end");
                }
            });

            fingerprint_area_view.setOnTouchListener(fingerprintAreaListener);
            Log.e("View ", "add view");
            // A new overlay needs a fresh tap on the lock icon before a hold can unlock it.
            lockFlag = false;

            if (themeIndex == 0)
            {
                // tapFingerLayout is assigned only in this branch, so the lock-icon prompt step is
                // skipped through its null check when help is off.
                if (!SaveData.getPreference().getBoolean("help_preview", false))
                {
                    helpLayout = myview.findViewById(R.id.help_layout);
                    helpLayout.setVisibility(View.VISIBLE);

                    CheckBox show_again_checkbox = myview.findViewById(R.id.checkBoxForHelp);
                    show_again_checkbox.setChecked(SaveData.getPreference().getBoolean("help_preview", false));

                    show_again_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                    {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                        {
                            // commit writes at once, and the choice takes effect at the next
                            // addLockView.
                            SaveData.getPreference().edit().putBoolean("help_preview", isChecked).commit();
                            Log.e("ccc", "lock");

                        }

                    });

                    tapFingerLayout = myview.findViewById(R.id.tap_finger_layout);
                    tapFingerLayout.setVisibility(View.VISIBLE);
                    hand = myview.findViewById(R.id.move_hand_for_tap_to_lock);
                    // The cast holds only if the hand image's background in the theme layout is an
                    // AnimationDrawable.
                    animationMoveHand = (AnimationDrawable) hand.getBackground();
                    animationMoveHand.start();

                    TextView tapFingerText = myview.findViewById(R.id.tap_finger_alert_text);
                    tapFingerText.setTypeface(HelpingMethods.getLockTextTypeface());

                    tapFingerText.startAnimation(AnimationUtils.loadAnimation(GlobalApplication.getInstance(), R.anim.text_fade));

                }
            }
        }

    }

    /**
     * Returning true for every event claims the whole gesture, so UP and CANCEL reach this
     * listener after DOWN.
     */
    private View.OnTouchListener fingerprintAreaListener = new View.OnTouchListener()
    {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:

                    if (themeIndex == 0)
                    {
                        if (thumbTapLayout != null && thumbTapLayout.getVisibility() == View.VISIBLE)
                        {
                            thumbTapLayout.setVisibility(View.GONE);

                            access_denied_text.clearAnimation();
                        }
                    }

                    // A retry within 650 ms of a denial must not be reset mid-scan by the earlier
                    // resetImages, or buzz on; both are cancelled here.
                    HelpingMethods.getVibrator().cancel();
                    handler.removeCallbacks(resetImages);
                    if (SaveData.getPreference().getBoolean("enableSound", true))
                    {
                        try
                        {
                            // The earlier sound is cut off so a new press starts quiet; a player
                            // that was already released can throw, which the catch absorbs.
                            if (alertVoice != null && alertVoice.isPlaying())
                            {
                                alertVoice.stop();
                                alertVoice.release();
                                alertVoice = null;
                            }
                        }
                        catch (IllegalStateException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    access_denied_text.setVisibility(View.VISIBLE);
                    access_denied_text.setTextColor(Constants.colorAlert[themeIndex]);
                    access_denied_text.setText(Constants.ACCESS_STRING[2]);

                    rodView.setVisibility(View.VISIBLE);
                    rodView.startAnimation(HelpingMethods.getMoveAnimation());
                    rotateLockView.startAnimation(HelpingMethods.getRotateAnimation());
                    Notify.log("Down");
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A touch taken away by the system ends the scan without a verdict.
                    stopLockAnimation();
                    break;
                case MotionEvent.ACTION_UP:
                    // Once a grant is under way, lifting the finger leaves the unlock to finish.
                    if (!lockFlagGranted)
                    {
                        playSound(2);
                        if (SaveData.getPreference().getBoolean("enableVibration", true))
                        {
                            vibrate();
                        }
                        stopLockAnimation();
                        fingerprint_area_view.setImageResource(R.drawable.fingerprint_acces_denied);
                        access_denied_text.setText(Constants.ACCESS_STRING[1]);
                        // Denial always uses colorAlert entry 3, whatever the theme.
                        access_denied_text.setTextColor(Constants.colorAlert[3]);
                        access_denied_text.startAnimation(HelpingMethods.getShakeAnimation());
                        if (themeIndex == 0)
                        {
                            scanning_locker_view.setImageResource(R.drawable.theme_first_lock_access_denied);
                        }
                        else
                        {
                            scanning_locker_view.setImageResource(R.drawable.access_denied_ock);
                        }
                        // Keeps the denied images and shake on screen for 650 ms before
                        // resetImages restores them.
                        handler.postDelayed(resetImages, 650);

                    }
                    Notify.log("Up");
                    break;

                default:
                    break;
            }

            return true;
        }
    };
    /**
     * Restores the fingerprint and lock images and hides the message, undoing the ACTION_UP
     * denial.
     */
    private Runnable resetImages = new Runnable()
    {
        @Override
        public void run()
        {
            fingerprint_area_view.setImageResource(R.drawable.fingerprint_area);
            access_denied_text.setVisibility(View.GONE);
            access_denied_text.clearAnimation();
            themeLockImage();
        }
    };

    /**
     * Shows the granted text and sound, then detaches later; when the overlay has no window token
     * it does nothing at all.
     */
    public void removeViewOnTouch()
    {
        if (myview.getWindowToken() != null)
        {
            access_denied_text.setText(Constants.ACCESS_STRING[0]);
            playSound(0);
            // The 1000 ms delay lets the granted text and sound finish first. lockFlagGranted is
            // cleared so the next view starts ungranted. A view that removeView took away in the
            // meantime, or a newer one, is left alone.
            final View grantedView = myview;
            // The Handler binds to the calling thread, here the one running the animation
            // callback.
            new Handler().postDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    if (myview == grantedView)
                    {
                        lockFlagGranted = false;
                        manager.removeViewImmediate(myview);
                        myview = null;
                    }
                }
            }, 1000);

        }

    }

    /**
     * Detaches the overlay 400 ms later; the catches only cover scheduling, since the posted
     * Runnable runs after this method returns.
     */
    public void removeView()
    {
        try
        {
            final View shownView = myview;
            new Handler().postDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    // removeViewOnTouch may already have detached the view during the 400 ms
                    // delay, and a newer view may stand in its place, so recheck.
                    if (myview != null && myview == shownView)
                    {
                        lockFlagGranted = false;
                        manager.removeViewImmediate(myview);
                        myview = null;
                        Log.e("View ", "remove view");
                    }
                }
            }, 400);
        }
        catch (IllegalArgumentException e)
        {
            Log.e("view", "view not found");
        }
        catch (NullPointerException e)
        {
            Log.e("view", "view null found");
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new player for Constants.getMusic(flag): 0 on grant, 1 on each scan
     * repeat, 2 on denial. It overwrites the field, and the completion listener releases the
     * player when playback ends.
     */
    public void alertVoice(int flag)
    {
        alertVoice = MediaPlayer.create(GlobalApplication.getInstance(), Constants.getMusic(flag));
        try
        {
            alertVoice.prepare();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        alertVoice.start();
        alertVoice.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {

            @Override
            public void onCompletion(MediaPlayer mp)
            {
                mp.stop();
                mp.release();
            }
        });
    }

    private void vibrate()
    {
        // Buzzes for 500 ms; the next ACTION_DOWN cancels it.
        HelpingMethods.getVibrator().vibrate(500);
    }

    /**
     * Sets the normal lock image for the theme, both at build time and after a denial has swapped
     * in the denied image.
     */
    private void themeLockImage()
    {
        if (themeIndex == 0)
        {
            scanning_locker_view.setImageResource(R.drawable.theme_first_lock);

        }
        else
        {
            scanning_locker_view.setImageResource(R.drawable.lock);
        }
    }

    /**
     * INVISIBLE keeps the rod's layout space, and clearing both animations ends the scan visuals.
     */
    private void stopLockAnimation()
    {
        rodView.setVisibility(View.INVISIBLE);

        rodView.clearAnimation();
        rotateLockView.clearAnimation();
    }

    /**
     * Sound is on unless enableSound was saved as false.
     */
    private void playSound(int flag)
    {
        if (SaveData.getPreference().getBoolean("enableSound", true))
        {
            alertVoice(flag);
        }
    }
}
