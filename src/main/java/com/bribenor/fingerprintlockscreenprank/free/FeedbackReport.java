/*
 * Shows a feedback form as a fragment inside FingerprintControllScreen. On submit it hands the
 * typed text to a mail app, or sends the user to that app's store page. onCreateView inflates the
 * layout and keeps its views in fields, and onActivityCreated then attaches the back and submit
 * listeners. Both listeners end in onGoBack, which asks the host activity to remove this fragment.
 */
package com.bribenor.fingerprintlockscreenprank.free;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class FeedbackReport extends Fragment {

    private ImageView feedBackImageView;

    private ImageView feedbackSubmit;

    private EditText feedbackText;

    TextView feedbackResponseTitle;
    TextView feedbackResponseDiscription;
    TextView feedbackDetail;

    TextView feedBackTitle;
    TextView feedbackIdTitle;

    /**
     * Empty public constructor, so the fragment manager can re-create the fragment after a
     * configuration change or process restore.
     */
    public FeedbackReport() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lockscreen_feedback,
                container, false);
        feedBackTitle = view.findViewById(R.id.feedBackTitle);
        feedbackSubmit = view.findViewById(R.id.feedBackSubmitImageView);
        feedBackImageView = view.findViewById(R.id.feedBackImageViewForBack);
        feedbackResponseTitle = view
                .findViewById(R.id.feedbackResponseTitle);
        feedbackResponseDiscription = view
                .findViewById(R.id.feedbackResponseDiscription);
        feedbackDetail = view
                .findViewById(R.id.feedbackDetail);
        feedbackText = view.findViewById(R.id.feedbackEdittext);
        feedbackText.setFocusable(true);
        feedbackText.setFocusableInTouchMode(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are attached here because feedBackImageView and feedbackSubmit are only set
        // once onCreateView has run.
        feedBackImageView.setOnClickListener(backClickListener);
        feedbackSubmit.setOnClickListener(submitClickListener);

    }

    private View.OnClickListener submitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String feedback = feedbackText.getText().toString();
            
            // Only a zero-length string is rejected. Text made only of spaces, such as "  " with
            // length 2, still counts as feedback and is sent.
            if (!feedback.isEmpty()) {
                if (isInstalled("com.google.android.gm")) {
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "User Feedback");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, feedback);
                    emailIntent.setType("message/rfc822");
                    // setPackage limits the send intent to the one mail package checked above, so
                    // the chooser offers only that app.
                    emailIntent.setPackage("com.google.android.gm");
                    startActivity(Intent.createChooser(emailIntent, "Send Mail"));
                } else {
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri
                            .parse("https://play.google.com/store/apps/details?id=com.google.android.gm"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // The form closes after either branch, including when the store page opens instead
                // of the mail app, so the typed text is not kept.
                onGoBack();

            } 
            
            else {
                Toast.makeText(
                        getActivity(),
                        "Please write feedback response or your problem !",
                        Toast.LENGTH_LONG).show();
                
                Log.e("Feedback", "Empty");
            }


        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onGoBack();

        }
    };

    /**
     * Assumes the host is FingerprintControllScreen; in any other activity the cast throws
     * ClassCastException.
     */
    protected void onGoBack() {
        ((FingerprintControllScreen) getActivity()).removeFeedbackView();
    }

    /**
     * Returns true when the package manager finds the package, and false when getPackageInfo
     * throws NameNotFoundException. GET_ACTIVITIES only widens the returned info, which is
     * discarded.
     */
    private boolean isInstalled(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }
}
