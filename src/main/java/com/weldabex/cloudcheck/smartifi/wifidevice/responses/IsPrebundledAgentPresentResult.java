package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

/**
 * Whether the router's firmware carries the agent.
 */
public enum IsPrebundledAgentPresentResult {
    PRESENT, NOT_PRESENT, OTHER_USER_IS_LOGGED_IN
}
