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
 * ASUS admin web page of the older firmwares: every page asks for HTTP basic authentication, whose
 * realm names the model. Settings are written with a form POST to apply.cgi and read back through
 * appGet.cgi. While another admin holds the router's single session, pages redirect to the login
 * page with error_status=9.
 */
@SuppressWarnings("nls")
public class AsusWebConsole1 extends WebConsole {

    protected static final String VENDOR = "ASUS";
    /** nvram key of the agent the firmware carries; absent on firmwares without it. */
    protected static final String AGENT_KEY = "cloudcheck_agent_enable";
    private static final Pattern REALM = Pattern.compile("(?im)^WWW-Authenticate:\\s*Basic\\s+realm=\"([^\"]+)\"");

    public AsusWebConsole1(final Connection connection) {
        super(connection);
    }

    @Override
    public RouterModel getRouterModel() throws UnreachableRouterException, OtherUserIsLoggedInException {
        final String answer = checkOtherUser(send(request("GET", "/", null, false)));
        final Matcher realm = REALM.matcher(answer);
        return status(answer) == 401 && realm.find() ? new RouterModel(VENDOR, realm.group(1))
                : RouterModel.UNKNOWN_ROUTER_MODEL;
    }

    @Override
    public boolean verifyCredential() throws UnreachableRouterException, OtherUserIsLoggedInException {
        return status(checkOtherUser(send(request("GET", "/index.asp", null, true)))) == 200;
    }

    @Override
    public void enableTelnet() throws UnreachableRouterException, OtherUserIsLoggedInException,
            InvalidCredentialsException, TelnetNotEnabledException {
        final String answer = checkOtherUser(send(request("POST", "/apply.cgi",
                "action_mode=apply&rc_service=restart_time&telnetd_enable=1", true)));
        if (status(answer) == 401) {
            throw new InvalidCredentialsException();
        }
        if (!connection.isTelnetEnabled(TIMEOUT)) {
            connection.waitForTelnetToBeEnabled(TIMEOUT);
            if (!connection.isTelnetEnabled(TIMEOUT)) {
                throw new TelnetNotEnabledException();
            }
        }
    }

    @Override
    public void enablePrebundledAgent() throws UnreachableRouterException,
            CannotTogglePrebundledAgentStatusException, CredentialsHasChangedException {
        togglePrebundledAgent(true);
    }

    @Override
    public void disablePrebundledAgent() throws UnreachableRouterException,
            CannotTogglePrebundledAgentStatusException, CredentialsHasChangedException {
        togglePrebundledAgent(false);
    }

    @Override
    public boolean isPrebundledAgentPresent() throws UnreachableRouterException {
        return !readAgentKey().isEmpty();
    }

    private void togglePrebundledAgent(final boolean enable) throws UnreachableRouterException,
            CannotTogglePrebundledAgentStatusException, CredentialsHasChangedException {
        final String value = enable ? "1" : "0";
        final String answer = send(request("POST", "/apply.cgi",
                "action_mode=apply&rc_service=restart_cloudcheck_agent&" + AGENT_KEY + "=" + value, true));
        if (status(answer) == 401) {
            throw new CredentialsHasChangedException();
        }
        if (answer.contains("error_status=9")) {
            throw new CannotTogglePrebundledAgentStatusException("Another admin is logged in.");
        }
        final String state = readAgentKey();
        if (!value.equals(state)) {
            throw new CannotTogglePrebundledAgentStatusException(
                    "Prebundled agent is |" + state + "| after asking for |" + value + "|.");
        }
    }

    /** Value of the agent's nvram key, "" when the firmware has no such key or the page refuses. */
    private String readAgentKey() throws UnreachableRouterException {
        final String answer = send(request("GET", "/appGet.cgi?hook=nvram_get(" + AGENT_KEY + ")", null, true));
        final Matcher m = Pattern.compile("\"" + AGENT_KEY + "\"\\s*:\\s*\"([^\"]*)\"").matcher(answer);
        return status(answer) == 200 && m.find() ? m.group(1) : "";
    }

    /** Authentication lines of a request; this variant sends the credentials with each one. */
    protected String authHeaders() throws UnreachableRouterException {
        return "Authorization: Basic " + base64(username + ":" + password) + "\r\n";
    }

    protected String request(final String method, final String path, final String form,
            final boolean authenticated) throws UnreachableRouterException {
        final StringBuilder sb = new StringBuilder();
        sb.append(method).append(' ').append(path).append(" HTTP/1.0\r\n")
                .append("Host: ").append(host).append(':').append(port).append("\r\n")
                .append("Connection: close\r\n");
        if (authenticated) {
            sb.append(authHeaders());
        }
        final byte[] body = form == null ? new byte[0] : form.getBytes(StandardCharsets.UTF_8);
        if (form != null) {
            sb.append("Content-Type: application/x-www-form-urlencoded\r\n")
                    .append("Content-Length: ").append(body.length).append("\r\n");
        }
        return sb.append("\r\n").append(form == null ? "" : form).toString();
    }

    protected static String checkOtherUser(final String answer) throws OtherUserIsLoggedInException {
        if (answer.contains("error_status=9")) {
            throw new OtherUserIsLoggedInException();
        }
        return answer;
    }

    /** Status code of a raw HTTP answer, -1 when there is none. */
    protected static int status(final String answer) {
        final Matcher m = Pattern.compile("^HTTP/\\d\\.\\d\\s+(\\d{3})").matcher(answer);
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
    }

    protected static String base64(final String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
