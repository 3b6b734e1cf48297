package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.AgentPresentInfo;

public class IsAgentPresentInfoResponse extends BaseWifiDeviceResponse<AgentPresentInfo> {
}
