package com.weldabex.cloudcheck.smartifi.server.requests;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.server.core.HttpManager;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to one ServicesAPI operation: its PATH (followed by the URL-encoded id, if one is given)
 * after the environment URL, sent with its VERB and a JSON body, parsed into the response class.
 */
public class ServiceRequest<T> extends BaseRequest<T> {

    private final Class<T> mResponseClass;
    private final String mPath;
    private final HttpManager.Verb mVerb;
    private final String mId;
    private final Object mBody;

    public ServiceRequest(Class<T> responseClass, String path, HttpManager.Verb verb, String id, Object body) {
        super();
        mResponseClass = responseClass;
        mPath = path;
        mVerb = verb;
        mId = id;
        mBody = body;
    }

    /** A JSON object body from key, value pairs. */
    public static Map<String, String> body(String... keysAndValues) {
        Map<String, String> body = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            body.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    /** The signed-in user's token, else the application token, as the other cloud requests use. */
    public static Token availableToken() {
        LoginManager loginManager = Cloudcheck.APPLICATION.getLoginManager();
        return loginManager != null && loginManager.isLogged() ? loginManager.getUserToken()
                : Cloudcheck.APPLICATION.getApplicationTokenManager().getToken(
                        Cloudcheck.APPLICATION.getRunningEnvironmentManager().getEnvironment().getUrl());
    }

    @Override
    protected T executeRequestImpl(Token token) throws Exception {
        mHttpBuilder.urlTarget(mUrl);
        mHttpBuilder.headerParams(mHeaderParameter);
        mHttpBuilder.bodyValue(mBody);
        mHttpManager = mHttpBuilder.build(mVerb);
        return mHttpManager.execute(mResponseClass);
    }

    @Override
    protected String prepareUrl() {
        StringBuilder temp = new StringBuilder();
        temp.append(Cloudcheck.APPLICATION.getRunningEnvironmentManager().getEnvironment().getUrl());
        temp.append(mPath);
        if (mId != null) {
            try {
                temp.append(URLEncoder.encode(mId, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                BaseCloudcheckLogger.debug("This JVM doesnt support UTF-8 encoding.");
            }
        }
        return temp.toString();
    }
}
