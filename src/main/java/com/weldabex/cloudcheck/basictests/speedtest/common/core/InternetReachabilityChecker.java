package com.weldabex.cloudcheck.basictests.speedtest.common.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the broadband invoker whether the device has a network to test over.
 */
public class InternetReachabilityChecker {

    public InternetReachabilityChecker() {
    }

    public boolean isInternetReachable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
