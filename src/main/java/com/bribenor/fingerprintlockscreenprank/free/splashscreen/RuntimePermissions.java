/*
 * Checks and requests three runtime permissions for one activity: coarse location, fine location
 * and phone state. The two check methods return true when something is denied, and
 * checkallpermissions turns that into 0 for all granted or -1 otherwise. requestPermissions asks
 * only on -1, and the answer arrives in the activity's onRequestPermissionsResult.
 * shouldshowpermission tells the caller whether a rationale is due for any of the three, which the
 * activities use to choose between asking again and sending the user to settings.
 */
package com.bribenor.fingerprintlockscreenprank.free.splashscreen;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

public class RuntimePermissions {
    private AppCompatActivity appCompatActivity;
    private Context context;
    /**
     * Request code given to the system dialog; the activities' result handlers react the same way
     * whatever code comes back.
     */
    private static final int PERMISSION_CODE = 28;
    private int permission_denied = PackageManager.PERMISSION_DENIED;

    public RuntimePermissions(Context context, AppCompatActivity appCompatActivity) {
        this.context = context;
        this.appCompatActivity = appCompatActivity;
    }


    /**
     * Example: fine location denied makes checkLocationPermission true, so the result is -1; only
     * when both checks are false is it 0.
     */
    public int checkallpermissions() {
        if (!checkLocationPermission() && !checkPhonestatePermission()) {
            return 0;
        } else {
            return -1;
        }
    }


    public void requestPermissions() {
        // All three are asked for together, even when only one is missing.
        final String[] PERMISSIONS = {

                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE

        };

        int result = checkallpermissions();
        if (result == -1) {
            ActivityCompat.requestPermissions(appCompatActivity, PERMISSIONS, PERMISSION_CODE);
        }

    }

    // Permission checking Blocks

    // CheackLocationPermission
    public boolean checkLocationPermission() {

        int coarselocationpermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        int finelocationpermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);


        if (coarselocationpermission == permission_denied || finelocationpermission == permission_denied) {

            return true;
        } else
            return false;
    }

    // CheackPhoneStatePermission
    public boolean checkPhonestatePermission() {
        int phonestate = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);

        if (phonestate == permission_denied) {
            return true;
        } else
            return false;

    }

    //Permission ShouldShowRequestPermissionRationale if user denied it once

    boolean shouldShowLocationPermission() {

        // True only for a permission the user already denied without choosing not to be asked
        // again.
        boolean coarseLocationPermission = ActivityCompat.shouldShowRequestPermissionRationale(appCompatActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean fineLocationPermission = ActivityCompat.shouldShowRequestPermissionRationale(appCompatActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (coarseLocationPermission || fineLocationPermission) {
            return true;
        } else {
            return false;
        }
    }

    boolean shouldShowPhonestatePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(appCompatActivity, Manifest.permission.READ_PHONE_STATE)) {
            return true;
        } else
            return false;
    }

    // Check Should Show Request Permission Rationale for any of the permissions
    public boolean shouldshowpermission() {
        return shouldShowLocationPermission() || shouldShowPhonestatePermission();
    }
}
