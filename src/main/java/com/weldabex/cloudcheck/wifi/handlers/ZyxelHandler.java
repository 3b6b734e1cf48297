package com.weldabex.cloudcheck.wifi.handlers;

import com.weldabex.cloudcheck.wifi.consoles.ZyxelWebConsole;
import com.weldabex.cloudcheck.wifi.consoles.RouterTelnetConsole;

/**
 * From another version of the app: named only by a RouterTypeDetector branch that no detector
 * reaches (its detectors build ASUS consoles alone). Only what lets that branch compile.
 */
public class ZyxelHandler extends RouterHandler<ZyxelWebConsole, RouterTelnetConsole> {

    public ZyxelHandler(String host, ZyxelWebConsole webConsole) {
        this.webConsole = webConsole;
    }

    @Override
    public String getVendor() {
        return "ZYXEL";
    }
}
