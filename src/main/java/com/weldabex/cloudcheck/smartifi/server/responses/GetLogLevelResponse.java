package com.weldabex.cloudcheck.smartifi.server.responses;

import com.weldabex.cloudcheck.smartifi.server.responses.data.PreferenceItems;

/**
 * Logging level for the app, as the first item's value.
 */
public class GetLogLevelResponse extends BaseServerResponse<PreferenceItems> {
}
