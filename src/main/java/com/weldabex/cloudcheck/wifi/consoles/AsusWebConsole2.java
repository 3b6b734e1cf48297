package com.weldabex.cloudcheck.wifi.consoles;

import com.weldabex.cloudcheck.wifi.RouterModel;
import com.weldabex.cloudcheck.wifi.consoles.connection.Connection;
import com.weldabex.cloudcheck.wifi.exceptions.OtherUserIsLoggedInException;
import com.weldabex.cloudcheck.wifi.exceptions.UnreachableRouterException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ASUS admin web page of the newer firmwares: the login page names the model, the credentials are
 * posted once to login.cgi, which answers a session cookie (asus_token) that the later requests
 * carry. Settings are written and read as in {@link AsusWebConsole1}.
 */
@SuppressWarnings("nls")
public class AsusWebConsole2 extends AsusWebConsole1 {

    private static final Pattern MODEL = Pattern.compile("class=\"prod_madelName\">\\s*([^<\\s]+)");
    private static final Pattern TOKEN = Pattern.compile("(?im)^Set-Cookie:\\s*asus_token=([^;\\s]+)");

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
        final String answer = checkOtherUser(send(request("GET", "/Main_Login.asp", null, false)));
        final Matcher model = MODEL.matcher(answer);
        return status(answer) == 200 && model.find() ? new RouterModel(VENDOR, model.group(1))
                : RouterModel.UNKNOWN_ROUTER_MODEL;
    }

    @Override
    public boolean verifyCredential() throws UnreachableRouterException, OtherUserIsLoggedInException {
        token = null;
        final String answer = checkOtherUser(send(request("POST", "/login.cgi",
                "login_authorization=" + base64(username + ":" + password), false)));
        final Matcher m = TOKEN.matcher(answer);
        if (m.find()) {
            token = m.group(1);
        }
        return token != null;
    }

    /** The session cookie; logs in first when there is none yet. */
    @Override
    protected String authHeaders() throws UnreachableRouterException {
        if (token == null) {
            try {
                verifyCredential();
            } catch (OtherUserIsLoggedInException e) {
                // the request goes without a session and the page answers with the redirect
            }
        }
        return "Cookie: asus_token=" + token + "\r\n"
                + "Referer: " + scheme + "://" + host + ":" + port + "/index.asp\r\n";
    }
}
