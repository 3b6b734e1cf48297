package com.weldabex.cloudcheck.basictests.speedtest.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.weldabex.cloudcheck.basictests.speedtest.common.services.response.CreateConnectionResponse;
import com.weldabex.cloudcheck.basictests.storage.BaseBasicTestsStorageManager;
import com.weldabex.cloudcheck.basictests.sync.SyncStatus;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.requests.BaseRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;

/**
 * Carries out the basic tests' cloud requests off the main thread (action ACTION_SYNC) and reports
 * RUNNING, then FINISHED with the answer, to the intent's STATUS_RECEIVER; a request it does not
 * carry out is answered ERROR. CREATE_CONNECTION gets a new connection id and stores it.
 */
public class CloudcheckSyncServices extends IntentService {

    private static final String TAG = "CloudcheckSyncServices";
    private static final String SERVICE_REQUEST_ID = "com.weldabex.cloudcheck.basictests.sync.SyncConstants.SERVICE_REQUEST_ID";
    private static final String STATUS_RECEIVER = "com.weldabex.cloudcheck.basictests.sync.SyncConstants.STATUS_RECEIVER";

    public CloudcheckSyncServices() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !Intent.ACTION_SYNC.equals(intent.getAction())) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra(STATUS_RECEIVER);
        CloudcheckServicesRequest request = (CloudcheckServicesRequest) intent.getSerializableExtra(SERVICE_REQUEST_ID);
        send(receiver, SyncStatus.STATUS_RUNNING, Bundle.EMPTY);
        if (request != CloudcheckServicesRequest.CREATE_CONNECTION) {
            BaseCloudcheckLogger.error(TAG, "Request not handled: " + request);
            send(receiver, SyncStatus.STATUS_ERROR, Bundle.EMPTY);
            return;
        }
        // FINISHED without a response tells the caller that no connection id could be had.
        Bundle result = new Bundle();
        try {
            CreateConnectionResponse response = new CreateConnectionRequest().executeRequest(token());
            if (response != null && response.getCode() == 1000 && response.getData() != null) {
                BaseBasicTestsStorageManager.saveConnectionId(getApplicationContext(), response.getData().getConnectionId());
                result.putSerializable("create_connection_response", response);
            }
        } catch (Exception e) {
            BaseCloudcheckLogger.error(TAG, "No connection id: " + e);
        }
        send(receiver, SyncStatus.STATUS_FINISHED, result);
    }

    private static void send(ResultReceiver receiver, SyncStatus status, Bundle data) {
        if (receiver != null) {
            receiver.send(status.ordinal(), data);
        }
    }

    /** The signed-in user's token, else the application token, as the other cloud requests use. */
    private static Token token() {
        LoginManager loginManager = Cloudcheck.APPLICATION.getLoginManager();
        return loginManager != null && loginManager.isLogged() ? loginManager.getUserToken()
                : Cloudcheck.APPLICATION.getApplicationTokenManager().getToken(
                        Cloudcheck.APPLICATION.getRunningEnvironmentManager().getEnvironment().getUrl());
    }

    private static class CreateConnectionRequest extends BaseRequest<CreateConnectionResponse> {
        @Override
        protected CreateConnectionResponse executeRequestImpl(Token token) throws Exception {
            mHttpBuilder.urlTarget(mUrl);
            mHttpBuilder.headerParams(mHeaderParameter);
            mHttpManager = mHttpBuilder.build(ServicesAPI.CreateConnection.VERB);
            return mHttpManager.execute(CreateConnectionResponse.class);
        }

        @Override
        protected String prepareUrl() {
            return Cloudcheck.APPLICATION.getRunningEnvironmentManager().getEnvironment().getUrl()
                    + ServicesAPI.CreateConnection.PATH;
        }
    }
}
