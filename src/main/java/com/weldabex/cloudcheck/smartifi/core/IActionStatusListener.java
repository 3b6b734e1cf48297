package com.weldabex.cloudcheck.smartifi.core;

/**
 * Told by ActionController of each status change of the action it registered for. The extra data
 * is the command's result, or null.
 */
public interface IActionStatusListener<K> {

    void actionStatusChange(MonitoredAction action, ActionController.State state, K extraData);
}
