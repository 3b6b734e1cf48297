package com.weldabex.cloudcheck.smartifi.server.responses;

import com.weldabex.cloudcheck.smartifi.server.responses.data.PreferenceItems;

/**
 * Highest agent version supported, as the first item's value.
 */
public class GetMaxAgentVersionResponse extends BaseServerResponse<PreferenceItems> {
}
