package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

public class GetWifiDeviceIdResponse extends BaseWifiDeviceResponse<String> {
}
