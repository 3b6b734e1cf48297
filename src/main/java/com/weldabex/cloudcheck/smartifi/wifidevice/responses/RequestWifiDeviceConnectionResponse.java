package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

public class RequestWifiDeviceConnectionResponse extends BaseWifiDeviceResponse<Boolean> {
}
