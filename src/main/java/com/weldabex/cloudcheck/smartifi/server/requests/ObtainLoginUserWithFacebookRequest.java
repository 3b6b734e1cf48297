package com.weldabex.cloudcheck.smartifi.server.requests;

import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;

/**
 * Asks for a user token with a Facebook user id and token.
 */
public class ObtainLoginUserWithFacebookRequest extends ServiceRequest<Token> {

    public ObtainLoginUserWithFacebookRequest(String facebookUserId, String facebookToken) {
        super(Token.class, ServicesAPI.ObtainLoginUserWithFacebook.PATH, ServicesAPI.ObtainLoginUserWithFacebook.VERB, null, body("facebookUserId", facebookUserId, "facebookToken", facebookToken));
    }
}
