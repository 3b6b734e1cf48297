package com.weldabex.cloudcheck.protobuf;

/**
 * Logging of the client sdk and of the router consoles. Off unless LOG_ENABLED is set
 * (WifiDeviceManager.setClientSdkLoggingLevel sets it for DEVELOPMENT).
 */
public final class LogUtil {

    public static boolean LOG_ENABLED = false;

    private LogUtil() {
    }

    public static void log(String message) {
        if (LOG_ENABLED) {
            System.out.println("client-sdk: " + message);
        }
    }
}
