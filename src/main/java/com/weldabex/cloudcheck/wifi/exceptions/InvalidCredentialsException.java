/*
 * Checked exception with a default or custom message; verifyTelnetConsoleCredential maps it to
 * false.
 */
package com.weldabex.cloudcheck.wifi.exceptions;

@SuppressWarnings("serial")
public class InvalidCredentialsException extends Exception {

    public InvalidCredentialsException() {
        super("Credentials are invalid.");
    }
    
    public InvalidCredentialsException(String string) {
        super(string);
    }

}
