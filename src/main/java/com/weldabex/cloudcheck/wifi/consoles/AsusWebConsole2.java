package com.weldabex.cloudcheck.wifi.consoles;

import com.weldabex.cloudcheck.wifi.RouterModel;
import com.weldabex.cloudcheck.wifi.consoles.connection.Connection;
import com.weldabex.cloudcheck.wifi.exceptions.OtherUserIsLoggedInException;
import com.weldabex.cloudcheck.wifi.exceptions.UnreachableRouterException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ASUS web console of the newer firmware: a login page names the model, and a login posted to
 * login.cgi answers a session cookie (asus_token) that authenticates the later requests. The
 * settings themselves are changed as on the older firmware.
 */
public class AsusWebConsole2 extends AsusWebConsole1 {

    private static final Pattern MODEL = Pattern.compile("<div class=\"prod_madelName\">([^<]+)</div>");
    private static final Pattern TOKEN = Pattern.compile("Set-Cookie: asus_token=([^;\\s]+)");

    private String token;

    public AsusWebConsole2(final Connection connection) {
        super(connection);
    }

    @Override
    public void setCredentials(final String username, final String password) {
        super.setCredentials(username, password);
        token = null;
    }

    @Override
    public RouterModel getRouterModel() throws UnreachableRouterException, OtherUserIsLoggedInException {
        final String response = send(request("GET", "/Main_Login.asp", null, ""));
        checkOtherUser(response);
        final Matcher model = MODEL.matcher(response);
        return status(response) == 200 && model.find()
                ? new RouterModel(VENDOR, model.group(1).trim()) : RouterModel.UNKNOWN_ROUTER_MODEL;
    }

    @Override
    public boolean verifyCredential() throws UnreachableRouterException, OtherUserIsLoggedInException {
        token = null;
        return !authorization().isEmpty();
    }

    /**
     * Logs in once per credentials; a rejected login leaves the requests unauthenticated.
     */
    @Override
    protected String authorization() throws UnreachableRouterException, OtherUserIsLoggedInException {
        if (token == null) {
            final String response = send(request("POST", "/login.cgi",
                    "login_authorization=" + base64(username + ":" + password)
                            .replace("+", "%2B").replace("/", "%2F").replace("=", "%3D"), ""));
            checkOtherUser(response);
            final Matcher cookie = TOKEN.matcher(response);
            token = cookie.find() ? cookie.group(1) : null;
        }
        return token == null ? "" : "Cookie: asus_token=" + token + "\r\n";
    }
}
