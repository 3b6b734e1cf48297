/*
 * Collects a Wi-Fi device's system details, set one field at a time through setters. Band-to-SSID
 * pairs and interface profiles are kept as ordered lists of pairs, appended by the add methods and
 * read by key or by position. isTriBand derives its answer from the band list.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.responses.data;

import android.util.Pair;

import com.weldabex.expresse.plus.protocol.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class WifiDeviceSystemInfo {

    private String mWifiDeviceId;
    private String mMacAddress;
    private String mCurrentAgentVersion;
    private String mRouterId;
    private String mModel;
    private String mCPEFirmwareVersion;
    private long mUptime;
    private String mMode;
    private String mWifiDriverVersion;
    /**
     * An ordered list rather than a map: adding a band twice keeps both entries, and lookups by
     * band return the first match.
     */
    private final List<Pair<String, String>> mConnectionBandToSsid = new ArrayList<>();
    /**
     * Pairs an IP address with its interface profile in insertion order; getProfileInterface reads
     * entries by index.
     */
    private final List<Pair<String, WifiManager.ProfileInterface>> mInterfacesProfiles = new ArrayList<>();

    private String mServerHost;
    private int mServerPort;

    public void setMacAddress(String address) {
        this.mMacAddress = address;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    public String getModel() {
        return mModel;
    }

    public String getWifiDriverVersion() {
        return mWifiDriverVersion;
    }

    public void setWifiDriverVersion(String driverVersion) {
        this.mWifiDriverVersion = driverVersion;
    }

    public void addConnectionBandToSsid(String connectionBand, String ssid) {
        mConnectionBandToSsid.add(new Pair<>(connectionBand, ssid));
    }

    /**
     * Scans the list in order and returns the SSID of the first pair whose band equals
     * connectionBand, or null if none matches. Reaching a pair stored with a null band throws
     * NullPointerException.
     */
    public String getSsidForConnectionBand(String connectionBand) {
        for (Pair<String, String> p : mConnectionBandToSsid) {
            if (p.first.equals(connectionBand)) {
                return p.second;
            }
        }
        return null;
    }

    /**
     * Returns the pair at that index, or null when the index is at or past the end. A negative
     * index still reaches List.get and throws IndexOutOfBoundsException.
     */
    public Pair<String, String> getSsidAtPosition(int interfaceId) {
        if (mConnectionBandToSsid.size() > interfaceId) {
            return mConnectionBandToSsid.get(interfaceId);
        }
        return null;
    }

    @Override
    public String toString() {
        return "[" + mMacAddress + ", " + mModel + ", " + mConnectionBandToSsid + "]";
    }

    public void setUptime(long mUptime) {
        this.mUptime = mUptime;
    }

    public void setMode(String mMode) {
        this.mMode = mMode;
    }

    public void setRouterId(String routerId) {
        this.mRouterId = routerId;
    }

    public String getRouterId() {
        return mRouterId;
    }

    public void setCPEFirmwareVersion(String cpeFirmwareVersion) {
        this.mCPEFirmwareVersion = cpeFirmwareVersion;
    }

    public long getUptime() {
        return mUptime;
    }

    public String getMode() {
        return mMode;
    }

    public String getCPEFirmwareVersion() {
        return mCPEFirmwareVersion;
    }

    public void addInterfaceProfile(String ipAddress, WifiManager.ProfileInterface profileInterface) {
        mInterfacesProfiles.add(new Pair<>(ipAddress, profileInterface));
    }

    /**
     * Follows the same bounds rule as getSsidAtPosition: null past the end, and an exception for a
     * negative index.
     */
    public Pair<String, WifiManager.ProfileInterface> getProfileInterface(int index) {
        return mInterfacesProfiles != null && mInterfacesProfiles.size() > index ? mInterfacesProfiles.get(index) : null;
    }

    /**
     * Returns the internal list itself, so any change the caller makes alters this object's state.
     */
    public List<Pair<String, WifiManager.ProfileInterface>> getProfileInterfaces() {
        return mInterfacesProfiles;
    }

    public String getCurrentAgentVersion() {
        return mCurrentAgentVersion;
    }

    /**
     * Stores into mCurrentAgentVersion, which is the value getCurrentAgentVersion returns.
     */
    public void setCurrentSoftwareVersion(String currentAgentVersion) {
        this.mCurrentAgentVersion = currentAgentVersion;
    }

    public String getServerHost() {
        return mServerHost;
    }

    public void setServerHost(String serverHost) {
        this.mServerHost = serverHost;
    }

    public int getServerPort() {
        return mServerPort;
    }

    public void setServerPort(int serverPort) {
        this.mServerPort = serverPort;
    }

    /**
     * Returns true only when some pair for band Band5G_2 was added with a non-null SSID; the first
     * such pair decides.
     */
    public boolean isTriBand() {
        return mConnectionBandToSsid != null && getSsidForConnectionBand("Band5G_2") != null;
    }

    public String getWifiDeviceId() {
        return mWifiDeviceId;
    }

    public void setWifiDeviceId(String wifiDeviceId) {
        this.mWifiDeviceId = wifiDeviceId;
    }
}
