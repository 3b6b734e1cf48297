/*
 * Checked exception with a caller-given message; RouterHandler rethrows Telnet connection failures
 * as it.
 */
package com.weldabex.cloudcheck.wifi.exceptions;

@SuppressWarnings("serial")
public class UnreachableRouterException extends Exception {

    public UnreachableRouterException(String msg) {
        super(msg);
        
    }
}
