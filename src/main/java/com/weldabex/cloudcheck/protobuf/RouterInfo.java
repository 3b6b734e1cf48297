package com.weldabex.cloudcheck.protobuf;

import com.weldabex.expresse.plus.protocol.WifiManager;

import java.util.List;
import java.util.Map;

/**
 * The router as the agent describes it: identity, model and versions, uptime, the Wi-Fi interface
 * profiles (with the SSID of each band) and the CloudCheck server the agent connects to.
 */
public class RouterInfo {

    String mWifiDeviceId;
    String mLanMacAddress;
    String mModelName;
    String mRouterMode;
    long mUptimeInSeconds;
    String mCpeFirmwareVersion;
    String mCurrentSoftwareVersion;
    String mServerHost;
    int mServerPort;
    Map<String, InterfaceInfo> mSsidMap;
    List<WifiManager.ProfileInterface> mInterfaces;

    public String getWifiDeviceId() {
        return mWifiDeviceId;
    }

    public String getLanMacAddress() {
        return mLanMacAddress;
    }

    public String getModelName() {
        return mModelName;
    }

    public String getRouterMode() {
        return mRouterMode;
    }

    public long getUptimeInSeconds() {
        return mUptimeInSeconds;
    }

    public String getCpeFirmwareVersion() {
        return mCpeFirmwareVersion;
    }

    public String getCurrentSoftwareVersion() {
        return mCurrentSoftwareVersion;
    }

    public String getServerHost() {
        return mServerHost;
    }

    public int getServerPort() {
        return mServerPort;
    }

    /**
     * @return the interfaces by band name
     */
    public Map<String, InterfaceInfo> getSsidMap() {
        return mSsidMap;
    }

    public List<WifiManager.ProfileInterface> getInterfaces() {
        return mInterfaces;
    }
}
