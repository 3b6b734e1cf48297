package com.weldabex.cloudcheck.smartifi.server.requests;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.SubmitEquipmentConsentResponse;

/**
 * Submits the equipment access consent of a user for the current Wi-Fi device and its router type.
 */
public class SubmitEquipmentConsentRequest extends ServiceRequest<SubmitEquipmentConsentResponse> {

    public SubmitEquipmentConsentRequest(String userId, String routerType) {
        super(SubmitEquipmentConsentResponse.class, ServicesAPI.SubmitEquipmentConsent.PATH, ServicesAPI.SubmitEquipmentConsent.VERB, Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiDeviceId(), body("userId", userId, "routerType", routerType));
    }
}
