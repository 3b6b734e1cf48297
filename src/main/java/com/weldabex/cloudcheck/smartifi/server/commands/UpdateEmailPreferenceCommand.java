package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.requests.ServiceRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.UpdateEmailPreferenceResponse;

/**
 * Sets whether the signed-in user gets the weekly e-mail report.
 */
public class UpdateEmailPreferenceCommand extends ServiceCommand<UpdateEmailPreferenceResponse> {

    public static final String TAG = UpdateEmailPreferenceCommand.class.getSimpleName();

    private final boolean mIsWeekly;

    public UpdateEmailPreferenceCommand(boolean isWeekly) {
        super(TAG);
        mIsWeekly = isWeekly;
    }

    @Override
    protected BaseAbstractRequest<UpdateEmailPreferenceResponse> createRequest() {
        return request(UpdateEmailPreferenceResponse.class, ServicesAPI.UpdateEmailPreference.PATH, ServicesAPI.UpdateEmailPreference.VERB, null, ServiceRequest.body("value", String.valueOf(mIsWeekly)));
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_UPDATE_EMAIL_PREFERENCE;
    }
}
