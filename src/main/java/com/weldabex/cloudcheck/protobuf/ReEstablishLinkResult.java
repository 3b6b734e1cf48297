package com.weldabex.cloudcheck.protobuf;

import com.weldabex.expresse.plus.protocol.LanManager;
import com.weldabex.expresse.plus.protocol.WifiManager;

/**
 * Outcome of asking the agent to drop a station's link and let it connect back: the station before
 * and after, and the Wi-Fi data of the new connection.
 */
public class ReEstablishLinkResult {

    public enum ReEstablishLinkStatus {
        SUCCESS, DEVICE_NOT_CONNECTED, NOT_CONNECT_BACK, CONNECT_BACK_TO_DIFFERENT_BAND, ANOTHER_ACTION_IN_PROGRESS
    }

    private ReEstablishLinkStatus mStatus;
    private final LanManager.Device mOriginalDeviceInfo;
    private final LanManager.Device mCurrentDeviceInfo;
    private final WifiManager.Station mConnectivityData;

    ReEstablishLinkResult(WifiManager.ReEstablishLinkResponse response) {
        mStatus = ReEstablishLinkStatus.values()[response.getStatus().getNumber()];
        mOriginalDeviceInfo = response.hasOriginalDevice() ? response.getOriginalDevice() : null;
        mCurrentDeviceInfo = response.hasCurrentDevice() ? response.getCurrentDevice() : null;
        mConnectivityData = response.hasConnectivityData() ? response.getConnectivityData() : null;
    }

    public ReEstablishLinkStatus getStatus() {
        return mStatus;
    }

    public void setStatus(ReEstablishLinkStatus status) {
        mStatus = status;
    }

    public LanManager.Device getOriginalDeviceInfo() {
        return mOriginalDeviceInfo;
    }

    public LanManager.Device getCurrentDeviceInfo() {
        return mCurrentDeviceInfo;
    }

    public WifiManager.Station getConnectivityData() {
        return mConnectivityData;
    }
}
