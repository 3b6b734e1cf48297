package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.GetWifiAgentWrapperResponse;

/**
 * Gets the URL the agent installer is downloaded from.
 */
public class GetWifiWrapperCommand extends ServiceCommand<GetWifiAgentWrapperResponse> {

    public static final String TAG = GetWifiWrapperCommand.class.getSimpleName();

    public GetWifiWrapperCommand() {
        super(TAG);
    }

    @Override
    protected BaseAbstractRequest<GetWifiAgentWrapperResponse> createRequest() {
        return request(GetWifiAgentWrapperResponse.class, ServicesAPI.ObtainWifiWrapper.PATH, ServicesAPI.ObtainWifiWrapper.VERB, null, null);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_GET_WIFI_WRAPPER;
    }
}
