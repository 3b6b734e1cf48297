package com.weldabex.cloudcheck.smartifi.server.responses;

import com.weldabex.cloudcheck.smartifi.server.responses.data.GeneralWifiResult;

/**
 * Overall and per-interface recommendations of a Wi-Fi device, with their severities.
 */
public class GetOverallRecommendationsResult extends BaseServerResponse<GeneralWifiResult> {
}
