package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

import com.weldabex.cloudcheck.protobuf.WifiServiceManager;

public class WaitForAgentToBeReadyResponse extends BaseWifiDeviceResponse<WifiServiceManager.WaitingForAgentToBeReadyResult> {
}
