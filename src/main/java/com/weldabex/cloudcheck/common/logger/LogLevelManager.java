package com.weldabex.cloudcheck.common.logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldabex.cloudcheck.smartifi.ServerReachabilityManager;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.commands.GetLogLevelCommand;
import com.weldabex.cloudcheck.smartifi.server.responses.GetLogLevelResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.data.PreferenceItem;

/**
 * Applies the logging level the cloud service asks for: fetched once the server is reachable,
 * and again each time it becomes reachable until one answer has been applied.
 */
public class LogLevelManager {

    private static final String TAG = LogLevelManager.class.getSimpleName();

    private final ServerReachabilityManager mServerReachabilityManager;
    private boolean mRequesting;
    private boolean mApplied;

    public LogLevelManager(ServerReachabilityManager serverReachabilityManager) {
        mServerReachabilityManager = serverReachabilityManager;
        mServerReachabilityManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mServerReachabilityManager.isConnected()) {
                    update();
                }
            }
        });
    }

    public void update() {
        if (mRequesting || mApplied) {
            return;
        }
        mRequesting = true;
        ActionController.INSTANCE.registerListener(mLogLevelListener, MonitoredAction.ACTION_SERVER_GET_LOG_LEVEL);
        new GetLogLevelCommand().execute();
    }

    private final IActionStatusListener<GetLogLevelResponse> mLogLevelListener = new IActionStatusListener<GetLogLevelResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, GetLogLevelResponse response) {
            if (state == ActionController.State.STATE_IN_PROGRESS) {
                return;
            }
            ActionController.INSTANCE.unregisterListener(this);
            mRequesting = false;
            PreferenceItem[] items = state == ActionController.State.STATE_DONE && response.isSuccess() && response.hasData()
                    ? response.getData().getPreferenceItemsDTO() : null;
            if (items != null && items.length > 0 && items[0] != null) {
                try {
                    BaseCloudcheckLogger.loggingLevel = BaseCloudcheckLogger.LoggingLevel.valueOf(items[0].getValue());
                    mApplied = true;
                    BaseCloudcheckLogger.info(TAG, "Logging level is " + BaseCloudcheckLogger.loggingLevel);
                } catch (IllegalArgumentException | NullPointerException e) {
                    BaseCloudcheckLogger.error(TAG, "Unknown logging level " + items[0].getValue());
                }
            }
        }
    };
}
