package com.weldabex.cloudcheck.smartifi.wifidevice.responses.data;

/**
 * The router's model, firmware and Wi-Fi driver versions.
 */
public class WifiDeviceModel {

    private final String mFullModelName;
    private final String mFirmwareVersion;
    private final String mWifiDriverVersion;

    public WifiDeviceModel(String fullModelName, String firmwareVersion, String wifiDriverVersion) {
        mFullModelName = fullModelName;
        mFirmwareVersion = firmwareVersion;
        mWifiDriverVersion = wifiDriverVersion;
    }

    public String getFullModelName() {
        return mFullModelName;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public String getWifiDriverVersion() {
        return mWifiDriverVersion;
    }
}
