package com.weldabex.cloudcheck.common;

/**
 * The app's store: the default preferences and an in-memory map, over the application context.
 */
public class StoreManager extends BaseStoreManager {

    public StoreManager() {
        super(Cloudcheck.APPLICATION);
    }
}
