package com.weldabex.cloudcheck.smartifi.wifidevice;

/**
 * The Wi-Fi device has no agent answering (the client sdk found it unreachable).
 */
public class WifiDeviceAgentNotPresentException extends Exception {
}
