package com.weldabex.cloudcheck.smartifi.server.responses;

import com.weldabex.cloudcheck.smartifi.server.responses.data.AgentWrapper;

/**
 * Where the agent installer is downloaded from.
 */
public class GetWifiAgentWrapperResponse extends BaseServerResponse<AgentWrapper> {
}
