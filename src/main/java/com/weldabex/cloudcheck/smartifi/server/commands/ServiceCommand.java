package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncAPICallCommand;
import com.weldabex.cloudcheck.smartifi.server.core.HttpManager;
import com.weldabex.cloudcheck.smartifi.server.requests.ServiceRequest;

import java.net.HttpURLConnection;

/**
 * One request to the service in one step, with the available token (the user's when signed in).
 * A response ends as STATE_DONE with it as data; a null response or any failure as STATE_ERROR,
 * a 401 as STATE_UNAUTHORIZED and an unreachable server as STATE_CONNECTION_ERROR.
 */
public abstract class ServiceCommand<K> extends AsyncAPICallCommand<K> {

    private final String mTag;

    protected ServiceCommand(String tag) {
        super(tag);
        mTag = tag;
    }

    protected abstract BaseAbstractRequest<?> createRequest();

    /** The command's data from the request's response (by default the response itself). */
    @SuppressWarnings("unchecked")
    protected K toExtraData(Object response) {
        return (K) response;
    }

    /** A request to a ServicesAPI operation. */
    protected static <T> BaseAbstractRequest<T> request(Class<T> responseClass, String path, HttpManager.Verb verb, String id, Object body) {
        return new ServiceRequest<>(responseClass, path, verb, id, body);
    }

    @Override
    protected void executeStepForApiCallInBackground(int step) {
        BaseCloudcheckLogger.debug(mTag, "++ " + mTag + " Step " + step);
        mState = ActionController.State.STATE_ERROR;
        try {
            Object response = createRequest().executeRequest(getAvailableToken());
            if (response != null) {
                mExtraData = toExtraData(response);
                mState = ActionController.State.STATE_DONE;
            } else {
                BaseCloudcheckLogger.debug(mTag, "Response object is null.");
            }
        } catch (HttpManager.HttpManagerResponseException e) {
            BaseCloudcheckLogger.error(mTag, "Request failed. " + e.getMessage());
            if (e.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                mState = ActionController.State.STATE_UNAUTHORIZED;
            }
        } catch (HttpManager.HttpManagerIOException e) {
            BaseCloudcheckLogger.error(mTag, "Request failed. Connection error.");
            mState = ActionController.State.STATE_CONNECTION_ERROR;
        } catch (Exception e) {
            BaseCloudcheckLogger.error(mTag, "Request failed. " + e);
        }
        BaseCloudcheckLogger.debug(mTag, "-- " + mTag + " Step " + step);
    }

    @Override
    public int getStepsToExecute() {
        return 1;
    }

    @Override
    public void prepareExecution() {
        // Nothing to prepare
    }
}
