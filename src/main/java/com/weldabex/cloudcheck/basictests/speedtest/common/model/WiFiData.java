package com.weldabex.cloudcheck.basictests.speedtest.common.model;

import java.io.Serializable;

/**
 * The hot-spot scan sent to the cloud: the spots measured in one session.
 */
public class WiFiData implements Serializable {

    private String sessionId;
    private WifiHotSpot[] dataEntry;

    public WiFiData(WifiHotSpot[] dataEntry) {
        this.dataEntry = dataEntry;
    }

    public WifiHotSpot[] getDataEntry() {
        return dataEntry;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
