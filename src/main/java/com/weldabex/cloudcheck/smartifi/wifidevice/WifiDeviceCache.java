package com.weldabex.cloudcheck.smartifi.wifidevice;

import java.util.HashMap;
import java.util.Map;

/**
 * Numbered slots of values read from the Wi-Fi device (see WifiDeviceManager for the slots). Shared
 * by the manager and its installation utility, from several threads.
 */
public class WifiDeviceCache {

    private final Map<Integer, Object> mSlots = new HashMap<>();

    public synchronized Object get(int slot) {
        return mSlots.get(slot);
    }

    public synchronized void put(int slot, Object value) {
        mSlots.put(slot, value);
    }

    public synchronized void clean() {
        mSlots.clear();
    }
}
