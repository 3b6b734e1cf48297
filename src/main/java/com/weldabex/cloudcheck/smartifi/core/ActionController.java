package com.weldabex.cloudcheck.smartifi.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each command's status to the listeners registered for its action. Listeners may register
 * and unregister from any thread and from inside their own callback; a listener removed while a
 * status is being delivered gets no more calls from that delivery.
 */
public enum ActionController {
    INSTANCE;

    public enum State {
        STATE_NOT_FOUND,
        STATE_IN_PROGRESS,
        STATE_DONE,
        STATE_ERROR,
        STATE_CONNECTION_ERROR,
        STATE_UNAUTHORIZED
    }

    private final Map<MonitoredAction, CopyOnWriteArrayList<IActionStatusListener>> mListeners =
            new ConcurrentHashMap<MonitoredAction, CopyOnWriteArrayList<IActionStatusListener>>();

    public void registerListener(IActionStatusListener listener, MonitoredAction action) {
        CopyOnWriteArrayList<IActionStatusListener> listeners = mListeners.get(action);
        if (listeners == null) {
            mListeners.putIfAbsent(action, new CopyOnWriteArrayList<IActionStatusListener>());
            listeners = mListeners.get(action);
        }
        listeners.addIfAbsent(listener);
    }

    public void unregisterListener(IActionStatusListener listener) {
        for (CopyOnWriteArrayList<IActionStatusListener> listeners : mListeners.values()) {
            listeners.remove(listener);
        }
    }

    public void unregisterListener(IActionStatusListener listener, MonitoredAction action) {
        CopyOnWriteArrayList<IActionStatusListener> listeners = mListeners.get(action);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @SuppressWarnings("unchecked")
    public void setActionStatus(MonitoredAction action, State state, Object extraData) {
        CopyOnWriteArrayList<IActionStatusListener> listeners = mListeners.get(action);
        if (listeners == null) {
            return;
        }
        for (IActionStatusListener listener : listeners) {
            // The loop walks a snapshot: skip any listener an earlier one has just removed.
            if (listeners.contains(listener)) {
                listener.actionStatusChange(action, state, extraData);
            }
        }
    }
}
