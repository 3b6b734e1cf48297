package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

public class RebootWifiDeviceResponse extends BaseWifiDeviceResponse<Boolean> {
}
