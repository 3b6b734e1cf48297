package com.weldabex.cloudcheck.basictests.speedtest.common.model;

import java.io.Serializable;

/**
 * The cloud's rating of the Wi-Fi part of a speed test, with the access point's vendor.
 */
public class WifiResult implements Serializable {
    private String healthCode;
    private String vendor;

    public String getHealthCode() {
        return healthCode;
    }

    public String getVendor() {
        return vendor;
    }
}
