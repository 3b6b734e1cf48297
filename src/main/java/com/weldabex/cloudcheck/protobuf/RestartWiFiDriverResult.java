package com.weldabex.cloudcheck.protobuf;

import com.weldabex.expresse.plus.protocol.LanManager;
import com.weldabex.expresse.plus.protocol.WifiManager;

/**
 * Outcome of asking the agent to restart the Wi-Fi driver: the given station before and after.
 */
public class RestartWiFiDriverResult {

    public enum RestartWiFiDriverStatus {
        SUCCESS, DEVICE_NOT_CONNECTED, NOT_CONNECT_BACK, CONNECT_BACK_TO_DIFFERENT_BAND, ANOTHER_ACTION_IN_PROGRESS
    }

    private RestartWiFiDriverStatus mStatus;
    private final LanManager.Device mOriginalDeviceInfo;
    private final LanManager.Device mCurrentDeviceInfo;

    RestartWiFiDriverResult(WifiManager.RestartDriverResponse response) {
        mStatus = RestartWiFiDriverStatus.values()[response.getStatus().getNumber()];
        mOriginalDeviceInfo = response.hasOriginalDevice() ? response.getOriginalDevice() : null;
        mCurrentDeviceInfo = response.hasCurrentDevice() ? response.getCurrentDevice() : null;
    }

    public RestartWiFiDriverStatus getStatus() {
        return mStatus;
    }

    public void setStatus(RestartWiFiDriverStatus status) {
        mStatus = status;
    }

    public LanManager.Device getOriginalDeviceInfo() {
        return mOriginalDeviceInfo;
    }

    public LanManager.Device getCurrentDeviceInfo() {
        return mCurrentDeviceInfo;
    }
}
