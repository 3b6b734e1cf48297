package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.GetConnectionResult;

/**
 * Gets the current Wi-Fi device's internet connection (its ISP).
 */
public class GetConnectionCommand extends ServiceCommand<GetConnectionResult> {

    public static final String TAG = GetConnectionCommand.class.getSimpleName();

    public GetConnectionCommand() {
        super(TAG);
    }

    @Override
    protected BaseAbstractRequest<GetConnectionResult> createRequest() {
        return request(GetConnectionResult.class, ServicesAPI.ObtainConnection.PATH, ServicesAPI.ObtainConnection.VERB,
                Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiDeviceId(), null);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_GET_CONNECTION;
    }
}
