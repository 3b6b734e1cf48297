package com.weldabex.cloudcheck.smartifi.server.responses;

import com.weldabex.cloudcheck.smartifi.server.responses.data.LoadBalancerVersion;

/**
 * Load balancer and Wi-Fi server of the service.
 */
public class GetLoadBalancerInfoResponse extends BaseServerResponse<LoadBalancerVersion> {
}
