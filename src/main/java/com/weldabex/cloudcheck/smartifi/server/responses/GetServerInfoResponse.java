package com.weldabex.cloudcheck.smartifi.server.responses;

import com.weldabex.cloudcheck.smartifi.server.responses.data.ServerInfo;

/**
 * Version of the service.
 */
public class GetServerInfoResponse extends BaseServerResponse<ServerInfo> {
}
