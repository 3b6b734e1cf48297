package com.weldabex.cloudcheck.smartifi.wifidevice;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.protobuf.WifiServiceManager;

/**
 * Tells whether an agent answers on the Wi-Fi device now, on a fresh connection to the manager's
 * agent IP, whatever the manager has cached.
 */
public class WifiDeviceAgentPresentCheckerUtility {

    private static final String TAG = WifiDeviceAgentPresentCheckerUtility.class.getSimpleName();
    private final WifiDeviceManager mWifiDeviceManager;

    public WifiDeviceAgentPresentCheckerUtility(WifiDeviceManager wifiDeviceManager) {
        mWifiDeviceManager = wifiDeviceManager;
    }

    public boolean isAgentPresent() {
        String ip = mWifiDeviceManager.getWifiIpAddress();
        if (ip == null) {
            return false;
        }
        try {
            return new WifiServiceManager(ip, WifiDeviceManager.AGENT_PORT).getWifiDeviceId() != null;
        } catch (Throwable e) {
            BaseCloudcheckLogger.debug(TAG, "No agent at " + ip + " | " + e);
            return false;
        }
    }
}
