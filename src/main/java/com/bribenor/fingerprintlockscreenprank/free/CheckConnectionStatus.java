package com.bribenor.fingerprintlockscreenprank.free;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shown by the home screen, under the tag "MyConnection", when a store link, sharing or feedback
 * is asked for without a network.
 */
public class CheckConnectionStatus extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
