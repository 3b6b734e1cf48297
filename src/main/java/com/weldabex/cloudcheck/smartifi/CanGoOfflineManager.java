package com.weldabex.cloudcheck.smartifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;

import java.util.HashSet;

/**
 * Decides whether network boost can work without the Cloudcheck service: the service is not
 * reachable, but the router's agent is present, equipment access was consented and the user
 * can sign in again with stored credentials. Receivers are told of each status change.
 */
public class CanGoOfflineManager {

    private static final String TAG = CanGoOfflineManager.class.getSimpleName();
    private static final String NotificationId = TAG;

    public enum Status {
        NotInitilized,
        Updating,
        Updated,
        Error
    }

    public enum UpdateOperations {
        UpdateOfflineConditions
    }

    private final Context mContext;
    private final ServerReachabilityManager mServerReachabilityManager;
    private final AgentPresenceManager mAgentPresenceManager;
    private final ConsentsManager mConsentsManager;
    private final LoginManager mLoginManager;
    private final HashSet<BroadcastReceiver> mReceivers = new HashSet<>();
    private Status mStatus = Status.NotInitilized;
    private boolean mCanWorkOffline;

    public CanGoOfflineManager(Context context, ServerReachabilityManager serverReachabilityManager, AgentPresenceManager agentPresenceManager,
            ConsentsManager consentsManager, LoginManager loginManager) {
        mContext = context;
        mServerReachabilityManager = serverReachabilityManager;
        mAgentPresenceManager = agentPresenceManager;
        mConsentsManager = consentsManager;
        mLoginManager = loginManager;
    }

    public void registerReceiver(BroadcastReceiver receiver) {
        if (mReceivers.add(receiver)) {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter(NotificationId));
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (mReceivers.remove(receiver)) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        }
    }

    public Status getStatus() {
        return mStatus;
    }

    public boolean canWorkOffline() {
        return mCanWorkOffline;
    }

    public void update(UpdateOperations operation) {
        changeStatus(Status.Updating);
        mCanWorkOffline = !mServerReachabilityManager.isConnected()
                && mAgentPresenceManager.isPresent()
                && mConsentsManager.isEquipmentAccessConsentAllowed()
                && mLoginManager.canAutoLogin();
        BaseCloudcheckLogger.debug(TAG, "Can work offline " + mCanWorkOffline);
        changeStatus(Status.Updated);
    }

    private void changeStatus(Status status) {
        mStatus = status;
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(NotificationId));
    }
}
