/*
 * Turns two system broadcasts, supplicant state changes and connectivity changes, into connected
 * and disconnected callbacks on one IWifiStateListener. Instances only come from newInstance(),
 * which rejects a null listener, so onReceive() never has to check it. Other actions produce no
 * callback, and neither does any broadcast received while WifiManager is unavailable.
 */
package com.weldabex.cloudcheck.basictests.speedtest.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;

public class WifiStateReceiver extends BroadcastReceiver {
    private static final String TAG = "WifiStateReceiver";

    private IWifiStateListener mListener;

    /**
     * Private, so the listener can only be set through newInstance().
     */
    private WifiStateReceiver() {
    }

    public static WifiStateReceiver newInstance(IWifiStateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("The Listener can not be null at this point");
        }

        WifiStateReceiver receiver = new WifiStateReceiver();
        receiver.mListener = listener;
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {

            if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                SupplicantState supl_state = wifiInfo.getSupplicantState();

                BaseCloudcheckLogger.debug(TAG, "@onReceive() : SUPPLICANT -> " + supl_state);

                // Only the COMPLETED supplicant state counts as connected; every other state,
                // including the intermediate ones during association, is reported as a
                // disconnection.
                if (supl_state.equals(SupplicantState.COMPLETED)) {
                    mListener.onConnectedToWiFi();
                } else {
                    mListener.onDisconnectedFromWiFi();
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

                // When the extras or the network info are missing, nothing is reported.
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    NetworkInfo networkInfo = (NetworkInfo) extras.get(ConnectivityManager.EXTRA_NETWORK_INFO);
                    if (networkInfo != null) {
                        // Changes on other network types, such as mobile data, are ignored.
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            // Decided by the Wi-Fi network's own connected state. Events are not
                            // deduplicated, so the same state may be reported repeatedly.
                            if (networkInfo.isConnected()) {
                                mListener.onConnectedToWiFi();
                            } else {
                                mListener.onDisconnectedFromWiFi();
                            }
                        }
                    }
                }
            }
        }
    }

    public interface IWifiStateListener {
        void onConnectedToWiFi();

        void onDisconnectedFromWiFi();
    }
}
