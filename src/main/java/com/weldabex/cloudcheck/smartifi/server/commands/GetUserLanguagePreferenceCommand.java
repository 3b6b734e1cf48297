package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.GetUserLanguagePreferenceResponse;

/**
 * Gets the signed-in user's language preference.
 */
public class GetUserLanguagePreferenceCommand extends ServiceCommand<GetUserLanguagePreferenceResponse> {

    public static final String TAG = GetUserLanguagePreferenceCommand.class.getSimpleName();

    public GetUserLanguagePreferenceCommand() {
        super(TAG);
    }

    @Override
    protected BaseAbstractRequest<GetUserLanguagePreferenceResponse> createRequest() {
        return request(GetUserLanguagePreferenceResponse.class, ServicesAPI.ObtainUserLanguagePreference.PATH, ServicesAPI.ObtainUserLanguagePreference.VERB, null, null);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_GET_USER_LANGUAGE_PREFERENCE;
    }
}
