package com.weldabex.cloudcheck.smartifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.weldabex.cloudcheck.common.utils.BaseNetworkUtils;

import java.util.Objects;

/**
 * Wi-Fi reachability for the router flow: connected to Wi-Fi, and on the SSID the flow works on
 * (the first one seen connected, or the one the user chose). Each Wi-Fi/connectivity change is
 * checked and notified unless paused.
 */
public class SmartifiReachabilityManager extends ReachabilityManager {

    private volatile String mCurrentSsid;
    private volatile String mWorkingSsid;

    public SmartifiReachabilityManager(Context context) {
        super(context);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isPaused()) {
                    refreshAndNotify();
                }
            }
        }, filter);
    }

    @Override
    protected boolean checkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        mCurrentSsid = connected ? BaseNetworkUtils.getWifiConnectedInterfaceSsid(mContext) : null;
        if (mWorkingSsid == null) {
            mWorkingSsid = mCurrentSsid;
        }
        return connected;
    }

    @Override
    public boolean isCurrentSsidTheWorkingSsid() {
        // an SSID the phone cannot read (null) is the working one while no other was read
        return Objects.equals(mCurrentSsid, mWorkingSsid);
    }

    public void setCurrentSsidAsTheWorkingSsid() {
        refresh();
        mWorkingSsid = mCurrentSsid;
    }

    public String getWorkingSsid() {
        return mWorkingSsid;
    }

    public String getCurrentSsid() {
        return mCurrentSsid;
    }

    @Override
    public void reset() {
        super.reset();
        mCurrentSsid = null;
        mWorkingSsid = null;
        refresh();
    }

    @Override
    public String toString() {
        return super.toString() + "{ssid=" + mCurrentSsid + ", workingSsid=" + mWorkingSsid + "}";
    }
}
