/*
 * Message-carrying throwable; it extends Throwable, so catch (Exception) misses it.
 */
package com.weldabex.cloudcheck.wifi.exceptions;

@SuppressWarnings("nls")
public class AgentNotRunning extends Throwable {
    public AgentNotRunning(String msg) {
        super(msg);
    }
}
