package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

public class LaunchAgentResponse extends BaseWifiDeviceResponse<Void> {
}
