package com.weldabex.cloudcheck.smartifi.server.responses;

/**
 * Answer to a submitted log.
 */
public class SubmitLogResponse extends BaseServerResponse<Void> {
}
