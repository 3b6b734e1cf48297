package com.weldabex.cloudcheck.wifi.consoles;

import com.weldabex.cloudcheck.wifi.RouterBasicInfo;
import com.weldabex.cloudcheck.wifi.exceptions.AgentNotRunning;
import com.weldabex.cloudcheck.wifi.exceptions.CannotInstallAgentException;
import com.weldabex.cloudcheck.wifi.exceptions.CredentialsHasChangedException;
import com.weldabex.cloudcheck.wifi.exceptions.InvalidCredentialsException;
import com.weldabex.cloudcheck.wifi.exceptions.TelnetNotConnectedException;
import com.weldabex.cloudcheck.wifi.exceptions.UnreachableRouterException;

/**
 * A router's telnet console: log in, read the router and install the agent.
 */
public abstract class RouterTelnetConsole {

    protected String host;
    protected int port = 23;
    protected String username;
    protected String password;

    public void setHost(final String host, final int port) {
        this.host = host;
        this.port = port;
    }

    public void setCredentials(final String username, final String password) {
        this.username = username;
        this.password = password;
    }

    public abstract void connect() throws UnreachableRouterException;

    public abstract void disconnect() throws UnreachableRouterException;

    public abstract void login() throws InvalidCredentialsException, UnreachableRouterException,
            TelnetNotConnectedException;

    public abstract RouterBasicInfo getRouterBasicInfo() throws TelnetNotConnectedException,
            UnreachableRouterException, CredentialsHasChangedException;

    public abstract void createAgentScriptFile(String scriptUrl) throws TelnetNotConnectedException,
            UnreachableRouterException, CredentialsHasChangedException, CannotInstallAgentException;

    public abstract void executeAgentScriptFile(long timeout) throws TelnetNotConnectedException,
            UnreachableRouterException, CredentialsHasChangedException, CannotInstallAgentException,
            AgentNotRunning;
}
