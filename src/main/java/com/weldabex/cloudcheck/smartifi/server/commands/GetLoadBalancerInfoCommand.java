package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.GetLoadBalancerInfoResponse;

/**
 * Gets the service's load balancer and Wi-Fi server.
 */
public class GetLoadBalancerInfoCommand extends ServiceCommand<GetLoadBalancerInfoResponse> {

    public static final String TAG = GetLoadBalancerInfoCommand.class.getSimpleName();

    public GetLoadBalancerInfoCommand() {
        super(TAG);
    }

    @Override
    protected BaseAbstractRequest<GetLoadBalancerInfoResponse> createRequest() {
        return request(GetLoadBalancerInfoResponse.class, ServicesAPI.ObtainLoadBalancerInfo.PATH, ServicesAPI.ObtainLoadBalancerInfo.VERB, null, null);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_GET_LOAD_BALANCER_INFO;
    }
}
