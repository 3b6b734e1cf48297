package com.weldabex.cloudcheck.smartifi.wifidevice.responses.data;

public enum UnblockDeviceResult {
    SUCCESS, FAIL
}
