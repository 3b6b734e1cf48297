package com.weldabex.cloudcheck.smartifi;

import android.content.Context;

/**
 * Remote-router manager of another version: holds the friendly name of the remote network whose
 * summary is shown. No remote network is ever chosen in this version, so the name stays null.
 */
public class RemoteNetworkSummaryManager {

    private final Context mContext;
    private String mNetworkFriendlyName;

    public RemoteNetworkSummaryManager(Context context) {
        mContext = context;
    }

    public String getNetworkFriendlyName() {
        return mNetworkFriendlyName;
    }
}
