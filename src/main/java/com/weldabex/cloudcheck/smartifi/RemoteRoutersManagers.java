package com.weldabex.cloudcheck.smartifi;

import android.content.Context;

/**
 * Remote-router manager of another version: the application creates it, nothing else uses it.
 */
public class RemoteRoutersManagers {

    private final Context mContext;

    public RemoteRoutersManagers(Context context) {
        mContext = context;
    }
}
