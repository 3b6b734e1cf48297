package com.weldabex.cloudcheck.common.enviroment;

import android.content.Context;

import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;

/**
 * Holds the tokens the app talks to the cloud server with; one shared instance, made by the creator
 * given on the first call.
 */
public abstract class TokenManager {

    public interface TokenManagerCreator {
        TokenManager create(Context context);
    }

    private static TokenManager sSharedInstance;

    public static synchronized TokenManager sharedInstance(Context context, TokenManagerCreator creator) {
        if (sSharedInstance == null) {
            sSharedInstance = creator.create(context);
        }
        return sSharedInstance;
    }

    /** The token kept for the server at url, or null. */
    public abstract Token getToken(String url);
}
