package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.requests.ServiceRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.UpdateLanguagePreferenceResponse;

/**
 * Sets the signed-in user's language preference.
 */
public class UpdateUserLanguagePreferencesCommand extends ServiceCommand<UpdateLanguagePreferenceResponse> {

    public static final String TAG = UpdateUserLanguagePreferencesCommand.class.getSimpleName();

    private final String mLanguage;

    public UpdateUserLanguagePreferencesCommand(String language) {
        super(TAG);
        mLanguage = language;
    }

    @Override
    protected BaseAbstractRequest<UpdateLanguagePreferenceResponse> createRequest() {
        return request(UpdateLanguagePreferenceResponse.class, ServicesAPI.UpdateUserLanguagePreference.PATH, ServicesAPI.UpdateUserLanguagePreference.VERB, null, ServiceRequest.body("value", mLanguage));
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_UPDATE_USER_LANGUAGE_PREFERENCE;
    }
}
