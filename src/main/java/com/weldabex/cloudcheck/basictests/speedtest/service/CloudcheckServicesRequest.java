package com.weldabex.cloudcheck.basictests.speedtest.service;

/**
 * The requests CloudcheckSyncServices carries out, named in its intent's SERVICE_REQUEST_ID extra.
 */
public enum CloudcheckServicesRequest {
    CREATE_CONNECTION,
    POST_COMMENT_FEEDBACK
}
