package com.weldabex.cloudcheck.smartifi.server.requests;

import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.SubmitLogResponse;

/**
 * Submits a log text with its additional parameters.
 */
public class SubmitLogCommandRequest extends ServiceRequest<SubmitLogResponse> {

    public SubmitLogCommandRequest(String additionalParameters, String log) {
        super(SubmitLogResponse.class, ServicesAPI.SubmitLog.PATH, ServicesAPI.SubmitLog.VERB, null, body("additionalParameters", additionalParameters, "log", log));
    }
}
