/*
 * Checked exception whose message always reports a failed HTTP port connection.
 */
package com.weldabex.cloudcheck.wifi.exceptions;

@SuppressWarnings("serial")
public class HttpPortNotOpen extends Exception {

    public HttpPortNotOpen() {
        super("Cannot connect to Http port.");
    }
    
}
