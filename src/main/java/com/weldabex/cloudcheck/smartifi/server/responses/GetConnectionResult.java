package com.weldabex.cloudcheck.smartifi.server.responses;

import com.weldabex.cloudcheck.smartifi.server.responses.data.ConnectionInfo;

/**
 * Internet connection of a Wi-Fi device.
 */
public class GetConnectionResult extends BaseServerResponse<ConnectionInfo> {
}
