package com.weldabex.cloudcheck.basictests.speedtest.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.weldabex.cloudcheck.basictests.speedtest.common.services.response.CreateConnectionResponse;
import com.weldabex.cloudcheck.basictests.speedtest.common.services.response.GenericServerResponse;
import com.weldabex.cloudcheck.basictests.storage.BaseBasicTestsStorageManager;
import com.weldabex.cloudcheck.basictests.sync.ServiceException;
import com.weldabex.cloudcheck.basictests.sync.SyncStatus;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.Constants;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.requests.ServiceRequest;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Carries out the basic tests' cloud requests off the main thread (action ACTION_SYNC) and answers
 * the intent's STATUS_RECEIVER: RUNNING, then FINISHED with the result, or ERROR with a
 * ServiceException; every answer names the request under SERVICE_REQUEST_ID.
 * CREATE_CONNECTION gets a new connection id and stores it (FINISHED without
 * "create_connection_response" when none could be had); POST_COMMENT_FEEDBACK sends the rating of
 * a connection, getting a connection id first when none is stored.
 */
public class CloudcheckSyncServices extends IntentService {

    private static final String TAG = "CloudcheckSyncServices";
    public static final String SERVICE_REQUEST_ID = "com.weldabex.cloudcheck.basictests.sync.SyncConstants.SERVICE_REQUEST_ID";
    private static final String STATUS_RECEIVER = "com.weldabex.cloudcheck.basictests.sync.SyncConstants.STATUS_RECEIVER";
    public static final String SERVICE_EXCEPTION = "com.weldabex.cloudcheck.basictests.sync.SyncConstants.SERVICE_EXCEPTION";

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
        Bundle result = new Bundle();
        result.putSerializable(SERVICE_REQUEST_ID, request);
        send(receiver, SyncStatus.STATUS_RUNNING, new Bundle(result));
        try {
            if (request == CloudcheckServicesRequest.CREATE_CONNECTION) {
                CreateConnectionResponse response = createConnection();
                if (response != null) {
                    result.putSerializable("create_connection_response", response);
                }
            } else if (request == CloudcheckServicesRequest.POST_COMMENT_FEEDBACK) {
                postCommentFeedback(intent);
            } else {
                throw new IllegalArgumentException("Request not handled: " + request);
            }
            send(receiver, SyncStatus.STATUS_FINISHED, result);
        } catch (Exception e) {
            BaseCloudcheckLogger.error(TAG, "Request " + request + " failed: " + e);
            result.putSerializable(SERVICE_EXCEPTION, new ServiceException(String.valueOf(e.getMessage()), e));
            send(receiver, SyncStatus.STATUS_ERROR, result);
        }
    }

    private static void send(ResultReceiver receiver, SyncStatus status, Bundle data) {
        if (receiver != null) {
            receiver.send(status.ordinal(), data);
        }
    }

    /** A new connection id, stored; null when the cloud gave none. */
    private CreateConnectionResponse createConnection() {
        try {
            CreateConnectionResponse response = new ServiceRequest<>(CreateConnectionResponse.class, ServicesAPI.CreateConnection.PATH,
                    ServicesAPI.CreateConnection.VERB, null, null).executeRequest(ServiceRequest.availableToken());
            if (response != null && response.getCode() == 1000 && response.getData() != null) {
                BaseBasicTestsStorageManager.saveConnectionId(getApplicationContext(), response.getData().getConnectionId());
                return response;
            }
        } catch (Exception e) {
            BaseCloudcheckLogger.error(TAG, "No connection id: " + e);
        }
        return null;
    }

    private void postCommentFeedback(Intent intent) throws Exception {
        String connectionId = BaseBasicTestsStorageManager.getConnectionId(getApplicationContext());
        if (Constants.NO_CONNECTION_ID_STRING.equals(connectionId)) {
            CreateConnectionResponse created = createConnection();
            if (created == null) {
                throw new IllegalStateException("No connection id");
            }
            connectionId = created.getData().getConnectionId();
        }
        Map<String, Object> feedback = new LinkedHashMap<>();
        feedback.put("testId", intent.getStringExtra("TEST_ID"));
        feedback.put("overallRating", intent.getStringExtra("OVERAL_RATING"));
        feedback.put("comment", intent.getStringExtra("COMMENT"));
        String[] issues = intent.getStringArrayExtra("ISSUES");
        feedback.put("issues", issues != null ? Arrays.asList(issues) : null);
        feedback.put("isp", intent.getStringExtra("ISP"));
        feedback.put("servicePlan", intent.getStringExtra("SERVICE_PLAN"));
        GenericServerResponse response = new ServiceRequest<>(GenericServerResponse.class, ServicesAPI.ConnectionFeedback.PATH,
                ServicesAPI.ConnectionFeedback.VERB, connectionId, feedback).executeRequest(ServiceRequest.availableToken());
        if (response == null || response.getCode() != 1000) {
            throw new IllegalStateException("Feedback not taken: " + (response == null ? "no answer" : response.getCode()));
        }
    }
}
