package com.weldabex.cloudcheck.smartifi.server.responses;

import com.weldabex.cloudcheck.smartifi.server.responses.data.PreferenceItems;

/**
 * Language preference, as the first item's value.
 */
public class GetUserLanguagePreferenceResponse extends BaseServerResponse<PreferenceItems> {
}
