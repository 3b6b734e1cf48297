package com.weldabex.cloudcheck.wifi.routerinterfaces;

import com.weldabex.cloudcheck.wifi.RouterBasicInfo;
import com.weldabex.cloudcheck.wifi.exceptions.AgentNotRunning;
import com.weldabex.cloudcheck.wifi.exceptions.CannotInstallAgentException;
import com.weldabex.cloudcheck.wifi.exceptions.CredentialsHasChangedException;
import com.weldabex.cloudcheck.wifi.exceptions.UnreachableRouterException;

/**
 * Stage reached once the telnet console accepted the credentials: read the router and install
 * the agent.
 */
public interface TelnetVerifiedRouterInterface {

    RouterBasicInfo getRouterBasicInfo() throws UnreachableRouterException,
            CredentialsHasChangedException;

    void installAgent(String uniq, long timeout) throws UnreachableRouterException,
            CredentialsHasChangedException, CannotInstallAgentException, AgentNotRunning;

    void connectTelnet();

    void disconnectTelnet();
}
