package com.weldabex.cloudcheck.protobuf;

/**
 * One Wi-Fi interface of the router: its band name (e.g. "Band2G") and SSID.
 */
public class InterfaceInfo {

    private final String mName;
    private final String mSsid;

    public InterfaceInfo(String name, String ssid) {
        mName = name;
        mSsid = ssid;
    }

    public String getName() {
        return mName;
    }

    public String getSsid() {
        return mSsid;
    }
}
