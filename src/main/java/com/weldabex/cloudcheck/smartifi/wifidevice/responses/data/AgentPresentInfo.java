package com.weldabex.cloudcheck.smartifi.wifidevice.responses.data;

public enum AgentPresentInfo {
    PRESENT, NOT_PRESENT
}
