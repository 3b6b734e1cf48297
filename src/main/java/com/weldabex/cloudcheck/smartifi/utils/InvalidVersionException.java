package com.weldabex.cloudcheck.smartifi.utils;

/**
 * A version string that is not dot-separated numbers.
 */
public class InvalidVersionException extends Exception {

    public InvalidVersionException(String message) {
        super(message);
    }
}
