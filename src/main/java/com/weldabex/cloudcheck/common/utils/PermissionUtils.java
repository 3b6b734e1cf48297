/*
 * Checks whether the app holds a location permission and, if it does not, asks the system for it,
 * returning true only when no request was made. Below API 23 (Android 6.0) permissions are granted
 * at install, so every method returns true without checking. A false result means a request was
 * issued, and the answer arrives later in the caller's onRequestPermissionsResult with the same
 * requestCode.
 */
package com.weldabex.cloudcheck.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

public final class PermissionUtils {

    /**
     * A null fragment, or one with no context, returns true and requests nothing.
     */
    public static boolean checkAccessFineLocation(Fragment fragment, int requestCode) {
        boolean hasPermissions = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (fragment != null && fragment.getContext() != null
                    && fragment.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        requestCode);
                // We dont have to do anything else. The fragment should listen the onRequestPermissionsResult callback
                hasPermissions = false;
            }
        }

        return hasPermissions;
    }

    /**
     * A null activity returns true and requests nothing.
     */
    public static boolean checkAccessFineLocation(Activity activity, int requestCode) {
        boolean hasPermissions = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity != null && activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        requestCode);
                // We dont have to do anything else. The activity should listen the onRequestPermissionsResult callback
                hasPermissions = false;
            }
        }

        return hasPermissions;
    }

    /**
     * Unlike the fine-location variant, this has no null check. The fragment must be non-null and
     * attached, or getContext() throws.
     */
    public static boolean checkAccessCoarseLocation(Fragment fragment, int requestCode) {
        boolean hasPermissions = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (fragment.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        requestCode);
                // We dont have to do anything else. The fragment should listen the onRequestPermissionsResult callback
                hasPermissions = false;
            }
        }

        return hasPermissions;
    }
}
