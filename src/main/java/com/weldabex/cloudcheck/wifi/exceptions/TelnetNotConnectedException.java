/*
 * Fixed-message exception that RouterHandler rethrows as UnreachableRouterException with this same
 * message.
 */
package com.weldabex.cloudcheck.wifi.exceptions;

@SuppressWarnings("serial")
public class TelnetNotConnectedException extends Exception {

    public TelnetNotConnectedException() {
        super("Telnet is not connected. Call connect method on a telnet console.");
    }

}
