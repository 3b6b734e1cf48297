package com.weldabex.cloudcheck.smartifi.server.responses;

import com.weldabex.cloudcheck.smartifi.server.responses.data.EquipmentDetails;

/**
 * Equipment details of a router model.
 */
public class GetEquipmentDetailByWifiDeviceTypeResponse extends BaseServerResponse<EquipmentDetails> {
}
