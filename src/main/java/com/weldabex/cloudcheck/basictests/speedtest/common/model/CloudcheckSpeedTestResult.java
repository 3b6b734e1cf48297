package com.weldabex.cloudcheck.basictests.speedtest.common.model;

import java.io.Serializable;

/**
 * The cloud's rating of a whole speed test (GOOD, AVERAGE, POOR or NA), with the test id it was
 * filed under and the Wi-Fi part.
 */
public class CloudcheckSpeedTestResult implements Serializable {
    private String testId;
    private String healthCode;
    private WifiResult wifi;

    public String getTestId() {
        return testId;
    }

    public String getHealthCode() {
        return healthCode;
    }

    public WifiResult getWifi() {
        return wifi;
    }
}
