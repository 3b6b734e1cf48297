package com.weldabex.cloudcheck.smartifi.server.responses;

import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;

/**
 * Outcome of a sign-in, built by the login commands from the token answer: 1000 with the token, or
 * the code of the token's error (1001 invalid credentials, 1003 disabled, 1004 expired, 1005 locked,
 * 1006 other).
 */
public class ObtainLoginUserResponse extends BaseServerResponse<Token> {

    private final Token mToken;

    public ObtainLoginUserResponse(int code, Token token) {
        setCode(code);
        mToken = token;
    }

    @Override
    public Token getData() {
        return mToken;
    }

    @Override
    public boolean hasData() {
        return mToken != null;
    }
}
