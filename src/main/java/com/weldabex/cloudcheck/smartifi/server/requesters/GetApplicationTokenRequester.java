package com.weldabex.cloudcheck.smartifi.server.requesters;

import android.content.Context;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requesters.BaseAbstractRequester;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.core.HttpManager;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;

import java.util.Collections;

/**
 * Obtains an application token from the service at the given base URL, identifying the app by its
 * package name.
 */
public class GetApplicationTokenRequester extends BaseAbstractRequester<Token> {

    public GetApplicationTokenRequester(String url) {
        super(url);
    }

    @Override
    protected Token request(Context context) throws Exception {
        return new HttpManager.Builder()
                .urlTarget(mUrl + ServicesAPI.ObtainApplicationToken.PATH)
                .bodyValue(Collections.singletonMap("clientId", context.getPackageName()))
                .build(ServicesAPI.ObtainApplicationToken.VERB)
                .execute(Token.class);
    }

    @Override
    protected boolean isValid(Token token) {
        return token != null && token.getError() == Token.Error.None;
    }
}
