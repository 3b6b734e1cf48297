package com.weldabex.cloudcheck.wifi.routerinterfaces;

import com.weldabex.cloudcheck.wifi.exceptions.InvalidCredentialsException;
import com.weldabex.cloudcheck.wifi.exceptions.UnreachableRouterException;

/**
 * Stage reached once telnet was switched on: log in to the telnet console.
 */
public interface TelnetEnabledRouterInterface {

    TelnetVerifiedRouterInterface setTelnetCredentials(String username, String password)
            throws UnreachableRouterException, InvalidCredentialsException;
}
