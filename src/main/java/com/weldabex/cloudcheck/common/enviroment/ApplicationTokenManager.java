package com.weldabex.cloudcheck.common.enviroment;

import android.content.Context;

import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;

import java.util.HashMap;
import java.util.Map;

/**
 * Application tokens, one per server URL. A command asks getToken(url) and then hands the token it
 * ended with to update(token) on the same thread, so the token is kept under the URL that thread
 * asked for last.
 */
public class ApplicationTokenManager extends TokenManager {

    private final Map<String, Token> mTokens = new HashMap<String, Token>();
    private final ThreadLocal<String> mLastUrl = new ThreadLocal<String>();

    public ApplicationTokenManager(Context context) {
    }

    @Override
    public synchronized Token getToken(String url) {
        mLastUrl.set(url);
        return mTokens.get(url);
    }

    public synchronized void update(Token token) {
        String url = mLastUrl.get();
        if (url != null && token != null) {
            mTokens.put(url, token);
        }
    }

    public synchronized void reset() {
        mTokens.clear();
    }
}
