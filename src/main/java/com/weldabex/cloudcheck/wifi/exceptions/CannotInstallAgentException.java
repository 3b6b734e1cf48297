/*
 * Checked exception with a caller-given message, declared by RouterHandler.installAgent.
 */
package com.weldabex.cloudcheck.wifi.exceptions;

@SuppressWarnings("serial")
public class CannotInstallAgentException extends Exception {

    public CannotInstallAgentException(String string) {
        super(string);
    } 

}
