package com.weldabex.cloudcheck.smartifi.server.responses;

import com.weldabex.cloudcheck.smartifi.server.responses.data.EAConsent;

/**
 * Consents held for a Wi-Fi device (data collection and equipment access).
 */
public class GetDataCollectionConsentResponse extends BaseServerResponse<EAConsent> {
}
