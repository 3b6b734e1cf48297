package com.weldabex.cloudcheck.smartifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Whether the cloud server answered the last API call, as LocalBroadcastNotify's server
 * reachable/unreachable broadcasts report it. Receivers are told when that changes.
 */
public class ServerReachabilityManager extends ReachabilityManager {

    public ServerReachabilityManager(Context context) {
        super(context);
        IntentFilter filter = new IntentFilter(LocalBroadcastNotify.CLOUDCHECK_SERVER_REACHABLE);
        filter.addAction(LocalBroadcastNotify.CLOUDCHECK_SERVER_UNREACHABLE);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean reachable = LocalBroadcastNotify.CLOUDCHECK_SERVER_REACHABLE.equals(intent.getAction());
                if (reachable != mConnected) {
                    mConnected = reachable;
                    notifyReceivers();
                }
            }
        }, filter);
    }

    /**
     * The server is not probed: the last answer stands.
     */
    @Override
    protected boolean checkConnected() {
        return mConnected;
    }
}
