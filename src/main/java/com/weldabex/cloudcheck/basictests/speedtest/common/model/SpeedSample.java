package com.weldabex.cloudcheck.basictests.speedtest.common.model;

import java.io.Serializable;

/**
 * One download sample: the bytes read during an interval of timeInterval milliseconds.
 */
public class SpeedSample implements Serializable {
    private final long totalBytes;
    private final long timeInterval;

    public SpeedSample(long totalBytes, long timeInterval) {
        this.totalBytes = totalBytes;
        this.timeInterval = timeInterval;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    @Override
    public String toString() {
        return totalBytes + " bytes in " + timeInterval + " ms";
    }
}
