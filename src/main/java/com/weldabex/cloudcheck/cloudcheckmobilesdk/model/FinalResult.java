/*
 * Gathers one result into a single object. It holds the nested AnalysisResult and network identity
 * (SSID, BSSID, IP address, ISP name, DNS servers, test nodes). It also holds device details, a
 * location, and speed, latency and ping figures. Each field is written by a setter and read back
 * by a getter with no checks or conversion. toString dumps them all as labelled lines, with the
 * analysis text after the class name.
 */
package com.weldabex.cloudcheck.cloudcheckmobilesdk.model;

import android.location.Location;

import java.util.List;

public class FinalResult {
    AnalysisResult analysis;
    /**
     * The setter keeps the list reference as given, so the getter returns the very list the setter
     * received, and later changes to it are visible here.
     */
    List<Long> broadbandLatencies;
    String bssid;
    String connectionMode;
    String deviceId;
    String deviceOS;
    String deviceType;
    /**
     * dnsServers and testNodes print through List.toString, e.g. a list of "n1" and "n2" shows as
     * [n1, n2].
     */
    List<String> dnsServers;
    /**
     * Primitive doubles default to 0.0, so a speed or ping that is never set prints as "0.00"
     * rather than "null" and looks the same as a real zero.
     */
    double downloadSpeed;
    String ipAddress;
    String ispName;
    /**
     * Fully qualified here, but it is the same android.location.Location type that setLocation and
     * getLocation use through the import.
     */
    android.location.Location location;
    String ssid;
    List<String> testNodes;
    double uploadSpeed;
    double wifiPing;
    double wifiSpeed;

    public FinalResult() {
    }

    /**
     * Labels mix ":" and "=" separators (e.g. "downloadSpeed:" but "uploadSpeed="), so anything
     * parsing this output must accept both.
     */
    @Override
    public String toString() {
        // Each %.2f rounds to two decimals, e.g. a downloadSpeed of 12.345 prints "12.35", using
        // the default locale's decimal separator. Null fields print as "null". analysis is printed
        // through its own toString.
        return String.format("*%s*\n%s" +
                "\nBroadbandLatencies:%s" +
                "\nbssid:%s" +
                "\nconnectionMode:%s" +
                "\ndeviceId:%s" +
                "\ndeviceOS:%s" +
                "\ndeviceType:%s" +
                "\ndnsServers=%s" +
                "\ndownloadSpeed:%.2f" +
                "\nipAddress=%s" +
                "\nispName:%s" +
                "\nlocation=%s" +
                "\nssid=%s" +
                "\ntestNodes=%s" +
                "\nuploadSpeed=%.2f" +
                "\nwifiPing=%.2f" +
                "\nwifiSpeed=%.2f",
                FinalResult.this.getClass().getSimpleName(), analysis,
                broadbandLatencies, bssid, connectionMode,
                deviceId, deviceOS, deviceType, dnsServers, downloadSpeed,
                ipAddress, ispName, location, ssid, testNodes,
                uploadSpeed, wifiPing, wifiSpeed);
    }

    /**
     * analysis may stay null, and toString then prints the word null on the line after the class
     * name.
     */
    public void setAnalysis(AnalysisResult analysis) {
        this.analysis = analysis;
    }

    public AnalysisResult getAnalysis() {
        return analysis;
    }

    public void setBroadbandLatencies(List<Long> broadbandLatencies) {
        this.broadbandLatencies = broadbandLatencies;
    }

    public List<Long> getBroadbandLatencies() {
        return broadbandLatencies;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setConnectionMode(String connectionMode) {
        this.connectionMode = connectionMode;
    }

    public String getConnectionMode() {
        return connectionMode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public void setDnsServers(List<String> dnsServers) {
        this.dnsServers = dnsServers;
    }

    public List<String> getDnsServers() {
        return dnsServers;
    }

    public void setDownloadSpeed(double downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public double getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setUploadSpeed(double uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    public double getUploadSpeed() {
        return uploadSpeed;
    }

    /**
     * Keeps the Location reference as given, and toString prints it through Location's own
     * toString.
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIspName(String ispName) {
        this.ispName = ispName;
    }

    public String getIspName() {
        return ispName;
    }

    public void setWifiPing(double wifiPing) {
        this.wifiPing = wifiPing;
    }

    public double getWifiPing() {
        return wifiPing;
    }

    public void setWifiSpeed(double wifiSpeed) {
        this.wifiSpeed = wifiSpeed;
    }

    public double getWifiSpeed() {
        return wifiSpeed;
    }

    public void setTestNodes(List<String> testNodes) {
        this.testNodes = testNodes;
    }

    public List<String> getTestNodes() {
        return testNodes;
    }
}
