package com.weldabex.cloudcheck.smartifi.server.responses;

import com.weldabex.cloudcheck.smartifi.server.responses.data.ResourceBundle;

/**
 * Texts of the resource bundle, or its version or default language.
 */
public class GetResourceBundleResponse extends BaseServerResponse<ResourceBundle> {
}
