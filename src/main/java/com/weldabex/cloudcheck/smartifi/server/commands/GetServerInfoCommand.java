package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.GetServerInfoResponse;

/**
 * Gets the service's version.
 */
public class GetServerInfoCommand extends ServiceCommand<GetServerInfoResponse> {

    public static final String TAG = GetServerInfoCommand.class.getSimpleName();

    public GetServerInfoCommand() {
        super(TAG);
    }

    @Override
    protected BaseAbstractRequest<GetServerInfoResponse> createRequest() {
        return request(GetServerInfoResponse.class, ServicesAPI.ObtainServerInfo.PATH, ServicesAPI.ObtainServerInfo.VERB, null, null);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_GET_CLOUDCHECK_SERVER_VERSION;
    }
}
