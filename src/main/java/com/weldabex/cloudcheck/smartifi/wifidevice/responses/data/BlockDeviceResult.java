package com.weldabex.cloudcheck.smartifi.wifidevice.responses.data;

public enum BlockDeviceResult {
    SUCCESS, FAIL
}
