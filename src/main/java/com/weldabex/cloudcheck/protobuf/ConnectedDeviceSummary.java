package com.weldabex.cloudcheck.protobuf;

import com.weldabex.expresse.plus.protocol.LanManager;

/**
 * A station connected to the router, as the agent's LanManager reports it: identity, connection
 * band and the last probed throughput (kbps), round trip (ms), RSSI and noise.
 */
public class ConnectedDeviceSummary {

    private String mMacAddress;
    private String mName;
    private String mType;
    private String mVendor;
    private String mIpAddress;
    private String mConnectionBand;
    private int mThruPut = -1;
    private int mRttMs = -1;
    private int mDataAgeInSeconds = -1;
    private int mRssi = -1;
    private int mNoise;
    private boolean mSleeping;

    public ConnectedDeviceSummary() {
    }

    ConnectedDeviceSummary(LanManager.Device device) {
        mMacAddress = device.getMacAddr();
        mName = device.getMainName();
        mIpAddress = device.getIpAddr();
        // The band is the link name without its prefix, e.g. LinkBand5G gives "Band5G".
        mConnectionBand = device.getLink().name().substring("Link".length());
        if (device.getProtocolsCount() > 0) {
            LanManager.ProtocolData protocol = device.getProtocols(0);
            mVendor = protocol.getManufacturersCount() > 0 ? protocol.getManufacturers(0) : null;
            mType = protocol.getDescriptionsCount() > 0 ? protocol.getDescriptions(0) : null;
        }
        if (device.hasTputKbps()) {
            mThruPut = device.getTputKbps();
        }
        if (device.hasRttMs()) {
            mRttMs = device.getRttMs();
        }
        if (device.hasRssi()) {
            mRssi = device.getRssi();
        }
        mNoise = device.getNoise();
        mSleeping = device.getSleeping();
        if (device.hasLastProbing()) {
            mDataAgeInSeconds = (int) Math.max(0, System.currentTimeMillis() / 1000 - device.getLastProbing());
        }
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String macAddress) {
        mMacAddress = macAddress;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getType() {
        return mType;
    }

    public String getVendor() {
        return mVendor;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public String getConnectionBand() {
        return mConnectionBand;
    }

    public void setConnectionBand(String connectionBand) {
        mConnectionBand = connectionBand;
    }

    public int getThruPut() {
        return mThruPut;
    }

    public int getRttMs() {
        return mRttMs;
    }

    public int getDataAgeInSeconds() {
        return mDataAgeInSeconds;
    }

    public int getRssi() {
        return mRssi;
    }

    public int getNoise() {
        return mNoise;
    }

    public boolean isSleeping() {
        return mSleeping;
    }
}
