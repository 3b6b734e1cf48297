package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.GetResourceBundleResponse;

/**
 * Gets the texts of the resource bundle for a language.
 */
public class GetMessageResourcesForLanguageCommand extends ServiceCommand<GetResourceBundleResponse> {

    public static final String TAG = GetMessageResourcesForLanguageCommand.class.getSimpleName();

    private final String mLanguage;

    public GetMessageResourcesForLanguageCommand(String language) {
        super(TAG);
        mLanguage = language;
    }

    @Override
    protected BaseAbstractRequest<GetResourceBundleResponse> createRequest() {
        return request(GetResourceBundleResponse.class, ServicesAPI.ObtainMessageResourcesForLanguage.PATH, ServicesAPI.ObtainMessageResourcesForLanguage.VERB, mLanguage, null);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_GET_SPECIFIC_MESSAGE_RESOURCE_FOR_LANGUAGE;
    }
}
