package com.weldabex.cloudcheck.common.utils;

import com.weldabex.cloudcheck.common.Cloudcheck;

/**
 * BaseNetworkUtils for the app's own connection, for callers that hold no Context.
 */
public class NetworkUtils extends BaseNetworkUtils {

    public static String getWifiConnectedInterfaceSsid() {
        return getWifiConnectedInterfaceSsid(Cloudcheck.APPLICATION);
    }

    public static String getBssIdConnection() {
        return getBssIdConnection(Cloudcheck.APPLICATION);
    }
}
