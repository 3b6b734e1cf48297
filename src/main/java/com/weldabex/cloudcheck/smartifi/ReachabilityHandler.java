package com.weldabex.cloudcheck.smartifi;

/**
 * Reacts to a reachability change, e.g. by showing the not-connected screen. Returns true when it
 * has handled a loss of reachability.
 */
public interface ReachabilityHandler {

    boolean handleReachability();
}
