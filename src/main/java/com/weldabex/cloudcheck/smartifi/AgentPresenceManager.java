package com.weldabex.cloudcheck.smartifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.weldabex.cloudcheck.common.BaseStoreManager;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.IsAgentPrebundledCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.IsAgentPresentCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.IsAgentPrebundledInfoResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.IsAgentPresentInfoResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.AgentPresentInfo;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.PrebundledAgentPresentInfo;

import java.util.HashSet;

/**
 * Knows whether the router runs the agent. update() asks the agent (IsAgentPresentCommand); when the
 * agent is absent and the prebundled agent is to be considered, it also asks the router whether its
 * firmware carries the agent, with the router credentials of the last login. Registered receivers
 * are told when an update ends (status Updated or Error).
 */
public class AgentPresenceManager {

    public enum Status {
        NotUpdated, Updating, Updated, Error
    }

    public enum UpdateOperations {
        CheckAgentPresence
    }

    private static final String TAG = AgentPresenceManager.class.getSimpleName();
    private static final String UPDATE_ACTION = "AgentPresenceManagerUpdate";

    private final Context mContext;
    private final BaseStoreManager mStoreManager;
    private final HashSet<BroadcastReceiver> mReceivers = new HashSet<>();
    private volatile Status mStatus = Status.NotUpdated;
    private volatile boolean mPresent = false;
    private volatile boolean mPreBundleAgentPresent = false;
    private volatile boolean mShouldConsiderIfPrebundle = true;

    public AgentPresenceManager(Context context, BaseStoreManager storeManager) {
        mContext = context;
        mStoreManager = storeManager;
    }

    public synchronized void update(UpdateOperations operation) {
        if (mStatus == Status.Updating) {
            return;
        }
        mStatus = Status.Updating;
        ActionController.INSTANCE.registerListener(mPresenceListener, MonitoredAction.ACTION_WIFIDEVICE_IS_AGENT_PRESENT);
        new IsAgentPresentCommand().execute();
    }

    public Status getStatus() {
        return mStatus;
    }

    public boolean isPresent() {
        return mPresent;
    }

    public boolean issPreBundleAgentPresent() {
        return mPreBundleAgentPresent;
    }

    public boolean isShouldConsiderIfPrebundle() {
        return mShouldConsiderIfPrebundle;
    }

    public void setShouldConsiderIfPrebundle(boolean shouldConsiderIfPrebundle) {
        mShouldConsiderIfPrebundle = shouldConsiderIfPrebundle;
    }

    public void registerReceiver(BroadcastReceiver receiver) {
        synchronized (mReceivers) {
            if (mReceivers.add(receiver)) {
                LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter(UPDATE_ACTION));
            }
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (mReceivers) {
            if (mReceivers.remove(receiver)) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
            }
        }
    }

    private void finish(Status status) {
        mStatus = status;
        BaseCloudcheckLogger.debug(TAG, "Agent presence " + status + " present=" + mPresent + " prebundled=" + mPreBundleAgentPresent);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(UPDATE_ACTION));
    }

    private final IActionStatusListener<IsAgentPresentInfoResponse> mPresenceListener = new IActionStatusListener<IsAgentPresentInfoResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, IsAgentPresentInfoResponse response) {
            if (state == ActionController.State.STATE_IN_PROGRESS) {
                return;
            }
            ActionController.INSTANCE.unregisterListener(this, MonitoredAction.ACTION_WIFIDEVICE_IS_AGENT_PRESENT);
            if (state != ActionController.State.STATE_DONE || response == null || !response.isSuccess()) {
                finish(Status.Error);
                return;
            }
            mPresent = response.getData() == AgentPresentInfo.PRESENT;
            String username = mStoreManager.getStringFromPreferences("current_router_username");
            String password = mStoreManager.getStringFromPreferences("current_router_password");
            if (mPresent || !mShouldConsiderIfPrebundle || username == null || password == null) {
                mPreBundleAgentPresent = false;
                finish(Status.Updated);
                return;
            }
            ActionController.INSTANCE.registerListener(mPrebundledListener, MonitoredAction.ACTION_WIFIDEVICE_GET_PREBUNDLED_PRESENCE);
            new IsAgentPrebundledCommand(username, password).execute();
        }
    };

    private final IActionStatusListener<IsAgentPrebundledInfoResponse> mPrebundledListener = new IActionStatusListener<IsAgentPrebundledInfoResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, IsAgentPrebundledInfoResponse response) {
            if (state == ActionController.State.STATE_IN_PROGRESS) {
                return;
            }
            ActionController.INSTANCE.unregisterListener(this, MonitoredAction.ACTION_WIFIDEVICE_GET_PREBUNDLED_PRESENCE);
            mPreBundleAgentPresent = response != null && response.isSuccess() && response.getData() == PrebundledAgentPresentInfo.PRESENT;
            finish(Status.Updated);
        }
    };
}
