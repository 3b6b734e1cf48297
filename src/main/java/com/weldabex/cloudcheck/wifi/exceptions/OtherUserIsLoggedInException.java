/*
 * Checked exception whose text comes from an overridden getMessage, since the constructor stores
 * none, so one constant message is always reported.
 */
package com.weldabex.cloudcheck.wifi.exceptions;

@SuppressWarnings("serial")
public class OtherUserIsLoggedInException  extends Exception {


    public OtherUserIsLoggedInException() {
        super();
    }


    @SuppressWarnings("nls")
    @Override
    public String getMessage() {
        return "Another user from a different host is already logged in. Only one login is allowed.";
    }

}
