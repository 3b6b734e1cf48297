package com.weldabex.cloudcheck.smartifi.wifidevice.responses.data;

public enum PrebundledAgentEnabledInfo {
    ENABLED, DISABLED
}
