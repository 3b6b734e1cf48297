package com.weldabex.cloudcheck.smartifi.server.responses;

import com.weldabex.cloudcheck.smartifi.server.responses.data.PreferenceItems;

/**
 * Weekly e-mail report preference: the first item's value is "true" or "false".
 */
public class GetEmailPreferenceResponse extends BaseServerResponse<PreferenceItems> {
}
