package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.PrebundledAgentEnabledInfo;

public class IsAgentPrebundledEnabledInfoResponse extends BaseWifiDeviceResponse<PrebundledAgentEnabledInfo> {
}
