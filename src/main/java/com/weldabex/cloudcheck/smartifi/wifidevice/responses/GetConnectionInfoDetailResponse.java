package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WANInfo;

public class GetConnectionInfoDetailResponse extends BaseWifiDeviceResponse<WANInfo> {
}
