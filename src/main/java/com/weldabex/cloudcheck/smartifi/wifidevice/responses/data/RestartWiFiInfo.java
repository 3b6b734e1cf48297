package com.weldabex.cloudcheck.smartifi.wifidevice.responses.data;

public enum RestartWiFiInfo {
    SUCCESS, CONNECT_BACK_TO_DIFFERENT_BAND, NOT_CONNECT_BACK, DEVICE_NOT_CONNECTED, ANOTHER_ACTION_IN_PROGRESS, WIFIDEVICE_NOT_REACHABLE
}
