package com.weldabex.cloudcheck.smartifi.server.responses;

import com.weldabex.cloudcheck.smartifi.server.responses.data.EAConsent;

/**
 * Consents held for the Wi-Fi device after the data collection consent.
 */
public class SubmitDataCollectionConsentResponse extends BaseServerResponse<EAConsent> {
}
