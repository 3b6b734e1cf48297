package com.weldabex.cloudcheck.common;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Checks a port number and whether a TCP port answers.
 */
public class PortUtils {

    /** @throws IllegalArgumentException unless 1 &lt;= port &lt;= 65535 */
    public static void checkPortAndThrow(int port) {
        if (port < 1 || port > 65535) {
            throw new IllegalArgumentException("Invalid port: " + port);
        }
    }

    /** True if a TCP connection to host:port succeeds within timeoutMs, trying up to tries times. */
    public static boolean isPortOpen(String host, int port, int tries, int timeoutMs) {
        for (int i = 0; i < tries; i++) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), timeoutMs);
                return true;
            } catch (IOException e) {
                // next try
            }
        }
        return false;
    }
}
