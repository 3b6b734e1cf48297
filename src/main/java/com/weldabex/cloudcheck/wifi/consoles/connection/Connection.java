/*
 * Contract for talking to one host over HTTP or HTTPS and Telnet: set scheme, host and ports
 * first, then probe Telnet or send requests.
 */
package com.weldabex.cloudcheck.wifi.consoles.connection;

import java.io.IOException;

public interface Connection {
    
    
    boolean isTelnetEnabled(int timeout);
    
    void setScheme(String scheme);

    void setHttpPort(int port);

    void setTelnetPort(int port);

    void setHost(String host);

    String sendAndWaitForResponse(String request, int timeout) throws IOException;

    void waitForTelnetToBeEnabled(int timeout);
}
