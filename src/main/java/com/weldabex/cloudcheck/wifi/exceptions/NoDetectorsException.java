/*
 * Fixed-message checked exception telling the caller to add detectors first.
 */
package com.weldabex.cloudcheck.wifi.exceptions;

@SuppressWarnings("serial")
public class NoDetectorsException extends Exception {

    public NoDetectorsException() {
        super("No detectors where set. Use addDetectors()");
    }
}
