package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.GetLogLevelResponse;

/**
 * Gets the logging level the service asks the app to use.
 */
public class GetLogLevelCommand extends ServiceCommand<GetLogLevelResponse> {

    public static final String TAG = GetLogLevelCommand.class.getSimpleName();

    public GetLogLevelCommand() {
        super(TAG);
    }

    @Override
    protected BaseAbstractRequest<GetLogLevelResponse> createRequest() {
        return request(GetLogLevelResponse.class, ServicesAPI.ObtainLogLevel.PATH, ServicesAPI.ObtainLogLevel.VERB, null, null);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_GET_LOG_LEVEL;
    }
}
