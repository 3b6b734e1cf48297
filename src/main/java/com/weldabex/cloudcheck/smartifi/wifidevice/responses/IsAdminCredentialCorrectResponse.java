package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

public class IsAdminCredentialCorrectResponse extends BaseWifiDeviceResponse<Boolean> {
}
