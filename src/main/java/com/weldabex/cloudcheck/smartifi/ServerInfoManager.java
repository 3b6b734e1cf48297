package com.weldabex.cloudcheck.smartifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.commands.GetLoadBalancerInfoCommand;
import com.weldabex.cloudcheck.smartifi.server.commands.GetServerInfoCommand;
import com.weldabex.cloudcheck.smartifi.server.responses.GetLoadBalancerInfoResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.GetServerInfoResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.data.LoadBalancerVersion;
import com.weldabex.cloudcheck.smartifi.server.responses.data.ServerInfo;

/**
 * Holds the cloud service's version and its load balancer information (both go with submitted logs).
 * GetServerInfo fetches the version, then the load balancer information.
 */
public class ServerInfoManager {

    private static final String TAG = ServerInfoManager.class.getSimpleName();
    private static final String NOTIFICATION_ID = "ServerInfoManager";

    public enum UpdateOperations {
        GetServerInfo
    }

    public enum Status {
        NotInitilized, Updating, Updated, Error
    }

    public enum Error {
        None, Connection, UnableToGetServerInfo
    }

    private final Context mContext;
    private Status mStatus = Status.NotInitilized;
    private Error mError = Error.None;
    private ServerInfo mServerInfo;
    private LoadBalancerVersion mLoadBalancerVersion;

    public ServerInfoManager(Context context) {
        mContext = context;
    }

    public void registerReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter(NOTIFICATION_ID));
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    public void update(UpdateOperations operation) {
        if (mStatus == Status.Updating) {
            BaseCloudcheckLogger.debug(TAG, "Updating status, wait for updated notification.");
            return;
        }
        changeStatus(Status.Updating, Error.None);
        ActionController.INSTANCE.registerListener(mServerInfoListener, MonitoredAction.ACTION_SERVER_GET_CLOUDCHECK_SERVER_VERSION);
        new GetServerInfoCommand().execute();
    }

    public boolean hasServerVersion() {
        return mServerInfo != null;
    }

    public ServerInfo getServerInfo() {
        return mServerInfo;
    }

    public boolean hasLoadBalancerInfo() {
        return mLoadBalancerVersion != null;
    }

    public LoadBalancerVersion getLoadBalancerVersion() {
        return mLoadBalancerVersion;
    }

    public Status getStatus() {
        return mStatus;
    }

    public Error getError() {
        return mError;
    }

    public void reset() {
        mServerInfo = null;
        mLoadBalancerVersion = null;
        mStatus = Status.NotInitilized;
        mError = Error.None;
    }

    private void changeStatus(Status status, Error error) {
        BaseCloudcheckLogger.debug(TAG, mStatus + " --> " + status);
        mStatus = status;
        mError = error;
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(NOTIFICATION_ID));
    }

    private void fail(ActionController.State state) {
        changeStatus(Status.Error, state == ActionController.State.STATE_CONNECTION_ERROR ? Error.Connection : Error.UnableToGetServerInfo);
    }

    @Override
    public String toString() {
        return "[" + mStatus + ", " + mError + ", " + (hasServerVersion() ? mServerInfo.getVersion() : null) + "]";
    }

    private final IActionStatusListener<GetServerInfoResponse> mServerInfoListener = new IActionStatusListener<GetServerInfoResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, GetServerInfoResponse response) {
            if (state == ActionController.State.STATE_IN_PROGRESS) {
                return;
            }
            ActionController.INSTANCE.unregisterListener(this);
            if (state == ActionController.State.STATE_DONE && response.isSuccess() && response.hasData()) {
                mServerInfo = response.getData();
                ActionController.INSTANCE.registerListener(mLoadBalancerListener, MonitoredAction.ACTION_SERVER_GET_LOAD_BALANCER_INFO);
                new GetLoadBalancerInfoCommand().execute();
            } else {
                fail(state);
            }
        }
    };

    private final IActionStatusListener<GetLoadBalancerInfoResponse> mLoadBalancerListener = new IActionStatusListener<GetLoadBalancerInfoResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, GetLoadBalancerInfoResponse response) {
            if (state == ActionController.State.STATE_IN_PROGRESS) {
                return;
            }
            ActionController.INSTANCE.unregisterListener(this);
            if (state == ActionController.State.STATE_DONE && response.isSuccess() && response.hasData()) {
                mLoadBalancerVersion = response.getData();
                changeStatus(Status.Updated, Error.None);
            } else {
                fail(state);
            }
        }
    };
}
