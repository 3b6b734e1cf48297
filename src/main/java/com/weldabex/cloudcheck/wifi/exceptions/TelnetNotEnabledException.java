/*
 * Fixed-message checked exception whose text hints that timeouts may be too short.
 */
package com.weldabex.cloudcheck.wifi.exceptions;

@SuppressWarnings("serial")
public class TelnetNotEnabledException extends Exception {

    public TelnetNotEnabledException() {
        super("Telnet is not enabled. Hint: check timeouts.");
    }

}
