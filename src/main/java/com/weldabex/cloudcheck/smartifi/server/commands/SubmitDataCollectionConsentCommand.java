package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.requests.ServiceRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.SubmitDataCollectionConsentResponse;

/**
 * Submits the user's data collection consent for the current Wi-Fi device.
 */
public class SubmitDataCollectionConsentCommand extends ServiceCommand<SubmitDataCollectionConsentResponse> {

    public static final String TAG = SubmitDataCollectionConsentCommand.class.getSimpleName();

    private final String mUserId;

    public SubmitDataCollectionConsentCommand(String userId) {
        super(TAG);
        mUserId = userId;
    }

    @Override
    protected BaseAbstractRequest<SubmitDataCollectionConsentResponse> createRequest() {
        return request(SubmitDataCollectionConsentResponse.class, ServicesAPI.SubmitDataCollectionConsent.PATH, ServicesAPI.SubmitDataCollectionConsent.VERB, Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiDeviceId(), ServiceRequest.body("userId", mUserId));
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_SUBMIT_DATA_COLLECTION_CONSENT;
    }
}
