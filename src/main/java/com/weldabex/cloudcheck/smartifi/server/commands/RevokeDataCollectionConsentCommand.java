package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.requests.ServiceRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.SubmitDataCollectionConsentResponse;

/**
 * Withdraws the user's data collection consent for the current Wi-Fi device.
 */
public class RevokeDataCollectionConsentCommand extends ServiceCommand<SubmitDataCollectionConsentResponse> {

    public static final String TAG = RevokeDataCollectionConsentCommand.class.getSimpleName();

    private final String mUserId;

    public RevokeDataCollectionConsentCommand(String userId) {
        super(TAG);
        mUserId = userId;
    }

    @Override
    protected BaseAbstractRequest<SubmitDataCollectionConsentResponse> createRequest() {
        return request(SubmitDataCollectionConsentResponse.class, ServicesAPI.SubmitDataCollectionConsent.PATH, ServicesAPI.SubmitDataCollectionConsent.VERB,
                Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiDeviceId(), ServiceRequest.body("userId", mUserId, "allowed", "false"));
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_REVOKE_DATA_COLLECTION_CONSENT;
    }
}
