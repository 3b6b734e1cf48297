/*
 * Joins a caller-supplied AsusWebConsole2 with a freshly built AsusTelnetConsole on the same host,
 * letting RouterHandler's shared logic drive these ASUS routers.
 */
package com.weldabex.cloudcheck.wifi.handlers;

import com.weldabex.cloudcheck.wifi.consoles.AsusTelnetConsole;
import com.weldabex.cloudcheck.wifi.consoles.AsusWebConsole2;

/**
 * Class AsusHandler2: Router handler for ASUS routers using the second web console variant.
 */
@SuppressWarnings("nls")
public class AsusHandler2 extends RouterHandler<AsusWebConsole2, AsusTelnetConsole>  {

    private static final String VENDOR_NAME = "ASUS";
    
    private static String TAG = AsusHandler2.class.getName() + ": ";

    public AsusHandler2(String host, AsusWebConsole2 webConsole) {
        this.webConsole = webConsole;
        this.telnetConsole = new AsusTelnetConsole();
        // Port 23 is fixed here rather than taken from the web console or the caller.
        telnetConsole.setHost(host, 23);
    }


    @Override
    public String getVendor() {

        return VENDOR_NAME;
    }

}
