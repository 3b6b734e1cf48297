package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.GetEmailPreferenceResponse;

/**
 * Gets the signed-in user's weekly e-mail report preference.
 */
public class GetEmailPreferenceCommand extends ServiceCommand<GetEmailPreferenceResponse> {

    public static final String TAG = GetEmailPreferenceCommand.class.getSimpleName();

    public GetEmailPreferenceCommand() {
        super(TAG);
    }

    @Override
    protected BaseAbstractRequest<GetEmailPreferenceResponse> createRequest() {
        return request(GetEmailPreferenceResponse.class, ServicesAPI.ObtainEmailPreference.PATH, ServicesAPI.ObtainEmailPreference.VERB, null, null);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_GET_EMAIL_PREFERENCE;
    }
}
