package com.weldabex.cloudcheck.wifi.handlers;

import com.weldabex.cloudcheck.wifi.consoles.ZteWebConsole;
import com.weldabex.cloudcheck.wifi.consoles.RouterTelnetConsole;

/**
 * From another version of the app: named only by a RouterTypeDetector branch that no detector
 * reaches (its detectors build ASUS consoles alone). Only what lets that branch compile.
 */
public class ZteHandler extends RouterHandler<ZteWebConsole, RouterTelnetConsole> {

    public ZteHandler(String host, ZteWebConsole webConsole) {
        this.webConsole = webConsole;
    }

    @Override
    public String getVendor() {
        return "ZTE";
    }
}
