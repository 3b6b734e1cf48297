package com.weldabex.cloudcheck.basictests.speedtest.common.model;

import java.io.Serializable;

/**
 * Wi-Fi ping measured on the home network, in milliseconds.
 */
public class PingResult implements Serializable {
    private final float pingValueInMS;

    public PingResult(float pingValueInMS) {
        this.pingValueInMS = pingValueInMS;
    }

    public float getPingValueInMS() {
        return pingValueInMS;
    }
}
