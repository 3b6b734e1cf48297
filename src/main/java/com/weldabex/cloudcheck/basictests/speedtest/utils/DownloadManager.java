package com.weldabex.cloudcheck.basictests.speedtest.utils;

import java.util.Random;

/**
 * Test payloads.
 */
public final class DownloadManager {

    private DownloadManager() {
    }

    /** length random bytes. */
    public static byte[] getRandBytes(int length) {
        byte[] bytes = new byte[length];
        new Random().nextBytes(bytes);
        return bytes;
    }
}
