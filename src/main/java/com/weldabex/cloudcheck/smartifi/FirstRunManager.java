package com.weldabex.cloudcheck.smartifi;

import com.weldabex.cloudcheck.common.StoreManager;

/**
 * Remembers whether the network boost set-up (Smartifi) has been initialized once on this device.
 */
public class FirstRunManager {

    private static final String SMARTIFI_INITIALIZED = "FirstRunManagerSmartifiInitialized";

    private final StoreManager mStoreManager;

    public FirstRunManager(StoreManager storeManager) {
        mStoreManager = storeManager;
    }

    public boolean isFirstRunSmartifi() {
        return !mStoreManager.getBooleanFromPreference(SMARTIFI_INITIALIZED, false);
    }

    /** Called when the set-up's components are initialized: later runs are no longer the first. */
    public void updateSmartifi() {
        mStoreManager.saveBooleanInPreference(SMARTIFI_INITIALIZED, true);
    }
}
