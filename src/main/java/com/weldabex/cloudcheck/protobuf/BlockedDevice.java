package com.weldabex.cloudcheck.protobuf;

/**
 * A station the router blocks, with the time (ms since the epoch) it was blocked.
 */
public class BlockedDevice {

    private final String mMacAddress;
    private final String mName;
    private final long mBlockedAt;

    public BlockedDevice(String macAddress, String name, long blockedAt) {
        mMacAddress = macAddress;
        mName = name;
        mBlockedAt = blockedAt;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public String getName() {
        return mName;
    }

    public long getBlockedAt() {
        return mBlockedAt;
    }
}
