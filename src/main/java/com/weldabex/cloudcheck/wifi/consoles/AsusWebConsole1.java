package com.weldabex.cloudcheck.wifi.consoles;

import com.weldabex.cloudcheck.wifi.RouterModel;
import com.weldabex.cloudcheck.wifi.consoles.connection.Connection;
import com.weldabex.cloudcheck.wifi.exceptions.CannotTogglePrebundledAgentStatusException;
import com.weldabex.cloudcheck.wifi.exceptions.CredentialsHasChangedException;
import com.weldabex.cloudcheck.wifi.exceptions.InvalidCredentialsException;
import com.weldabex.cloudcheck.wifi.exceptions.OtherUserIsLoggedInException;
import com.weldabex.cloudcheck.wifi.exceptions.TelnetNotEnabledException;
import com.weldabex.cloudcheck.wifi.exceptions.UnreachableRouterException;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ASUS web console of the older firmware: every page asks for HTTP basic authentication, whose
 * realm is the router's model. Settings are changed by posting to apply.cgi; the prebundled agent
 * is the nvram variable cloudcheck_agent ("1" on, "0" off, absent when the firmware has none).
 */
public class AsusWebConsole1 extends WebConsole {

    protected static final String VENDOR = "ASUS";
    /** What the console answers while another administrator holds the one admin session. */
    protected static final String OTHER_USER_LOGGED_IN = "logout another user first";
    private static final Pattern REALM = Pattern.compile("WWW-Authenticate: Basic realm=\"([^\"]+)\"");
    private static final Pattern AGENT_STATE = Pattern.compile("\"cloudcheck_agent\"\\s*:\\s*\"([01])\"");

    public AsusWebConsole1(final Connection connection) {
        super(connection);
    }

    @Override
    public RouterModel getRouterModel() throws UnreachableRouterException, OtherUserIsLoggedInException {
        final String response = send(request("GET", "/", null, ""));
        checkOtherUser(response);
        final Matcher realm = REALM.matcher(response);
        return status(response) == 401 && realm.find()
                ? new RouterModel(VENDOR, realm.group(1)) : RouterModel.UNKNOWN_ROUTER_MODEL;
    }

    @Override
    public boolean verifyCredential() throws UnreachableRouterException, OtherUserIsLoggedInException {
        final String response = send(request("GET", "/index.asp", null, authorization()));
        checkOtherUser(response);
        return status(response) == 200;
    }

    @Override
    public void enableTelnet() throws UnreachableRouterException, OtherUserIsLoggedInException,
            InvalidCredentialsException, TelnetNotEnabledException {
        final String response = send(request("POST", "/apply.cgi",
                "action_mode=apply&rc_service=restart_time&telnetd_enable=1", authorization()));
        checkOtherUser(response);
        if (status(response) == 401) {
            throw new InvalidCredentialsException();
        }
        if (status(response) != 200) {
            throw new TelnetNotEnabledException();
        }
        connection.waitForTelnetToBeEnabled(TIMEOUT);
        if (!connection.isTelnetEnabled(TIMEOUT)) {
            throw new TelnetNotEnabledException();
        }
    }

    @Override
    public void enablePrebundledAgent() throws UnreachableRouterException,
            CannotTogglePrebundledAgentStatusException, CredentialsHasChangedException {
        togglePrebundledAgent("1");
    }

    @Override
    public void disablePrebundledAgent() throws UnreachableRouterException,
            CannotTogglePrebundledAgentStatusException, CredentialsHasChangedException {
        togglePrebundledAgent("0");
    }

    @Override
    public boolean isPrebundledAgentPresent() throws UnreachableRouterException {
        try {
            final String response = send(request("GET", "/appGet.cgi?hook=nvram_get(cloudcheck_agent)", null, authorization()));
            return status(response) == 200 && AGENT_STATE.matcher(response).find();
        } catch (OtherUserIsLoggedInException e) {
            throw new UnreachableRouterException(e.getMessage());
        }
    }

    private void togglePrebundledAgent(final String state) throws UnreachableRouterException,
            CannotTogglePrebundledAgentStatusException, CredentialsHasChangedException {
        final String response;
        try {
            response = send(request("POST", "/apply.cgi",
                    "action_mode=apply&rc_service=restart_cloudcheck_agent&cloudcheck_agent=" + state, authorization()));
            checkOtherUser(response);
        } catch (OtherUserIsLoggedInException e) {
            throw new CannotTogglePrebundledAgentStatusException(e.getMessage());
        }
        if (status(response) == 401) {
            throw new CredentialsHasChangedException();
        }
        if (status(response) != 200) {
            throw new CannotTogglePrebundledAgentStatusException("Router answered " + status(response));
        }
    }

    /**
     * @return the header lines that authenticate a request: basic authentication here
     */
    protected String authorization() throws UnreachableRouterException, OtherUserIsLoggedInException {
        return "Authorization: Basic " + base64(username + ":" + password) + "\r\n";
    }

    protected String request(final String method, final String path, final String form, final String headers) {
        final StringBuilder request = new StringBuilder(method).append(' ').append(path).append(" HTTP/1.0\r\n")
                .append("Host: ").append(host).append("\r\n").append(headers).append("Connection: close\r\n");
        if (form != null) {
            request.append("Content-Type: application/x-www-form-urlencoded\r\n")
                    .append("Content-Length: ").append(form.getBytes(StandardCharsets.UTF_8).length).append("\r\n\r\n")
                    .append(form);
        } else {
            request.append("\r\n");
        }
        return request.toString();
    }

    protected static void checkOtherUser(final String response) throws OtherUserIsLoggedInException {
        if (response.contains(OTHER_USER_LOGGED_IN)) {
            throw new OtherUserIsLoggedInException();
        }
    }

    /**
     * @return the status code of a raw HTTP answer, or -1 when it has no status line
     */
    protected static int status(final String response) {
        final String[] statusLine = response.split("\r\n", 2)[0].split(" ");
        try {
            return statusLine.length > 1 && statusLine[0].startsWith("HTTP/") ? Integer.parseInt(statusLine[1]) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    protected static String base64(final String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
