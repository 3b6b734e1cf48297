package com.weldabex.cloudcheck.wifi.consoles;

import com.weldabex.cloudcheck.wifi.RouterModel;
import com.weldabex.cloudcheck.wifi.consoles.connection.Connection;
import com.weldabex.cloudcheck.wifi.exceptions.CannotTogglePrebundledAgentStatusException;
import com.weldabex.cloudcheck.wifi.exceptions.CredentialsHasChangedException;
import com.weldabex.cloudcheck.wifi.exceptions.InvalidCredentialsException;
import com.weldabex.cloudcheck.wifi.exceptions.OtherUserIsLoggedInException;
import com.weldabex.cloudcheck.wifi.exceptions.TelnetNotEnabledException;
import com.weldabex.cloudcheck.wifi.exceptions.UnreachableRouterException;

import java.io.IOException;

/**
 * A router's admin web page, spoken to with raw HTTP requests over the given connection.
 */
public abstract class WebConsole {

    /** Read timeout of each request, in ms. */
    protected static final int TIMEOUT = 5000;

    protected final Connection connection;
    protected String scheme = "http";
    protected String host;
    protected int port = 80;
    protected String username;
    protected String password;

    public WebConsole(final Connection connection) {
        this.connection = connection;
    }

    public void setHost(final String scheme, final String host, final int port) {
        connection.setScheme(scheme);
        connection.setHost(host);
        connection.setHttpPort(port);
        this.scheme = scheme;
        this.host = host;
        this.port = port;
    }

    public void setCredentials(final String username, final String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Probes the telnet port through the connection.
     */
    public boolean isTelnetEnabled(final int timeout, final int port) {
        connection.setTelnetPort(port);
        return connection.isTelnetEnabled(timeout);
    }

    /**
     * Sends one request and returns the whole answer, headers included.
     */
    protected String send(final String request) throws UnreachableRouterException {
        try {
            return connection.sendAndWaitForResponse(request, TIMEOUT);
        } catch (IOException e) {
            throw new UnreachableRouterException(scheme + "://" + host + ":" + port + " " + e);
        }
    }

    public abstract RouterModel getRouterModel()
            throws UnreachableRouterException, OtherUserIsLoggedInException;

    public abstract boolean verifyCredential()
            throws UnreachableRouterException, OtherUserIsLoggedInException;

    public abstract void enableTelnet() throws UnreachableRouterException,
            OtherUserIsLoggedInException, InvalidCredentialsException, TelnetNotEnabledException;

    public abstract void enablePrebundledAgent() throws UnreachableRouterException,
            CannotTogglePrebundledAgentStatusException, CredentialsHasChangedException;

    public abstract void disablePrebundledAgent() throws UnreachableRouterException,
            CannotTogglePrebundledAgentStatusException, CredentialsHasChangedException;

    public abstract boolean isPrebundledAgentPresent() throws UnreachableRouterException;
}
