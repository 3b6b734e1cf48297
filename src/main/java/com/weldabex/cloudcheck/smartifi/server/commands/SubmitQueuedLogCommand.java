package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.requests.ServiceRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.SubmitLogResponse;

/**
 * Submits the log kept in the outbox after a failed submission.
 */
public class SubmitQueuedLogCommand extends ServiceCommand<SubmitLogResponse> {

    public static final String TAG = SubmitQueuedLogCommand.class.getSimpleName();

    private final String mAdditionalParameters;
    private final String mLog;

    public SubmitQueuedLogCommand(String additionalParameters, String log) {
        super(TAG);
        mAdditionalParameters = additionalParameters;
        mLog = log;
    }

    @Override
    protected BaseAbstractRequest<SubmitLogResponse> createRequest() {
        return request(SubmitLogResponse.class, ServicesAPI.SubmitQueuedLog.PATH, ServicesAPI.SubmitQueuedLog.VERB, null, ServiceRequest.body("additionalParameters", mAdditionalParameters, "log", mLog));
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_SUBMIT_QUEUED_LOG;
    }
}
