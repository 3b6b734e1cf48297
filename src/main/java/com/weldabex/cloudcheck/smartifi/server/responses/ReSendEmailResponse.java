package com.weldabex.cloudcheck.smartifi.server.responses;

/**
 * Answer to a verification e-mail sent again.
 */
public class ReSendEmailResponse extends BaseServerResponse<Void> {
}
