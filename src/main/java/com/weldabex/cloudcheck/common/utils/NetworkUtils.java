package com.weldabex.cloudcheck.common.utils;

/**
 * BaseNetworkUtils for the app's own connection, for callers that hold no Context.
 */
public class NetworkUtils extends BaseNetworkUtils {

    public static String getWifiConnectedInterfaceSsid() {
        return getWifiConnectedInterfaceSsid(BaseUtils.getApplicationContext());
    }

    public static String getBssIdConnection() {
        return getBssIdConnection(BaseUtils.getApplicationContext());
    }
}
