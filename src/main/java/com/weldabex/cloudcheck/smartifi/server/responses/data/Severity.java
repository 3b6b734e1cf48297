package com.weldabex.cloudcheck.smartifi.server.responses.data;

/**
 * Severity of the advices for a station, from least to most urgent; UNKNOWN when none is given.
 */
public enum Severity {
    UNKNOWN, INFO, WARN, ACTION
}
