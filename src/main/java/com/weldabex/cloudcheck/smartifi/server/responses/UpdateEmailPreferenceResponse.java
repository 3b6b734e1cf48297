package com.weldabex.cloudcheck.smartifi.server.responses;

/**
 * Answer to a changed e-mail report preference.
 */
public class UpdateEmailPreferenceResponse extends BaseServerResponse<Void> {
}
