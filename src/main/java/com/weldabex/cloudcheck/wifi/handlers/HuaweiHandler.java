package com.weldabex.cloudcheck.wifi.handlers;

import com.weldabex.cloudcheck.wifi.consoles.RouterTelnetConsole;
import com.weldabex.cloudcheck.wifi.consoles.HuaweiWebConsole;

/**
 * From another version of the app: only named in RouterTypeDetector's handler mapping, which no
 * detector reaches (its detectors build ASUS consoles alone). Kept to the least that lets
 * RouterTypeDetector compile: it holds the web console and has no telnet console.
 */
public class HuaweiHandler extends RouterHandler<HuaweiWebConsole, RouterTelnetConsole> {

    public HuaweiHandler(String host, HuaweiWebConsole webConsole) {
        this.webConsole = webConsole;
    }

    @Override
    public String getVendor() {
        return "HUAWEI";
    }
}
