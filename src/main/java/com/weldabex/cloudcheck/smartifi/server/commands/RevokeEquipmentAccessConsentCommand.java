package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.requests.ServiceRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.SubmitEquipmentConsentResponse;

/**
 * Withdraws the user's equipment access consent for the current Wi-Fi device.
 */
public class RevokeEquipmentAccessConsentCommand extends ServiceCommand<SubmitEquipmentConsentResponse> {

    public static final String TAG = RevokeEquipmentAccessConsentCommand.class.getSimpleName();

    private final String mUserId;

    public RevokeEquipmentAccessConsentCommand(String userId) {
        super(TAG);
        mUserId = userId;
    }

    @Override
    protected BaseAbstractRequest<SubmitEquipmentConsentResponse> createRequest() {
        return request(SubmitEquipmentConsentResponse.class, ServicesAPI.SubmitEquipmentConsent.PATH, ServicesAPI.SubmitEquipmentConsent.VERB,
                Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiDeviceId(), ServiceRequest.body("userId", mUserId, "allowed", "false"));
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_REVOKE_EQUIPMENT_ACCESS_CONSENT;
    }
}
