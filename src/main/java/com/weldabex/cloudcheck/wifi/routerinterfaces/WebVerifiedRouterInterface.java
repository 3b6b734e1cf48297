package com.weldabex.cloudcheck.wifi.routerinterfaces;

import com.weldabex.cloudcheck.wifi.exceptions.CannotTogglePrebundledAgentStatusException;
import com.weldabex.cloudcheck.wifi.exceptions.CredentialsHasChangedException;
import com.weldabex.cloudcheck.wifi.exceptions.OtherUserIsLoggedInException;
import com.weldabex.cloudcheck.wifi.exceptions.TelnetNotEnabledException;
import com.weldabex.cloudcheck.wifi.exceptions.UnreachableRouterException;

/**
 * Stage reached once the web console accepted the credentials.
 */
public interface WebVerifiedRouterInterface {

    TelnetEnabledRouterInterface enableTelnet() throws UnreachableRouterException,
            OtherUserIsLoggedInException, CredentialsHasChangedException,
            TelnetNotEnabledException;

    void enablePrebundledAgent() throws UnreachableRouterException,
            CannotTogglePrebundledAgentStatusException, CredentialsHasChangedException;

    void disablePrebundledAgent() throws UnreachableRouterException,
            CannotTogglePrebundledAgentStatusException, CredentialsHasChangedException;

    boolean isPrebundledAgentPresent() throws UnreachableRouterException;

    boolean isTelnetEnabled(int timeout, int retries);
}
