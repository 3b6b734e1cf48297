package com.weldabex.cloudcheck.common.logger;

import android.util.Log;

/**
 * Static logging entry point. Lines go to logcat and to the log file kept by CloudcheckLogger.
 * Debug lines are kept only at the DEVELOPMENT level; info and error lines always.
 */
public class BaseCloudcheckLogger {
    private static final String DEFAULT_TAG = "Cloudcheck";

    public enum LoggingLevel {
        PRODUCTION, DEVELOPMENT
    }

    public static LoggingLevel loggingLevel = LoggingLevel.PRODUCTION;

    public static void debug(String message) {
        debug(DEFAULT_TAG, message);
    }

    public static void debug(String tag, String message) {
        if (loggingLevel == LoggingLevel.DEVELOPMENT) {
            Log.d(tag, String.valueOf(message));
            CloudcheckLogger.getInstance().write("D", tag, message);
        }
    }

    public static void info(String message) {
        info(DEFAULT_TAG, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
        CloudcheckLogger.getInstance().write("I", tag, message);
    }

    public static void error(String message) {
        error(DEFAULT_TAG, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
        CloudcheckLogger.getInstance().write("E", tag, message);
    }
}
