/*
 * Wraps one RouterHandler and forwards every router operation to it, caching the router model and
 * basic info after their first successful fetch. Credential setters store the credentials on the
 * handler, ask it to verify them, and throw InvalidCredentialsException if verification fails.
 * Methods that advance a step return this object typed as the next router interface, so callers
 * chain through the web, telnet-enabled and telnet-verified stages on a single instance.
 */
package com.weldabex.cloudcheck.wifi;

import com.weldabex.cloudcheck.wifi.exceptions.AgentNotRunning;
import com.weldabex.cloudcheck.wifi.exceptions.CannotInstallAgentException;
import com.weldabex.cloudcheck.wifi.exceptions.CannotTogglePrebundledAgentStatusException;
import com.weldabex.cloudcheck.wifi.exceptions.CredentialsHasChangedException;
import com.weldabex.cloudcheck.wifi.exceptions.InvalidCredentialsException;
import com.weldabex.cloudcheck.wifi.exceptions.OtherUserIsLoggedInException;
import com.weldabex.cloudcheck.wifi.exceptions.TelnetNotEnabledException;
import com.weldabex.cloudcheck.wifi.exceptions.UnreachableRouterException;
import com.weldabex.cloudcheck.wifi.handlers.RouterHandler;
import com.weldabex.cloudcheck.wifi.routerinterfaces.BaseRouterInterface;
import com.weldabex.cloudcheck.wifi.routerinterfaces.TelnetEnabledRouterInterface;
import com.weldabex.cloudcheck.wifi.routerinterfaces.TelnetVerifiedRouterInterface;
import com.weldabex.cloudcheck.wifi.routerinterfaces.WebVerifiedRouterInterface;

/**
 * One object implements all four stage interfaces, so each stage-returning method hands back the
 * same instance rather than a new wrapper.
 */
class Router implements
        BaseRouterInterface,
        WebVerifiedRouterInterface,
        TelnetVerifiedRouterInterface,
        TelnetEnabledRouterInterface {

    private static String TAG = Router.class.getName() + ": ";

    /** The port the handlers' telnet consoles use. */
    private static final int TELNET_PORT = 23;

    private RouterHandler handler;
    /**
     * Null until getRouterModel succeeds; if the handler throws, the field stays null and the next
     * call asks the handler again.
     */
    private RouterModel routerModel;
    /**
     * Same lazy cache as routerModel, filled by getRouterBasicInfo.
     */
    private RouterBasicInfo routerBasicInfo;

    public Router(final RouterHandler handler) {
        this.handler = handler;
    }

    @Override
    public WebVerifiedRouterInterface setWebCredentials(final String username,
            final String password)
            throws UnreachableRouterException,
                               OtherUserIsLoggedInException, InvalidCredentialsException {

        handler.setWebCredentials(username, password);
        // Verification runs after the store because it checks the credentials just handed to the
        // handler.
        if (!handler.verifyWebConsoleCredential()) {
            throw new InvalidCredentialsException();
        }

        return this;
    }

    @Override
    public RouterModel getRouterModel() throws UnreachableRouterException,
            OtherUserIsLoggedInException {

        // A null result from the handler is not remembered, so every later call would query the
        // handler again.
        if (routerModel == null) {
            routerModel = handler.getRouterModel();
        }

        return routerModel;
    }

    @Override
    public TelnetEnabledRouterInterface enableTelnet()
            throws UnreachableRouterException,
            OtherUserIsLoggedInException, CredentialsHasChangedException,
            TelnetNotEnabledException {

        handler.enableTelnet();
        return this;
    }

    @Override
    public void enablePrebundledAgent() throws UnreachableRouterException,
                                               CannotTogglePrebundledAgentStatusException,
                                               CredentialsHasChangedException {

        handler.enablePrebundledAgent();
    }

    @Override
    public void disablePrebundledAgent() throws UnreachableRouterException,
                                                CannotTogglePrebundledAgentStatusException,
                                                CredentialsHasChangedException {

        handler.disablePrebundledAgent();
    }

    @Override
    public boolean isPrebundledAgentPresent() throws UnreachableRouterException {

        return handler.isPrebundledAgentPresent();
    }

    @Override
    public boolean isTelnetEnabled(final int timeout, final int retries) {

        // Makes up to retries probes, each with the given timeout, and stops at the first success;
        // for example, retries 3 with the port closed makes three probes and returns false.
        // Retries of zero or below make no probe and return false.
        for (int attempt = 0; attempt < retries; attempt++) {
            if (handler.isTelnetEnabled(timeout, TELNET_PORT)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public TelnetVerifiedRouterInterface setTelnetCredentials(final String username,
            final String password)
            throws UnreachableRouterException, InvalidCredentialsException {

        // Same store-then-verify order as setWebCredentials, but against the telnet console.
        handler.setTelnetCredentials(username, password);
        if (!handler.verifyTelnetConsoleCredential()) {
            throw new InvalidCredentialsException();
        }

        return this;
    }

    @Override
    public RouterBasicInfo getRouterBasicInfo() throws UnreachableRouterException,
            CredentialsHasChangedException {

        // Cached after the first non-null result; a handler exception leaves it null for a retry.
        if (routerBasicInfo == null) {
            routerBasicInfo = handler.getRouterBasicInfo();
        }

        return routerBasicInfo;
    }

    @Override
    public void installAgent(final String uniq, final long timeout)
            throws UnreachableRouterException,
            CredentialsHasChangedException, CannotInstallAgentException,
            AgentNotRunning {

        handler.installAgent(uniq, timeout);
    }

    @Override
    public void connectTelnet() {

        handler.connectTelnet();
    }

    @Override
    public void disconnectTelnet() {

        handler.disconnectTelnet();
    }
}
