package com.weldabex.cloudcheck.smartifi.server.responses;

import com.weldabex.cloudcheck.smartifi.server.responses.data.StationWifiResult;

/**
 * Wi-Fi result of a Wi-Fi device.
 */
public class GetStationsWifiResultResponse extends BaseServerResponse<StationWifiResult> {
}
