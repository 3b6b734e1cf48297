package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

public class IsWifiDeviceIpValidResponse extends BaseWifiDeviceResponse<Boolean> {
}
