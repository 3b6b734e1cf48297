package com.weldabex.cloudcheck.common;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

/**
 * Checks the host of a router console address and picks the TLS host name check for its port.
 */
public class HostUtils {
    private static final int HTTPS_PORT = 443;

    /** @throws IllegalArgumentException if host is null, empty or holds spaces */
    public static void checkHostAndThrow(String host) {
        if (host == null || host.trim().isEmpty() || host.matches(".*\\s.*")) {
            throw new IllegalArgumentException("Invalid host: " + host);
        }
    }

    /**
     * On the HTTPS port, the platform's check. A router's admin console on another port answers with a
     * certificate made for the device, not for the LAN address it is reached at, so any name is taken.
     */
    public static HostnameVerifier getDefaultHostNameVerifier(int port) {
        if (port == HTTPS_PORT) {
            return HttpsURLConnection.getDefaultHostnameVerifier();
        }
        return (hostname, session) -> true;
    }
}
