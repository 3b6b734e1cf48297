package com.weldabex.cloudcheck.smartifi.wifidevice.responses.data;

import java.util.ArrayList;

/**
 * The agents an SSDP search found, one entry per announced BSSID.
 */
public class AgentsScannerResult {

    private final ArrayList<SSDPInfo> mAgentsScanner;

    public AgentsScannerResult(ArrayList<SSDPInfo> agentsScanner) {
        mAgentsScanner = agentsScanner;
    }

    public ArrayList<SSDPInfo> getAgentsScanner() {
        return mAgentsScanner;
    }
}
