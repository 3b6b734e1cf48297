/*
 * Pairs a caller-supplied AsusWebConsole1 with a new AsusTelnetConsole for the same host, so
 * RouterHandler's generic operations run against ASUS routers.
 */
package com.weldabex.cloudcheck.wifi.handlers;

import com.weldabex.cloudcheck.wifi.consoles.AsusTelnetConsole;
import com.weldabex.cloudcheck.wifi.consoles.AsusWebConsole1;

/**
 * Class AsusHandler1: Router handler for ASUS routers using the first web console variant.
 */
@SuppressWarnings("nls")
public class AsusHandler1 extends RouterHandler<AsusWebConsole1, AsusTelnetConsole>  {

    private static final String VENDOR_NAME = "ASUS";
    
    private static String TAG = AsusHandler1.class.getName() + ": ";

    public AsusHandler1(String host, AsusWebConsole1 webConsole) {
        this.webConsole = webConsole;
        this.telnetConsole = new AsusTelnetConsole();
        // Telnet port is hard-coded to 23; the web console's settings are not consulted.
        telnetConsole.setHost(host, 23);
    }


    @Override
    public String getVendor() {

        return VENDOR_NAME;
    }

}
