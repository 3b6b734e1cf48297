/*
 * Carries a device id, BSSID and host, given once to the constructor and read back through
 * getters; toString prints all three.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.responses.data;

public class SSDPInfo {

	@Override
	public String toString() {
		return "{SSDPInfo: deviceId=" + deviceId + ", bssid=" + bssid + ", host="
				+ host + "}";
	}
	
	String deviceId;
	String bssid;
	String host;
	public SSDPInfo(String deviceId, String bssid, String host) {
		this.deviceId = deviceId;
		this.bssid = bssid;
		this.host = host;
	}
	public String getDeviceId() {
		return deviceId;
	}

	public String getBssid() {
		return bssid;
	}

	public String getHost() {
		return host;
	}

}
