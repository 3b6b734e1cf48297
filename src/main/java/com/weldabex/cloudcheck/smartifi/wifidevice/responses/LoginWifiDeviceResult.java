package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

/**
 * Outcome of a login to the router's admin console.
 */
public enum LoginWifiDeviceResult {
    LoginOk, InvalidCredentials, AdminAlreadyLoggedIn, NetworkError, None
}
