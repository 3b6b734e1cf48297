package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.PrebundledAgentPresentInfo;

public class IsAgentPrebundledInfoResponse extends BaseWifiDeviceResponse<PrebundledAgentPresentInfo> {
}
