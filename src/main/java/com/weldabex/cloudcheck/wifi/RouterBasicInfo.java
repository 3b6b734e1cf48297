package com.weldabex.cloudcheck.wifi;

/**
 * Model, firmware and Wi-Fi driver versions, read on the router's telnet console.
 */
public class RouterBasicInfo {

    private final String model;
    private final String firmwareVersion;
    private final String wifiDriverVersion;

    public RouterBasicInfo(final String model, final String firmwareVersion,
            final String wifiDriverVersion) {
        this.model = model;
        this.firmwareVersion = firmwareVersion;
        this.wifiDriverVersion = wifiDriverVersion;
    }

    public String getModel() {
        return model;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getWifiDriverVersion() {
        return wifiDriverVersion;
    }
}
