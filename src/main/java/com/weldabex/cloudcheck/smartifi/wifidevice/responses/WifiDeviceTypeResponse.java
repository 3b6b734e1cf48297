package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

public class WifiDeviceTypeResponse extends BaseWifiDeviceResponse<String> {
}
