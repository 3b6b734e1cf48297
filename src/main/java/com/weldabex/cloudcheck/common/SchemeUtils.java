package com.weldabex.cloudcheck.common;

/**
 * Checks the scheme of a router console address.
 */
public class SchemeUtils {

    /** @throws IllegalArgumentException unless scheme is "http" or "https" */
    public static void checkSchemeAndThrow(String scheme) {
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            throw new IllegalArgumentException("Invalid scheme: " + scheme);
        }
    }
}
