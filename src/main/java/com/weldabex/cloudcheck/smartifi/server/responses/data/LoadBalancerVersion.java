package com.weldabex.cloudcheck.smartifi.server.responses.data;

import com.google.gson.annotations.SerializedName;

/**
 * Load balancer and Wi-Fi server the agents connect to.
 */
public class LoadBalancerVersion {

    @SerializedName("wifiLoadBalancer")
    private String mWifiLoadBalancer;
    @SerializedName("wifiServer")
    private String mWifiServer;

    public String getWifiLoadBalancer() {
        return mWifiLoadBalancer;
    }

    public String getWifiServer() {
        return mWifiServer;
    }
}
