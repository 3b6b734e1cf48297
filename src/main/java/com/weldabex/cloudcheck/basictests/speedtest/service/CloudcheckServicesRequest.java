package com.weldabex.cloudcheck.basictests.speedtest.service;

import com.weldabex.cloudcheck.basictests.sync.IServiceRequest;

/**
 * The requests CloudcheckSyncServices carries out, named in its intent's SERVICE_REQUEST_ID extra.
 */
public enum CloudcheckServicesRequest implements IServiceRequest {
    CREATE_CONNECTION,
    POST_COMMENT_FEEDBACK;

    @Override
    public int getIdentifier() {
        return ordinal();
    }
}
