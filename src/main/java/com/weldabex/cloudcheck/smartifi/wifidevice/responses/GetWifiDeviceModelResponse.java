package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceModel;

public class GetWifiDeviceModelResponse extends BaseWifiDeviceResponse<WifiDeviceModel> {
}
