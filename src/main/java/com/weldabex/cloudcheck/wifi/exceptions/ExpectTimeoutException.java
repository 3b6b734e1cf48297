/*
 * Checked exception that only carries the message its caller gives.
 */
package com.weldabex.cloudcheck.wifi.exceptions;

@SuppressWarnings({"serial", "nls"})
public class ExpectTimeoutException extends Exception {

    public ExpectTimeoutException(String string) {
        super(string);
    }

}
