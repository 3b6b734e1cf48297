package com.weldabex.cloudcheck.smartifi.server.requests;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.GetEquipmentDetailByWifiDeviceTypeResponse;

/**
 * Asks for the equipment details of the current router's model (device type).
 */
public class GetEquipmentDetailByWifiDeviceTypeRequest extends ServiceRequest<GetEquipmentDetailByWifiDeviceTypeResponse> {

    public GetEquipmentDetailByWifiDeviceTypeRequest() {
        super(GetEquipmentDetailByWifiDeviceTypeResponse.class, ServicesAPI.ObtainEquipmentDetailByWifiDeviceType.PATH,
                ServicesAPI.ObtainEquipmentDetailByWifiDeviceType.VERB,
                Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiDeviceType().getData(), null);
    }
}
