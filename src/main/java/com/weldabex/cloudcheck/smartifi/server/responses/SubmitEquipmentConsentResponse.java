package com.weldabex.cloudcheck.smartifi.server.responses;

import com.weldabex.cloudcheck.smartifi.server.responses.data.EAConsent;

/**
 * Consents held for the Wi-Fi device after the equipment access consent.
 */
public class SubmitEquipmentConsentResponse extends BaseServerResponse<EAConsent> {
}
