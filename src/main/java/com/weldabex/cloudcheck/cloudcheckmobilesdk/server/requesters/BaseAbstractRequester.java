package com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requesters;

import android.content.Context;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.server.core.HttpManager;
import com.weldabex.cloudcheck.smartifi.server.requesters.Requester;

/**
 * Runs one request on the calling thread and keeps its response. A response that
 * {@link #isValid(Object)} refuses, or any HTTP status other than 2xx, ends as ERROR; a server that
 * can't be reached ends as CONNECTION_ERROR.
 */
public abstract class BaseAbstractRequester<T> implements Requester {

    private static final String TAG = BaseAbstractRequester.class.getSimpleName();

    /** Base URL of the service, ending with "/". */
    protected final String mUrl;
    private T mResponse;

    protected BaseAbstractRequester(String url) {
        mUrl = url;
    }

    @Override
    public Status execute(Context context) {
        mResponse = null;
        try {
            T response = request(context);
            if (isValid(response)) {
                mResponse = response;
                return Status.DONE;
            }
            BaseCloudcheckLogger.error(TAG, "Invalid answer from " + mUrl);
            return Status.ERROR;
        } catch (HttpManager.HttpManagerIOException e) {
            BaseCloudcheckLogger.error(TAG, "Unable to reach " + mUrl);
            return Status.CONNECTION_ERROR;
        } catch (Exception e) {
            BaseCloudcheckLogger.error(TAG, "Request to " + mUrl + " failed. " + e);
            return Status.ERROR;
        }
    }

    public T getResponse() {
        return mResponse;
    }

    protected boolean isValid(T response) {
        return response != null;
    }

    protected abstract T request(Context context) throws Exception;
}
