package com.weldabex.cloudcheck.smartifi.models;

import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.SSDPInfo;

import java.util.ArrayList;

/**
 * Class that holds different bssids coming from different devices
 */
public class IpAndBssids {
    /**
     * The bssids
     */
    private ArrayList<String> bssids;
    /**
     * The device id
     */
    private String deviceId;
    /**
     * The associated ip
     */
    private String ip;
    private String mRouterModel;
    private String mRouterId;
    private String mMacAddress;
    private String mLineId;

    /**
     * The list is stored as given, and addBssid appends to that same list a BSSID it does not hold
     * yet, so the caller's list changes too.
     */
    public IpAndBssids(String deviceId, String ip, ArrayList<String> bssids) {
        this.deviceId = deviceId;
        this.ip = ip;
        this.bssids = bssids;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public ArrayList<String> getBssids() {
        return bssids;
    }

    public void addBssid(String bssid) {
        // an agent answers each resent search again
        if (!this.bssids.contains(bssid)) {
            this.bssids.add(bssid);
        }
    }

    public void setRouterModel(String routerModel) {
        this.mRouterModel = routerModel;
    }


    public String getRouterModel() {
        return mRouterModel;
    }

    public String getRouterId() {
        return mRouterId;
    }

    public void setRouterId(String routerId) {
        this.mRouterId = routerId;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String macAddress) { this.mMacAddress = macAddress;}

    /**
     * Groups the given bssids by host ip, so each entry of the list holds:
     * - Device ID
     * - IP
     * - List of Bssids for that IP
     *
     * @param ssdpInfos The list of bssids given by the different devices
     * @return The Ip and Bssids grouped list
     */
    public static ArrayList<IpAndBssids> reOrderByIP(ArrayList<SSDPInfo> ssdpInfos) {
        // An empty input gives an empty list. Groups keep the order in which each host first
        // appears.
        ArrayList<IpAndBssids> result = new ArrayList<>();

        boolean isFoundByIP;
        for (SSDPInfo bssidWrapper : ssdpInfos) {
            isFoundByIP = false;

            for (IpAndBssids ipAndBssids : result) {
                // Hosts are matched by exact string equality, and each entry is compared against
                // every group found so far.
                if (ipAndBssids.getIp().equals(bssidWrapper.getHost())) {
                    ipAndBssids.addBssid(bssidWrapper.getBssid());
                    isFoundByIP = true;
                    break;
                }
            }

            if (!isFoundByIP) {
                ArrayList<String> bssids = new ArrayList<>();
                bssids.add(bssidWrapper.getBssid());
                // The device id comes from the first entry seen for a host. Later entries with the
                // same host only add their bssid, even if their device id differs.
                IpAndBssids ipAndBssids = new IpAndBssids(bssidWrapper.getDeviceId(), bssidWrapper.getHost(), bssids);
                result.add(ipAndBssids);
            }
        }
        return result;
    }

    public String getLineId() {
        // A null line id is returned as an empty string, while the other getters can return null.
        return mLineId == null ? "" : mLineId;
    }

    public void setLineId(String lineId) {
        this.mLineId = lineId;
    }
}
