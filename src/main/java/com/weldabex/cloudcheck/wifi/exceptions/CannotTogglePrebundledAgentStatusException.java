package com.weldabex.cloudcheck.wifi.exceptions;

/**
 * The web console could not switch the prebundled agent on or off.
 */
@SuppressWarnings("serial")
public class CannotTogglePrebundledAgentStatusException extends Exception {

    public CannotTogglePrebundledAgentStatusException(String string) {
        super(string);
    }

}
