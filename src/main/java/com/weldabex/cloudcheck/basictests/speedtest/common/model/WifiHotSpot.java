package com.weldabex.cloudcheck.basictests.speedtest.common.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One measured spot: the label the user gave it, the Wi-Fi speed measured there (Mbps), the network
 * it was measured on and when.
 */
public class WifiHotSpot implements Serializable {

    private String label;
    private float speed;
    private String ssid;
    private String bssid;
    private long dateInMillis;

    public WifiHotSpot(String label, float speed, String ssid, String bssid, long dateInMillis) {
        this.label = label;
        this.speed = speed;
        this.ssid = ssid;
        this.bssid = bssid;
        this.dateInMillis = dateInMillis;
    }

    public String getLabel() {
        return label;
    }

    public float getSpeed() {
        return speed;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public long getDateInMillis() {
        return dateInMillis;
    }

    public Date getDate() {
        return new Date(dateInMillis);
    }
}
