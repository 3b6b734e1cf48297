package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.GetMaxAgentVersionResponse;

/**
 * Gets the highest agent version the service supports.
 */
public class GetMaxAgentVersionCommand extends ServiceCommand<GetMaxAgentVersionResponse> {

    public static final String TAG = GetMaxAgentVersionCommand.class.getSimpleName();

    public GetMaxAgentVersionCommand() {
        super(TAG);
    }

    @Override
    protected BaseAbstractRequest<GetMaxAgentVersionResponse> createRequest() {
        return request(GetMaxAgentVersionResponse.class, ServicesAPI.ObtainMaxAgentVersion.PATH, ServicesAPI.ObtainMaxAgentVersion.VERB, null, null);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_GET_MAX_AGENT_VERSION;
    }
}
