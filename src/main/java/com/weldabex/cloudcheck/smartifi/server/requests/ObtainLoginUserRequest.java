package com.weldabex.cloudcheck.smartifi.server.requests;

import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;

/**
 * Asks for a user token with the e-mail and password of an account.
 */
public class ObtainLoginUserRequest extends ServiceRequest<Token> {

    public ObtainLoginUserRequest(String username, String password) {
        super(Token.class, ServicesAPI.ObtainLoginUser.PATH, ServicesAPI.ObtainLoginUser.VERB, null, body("username", username, "password", password));
    }
}
