package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceSystemInfo;

public class GetWifiDeviceSystemInfoResponse extends BaseWifiDeviceResponse<WifiDeviceSystemInfo> {
}
