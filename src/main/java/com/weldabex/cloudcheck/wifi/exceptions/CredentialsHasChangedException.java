/*
 * Fixed-message exception that RouterHandler.enableTelnet raises in place of
 * InvalidCredentialsException.
 */
package com.weldabex.cloudcheck.wifi.exceptions;

@SuppressWarnings("serial")
public class CredentialsHasChangedException extends Exception {

    public CredentialsHasChangedException() {
        super("Credentials has changed since last credentials set.");
    }
}
