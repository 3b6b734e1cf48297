package com.weldabex.cloudcheck.wifi.handlers;

import com.weldabex.cloudcheck.wifi.consoles.AirTiesWebConsole;
import com.weldabex.cloudcheck.wifi.consoles.RouterTelnetConsole;

/**
 * From another version of the app: named only by a RouterTypeDetector branch that no detector
 * reaches (its detectors build ASUS consoles alone). Only what lets that branch compile.
 */
public class AirTiesHandler extends RouterHandler<AirTiesWebConsole, RouterTelnetConsole> {

    public AirTiesHandler(String host, AirTiesWebConsole webConsole) {
        this.webConsole = webConsole;
    }

    @Override
    public String getVendor() {
        return "AIRTIES";
    }
}
