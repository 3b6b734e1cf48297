package com.weldabex.cloudcheck.smartifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.StoreManager;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.EnablePrebundledAgentResult;

import java.util.HashSet;

/**
 * Disables the router's prebundled agent with the router's admin credentials, off the main
 * thread. Receivers are told of each status change.
 */
public class PrebundledAgentDisablerManager {

    private static final String TAG = PrebundledAgentDisablerManager.class.getSimpleName();
    private static final String NotificationId = TAG;

    public enum Status {
        NotInitilized,
        Updating,
        Updated,
        Error
    }

    private final Context mContext;
    private final StoreManager mStoreManager;
    private final SmartifiReachabilityManager mSmartifiReachabilityManager;
    private final HashSet<BroadcastReceiver> mReceivers = new HashSet<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Status mStatus = Status.NotInitilized;
    private EnablePrebundledAgentResult mResult;

    public PrebundledAgentDisablerManager(Context context, StoreManager storeManager, SmartifiReachabilityManager smartifiReachabilityManager) {
        mContext = context;
        mStoreManager = storeManager;
        mSmartifiReachabilityManager = smartifiReachabilityManager;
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

    /**
     * What the router answered to the last request, null while none has ended.
     */
    public EnablePrebundledAgentResult getResult() {
        return mResult;
    }

    public void disablePrebundledAgent(final String username, final String password) {
        if (!mSmartifiReachabilityManager.isConnected()) {
            BaseCloudcheckLogger.error(TAG, "Not connected to wifi. Cannot disable the prebundled agent.");
            mResult = null;
            changeStatus(Status.Error);
            return;
        }
        mResult = null;
        changeStatus(Status.Updating);
        new Thread(new Runnable() {
            @Override
            public void run() {
                EnablePrebundledAgentResult result;
                try {
                    result = Cloudcheck.APPLICATION.getWifiDeviceManager().disablePrebundledAgent(username, password);
                } catch (Exception e) {
                    BaseCloudcheckLogger.error(TAG, "Unable to disable the prebundled agent. " + e);
                    result = null;
                }
                final EnablePrebundledAgentResult finalResult = result;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        disableDone(finalResult);
                    }
                });
            }
        }, TAG).start();
    }

    private void disableDone(EnablePrebundledAgentResult result) {
        mResult = result;
        BaseCloudcheckLogger.debug(TAG, "Disable prebundled agent result " + result);
        if (result == EnablePrebundledAgentResult.EnableOk) {
            mStoreManager.saveBooleanInPreference("prebundled_agent", false);
            changeStatus(Status.Updated);
        } else {
            changeStatus(Status.Error);
        }
    }

    private void changeStatus(Status status) {
        mStatus = status;
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(NotificationId));
    }
}
