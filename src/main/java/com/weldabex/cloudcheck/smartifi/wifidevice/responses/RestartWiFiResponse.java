package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.RestartWiFiInfo;

public class RestartWiFiResponse extends BaseWifiDeviceResponse<RestartWiFiInfo> {
}
