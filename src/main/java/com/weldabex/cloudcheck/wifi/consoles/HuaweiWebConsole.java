package com.weldabex.cloudcheck.wifi.consoles;

import com.weldabex.cloudcheck.wifi.consoles.connection.Connection;

/**
 * From another version of the app: only named in RouterTypeDetector's handler mapping, which no
 * detector reaches (its detectors build ASUS consoles alone). Kept to the least that lets
 * RouterTypeDetector compile; it has no behaviour of its own.
 */
public abstract class HuaweiWebConsole extends WebConsole {

    protected HuaweiWebConsole(final Connection connection) {
        super(connection);
    }
}
