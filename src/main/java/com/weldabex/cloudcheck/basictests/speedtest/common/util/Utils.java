package com.weldabex.cloudcheck.basictests.speedtest.common.util;

/**
 * Speed conversions of the speed tests.
 */
public class Utils {
    private Utils() {
    }

    /**
     * @return megabits per second for bytes transferred in ms milliseconds
     */
    public static float getMbpsFromBytesWithTimeMilliseconds(long bytes, long ms) {
        return getMbpsFromBytesWithTimeInSeconds(bytes, ms / 1000f);
    }

    /**
     * @return megabits per second for bytes transferred in seconds seconds
     */
    public static float getMbpsFromBytesWithTimeInSeconds(long bytes, float seconds) {
        return bytes * 8f / 1000000f / seconds;
    }
}
