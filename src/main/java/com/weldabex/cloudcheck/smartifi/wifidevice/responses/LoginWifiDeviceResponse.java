package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

public class LoginWifiDeviceResponse extends BaseWifiDeviceResponse<Void> {
}
