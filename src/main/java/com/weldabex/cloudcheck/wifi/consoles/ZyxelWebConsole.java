package com.weldabex.cloudcheck.wifi.consoles;

import com.weldabex.cloudcheck.wifi.consoles.connection.Connection;

/**
 * From another version of the app: named only by a RouterTypeDetector branch that no detector
 * reaches (its detectors build ASUS consoles alone). Only what lets that branch compile.
 */
public abstract class ZyxelWebConsole extends WebConsole {

    public ZyxelWebConsole(final Connection connection) {
        super(connection);
    }
}
