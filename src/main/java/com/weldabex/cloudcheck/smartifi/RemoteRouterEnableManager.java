package com.weldabex.cloudcheck.smartifi;

import android.content.Context;

/**
 * Remote-router manager of another version: the application creates it, nothing else uses it.
 */
public class RemoteRouterEnableManager {

    private final Context mContext;

    public RemoteRouterEnableManager(Context context) {
        mContext = context;
    }
}
