package com.weldabex.cloudcheck.smartifi.server.responses;

/**
 * Answer to a changed language preference.
 */
public class UpdateLanguagePreferenceResponse extends BaseServerResponse<Void> {
}
