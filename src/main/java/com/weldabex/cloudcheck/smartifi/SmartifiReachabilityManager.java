package com.weldabex.cloudcheck.smartifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi reachability for the router flow: connected to Wi-Fi, and on the SSID the flow works on
 * (the first one seen connected, or the one the user chose). Each Wi-Fi/connectivity change is
 * checked and notified unless paused.
 */
public class SmartifiReachabilityManager extends ReachabilityManager {

    private static final String UNKNOWN_SSID = "<unknown ssid>";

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
        mCurrentSsid = connected ? readSsid() : null;
        if (mWorkingSsid == null) {
            mWorkingSsid = mCurrentSsid;
        }
        return connected;
    }

    private String readSsid() {
        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
        String ssid = wifiInfo == null ? null : wifiInfo.getSSID();
        if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
            return null;
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    @Override
    public boolean isCurrentSsidTheWorkingSsid() {
        return mCurrentSsid != null && mCurrentSsid.equals(mWorkingSsid);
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
