package com.weldabex.cloudcheck.basictests.speedtest.utils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tells whether a URL answers at all before a test downloads from it.
 */
public class ConnectionChecker {
    private static final int TIMEOUT = 3000;

    private ConnectionChecker() {
    }

    /**
     * @return true when a HEAD request to the URL gets any HTTP answer within the timeout
     */
    public static boolean isUrlReachable(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            return connection.getResponseCode() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
