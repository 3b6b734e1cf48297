package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.AgentsScannerResult;

public class AgentsScannerResponse extends BaseWifiDeviceResponse<AgentsScannerResult> {
}
