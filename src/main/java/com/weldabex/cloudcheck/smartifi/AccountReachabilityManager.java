package com.weldabex.cloudcheck.smartifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection at all, as the account screens need.
 */
public class AccountReachabilityManager extends ReachabilityManager {

    public AccountReachabilityManager(Context context) {
        super(context);
    }

    @Override
    protected boolean checkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
