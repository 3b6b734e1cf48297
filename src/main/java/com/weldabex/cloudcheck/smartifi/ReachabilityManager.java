package com.weldabex.cloudcheck.smartifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Knows whether something (Wi-Fi, the network, the cloud server) can be reached, and tells the
 * receivers registered here when it has been checked. While paused, or with notifications
 * disabled, the receivers are not told.
 */
public abstract class ReachabilityManager {

    protected final Context mContext;
    private final String mNotificationAction = getClass().getName();
    private volatile boolean mPaused = false;
    private volatile boolean mNotificationsEnabled = true;
    protected volatile boolean mConnected = false;

    public ReachabilityManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Checks the reachability now.
     */
    protected abstract boolean checkConnected();

    public void registerReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter(mNotificationAction));
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void enableNotifications(boolean enable) {
        mNotificationsEnabled = enable;
    }

    public void refresh() {
        mConnected = checkConnected();
    }

    public void refreshAndNotify() {
        refresh();
        notifyReceivers();
    }

    protected void notifyReceivers() {
        if (!mPaused && mNotificationsEnabled) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(mNotificationAction));
        }
    }

    public void reset() {
        mConnected = false;
        mNotificationsEnabled = true;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public boolean isCurrentSsidTheWorkingSsid() {
        return true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{connected=" + mConnected + ", paused=" + mPaused
                + ", notifications=" + mNotificationsEnabled + "}";
    }
}
