/*
 * Brings the Smartifi components up in a fixed chain: the first-run update, then the wifi IP, then
 * the wifi device manager reset to that IP, then the can-go-offline conditions. Each step calls
 * the next once its result is ready. It does this either directly or from a broadcast receiver
 * that it registers on a manager and unregisters once a final status arrives. The chain ends by
 * calling initializationStepDone or initializationStepFail on the delegate taken from the
 * dependencies. A status that is neither final leaves the receiver registered and the chain
 * waiting.
 */
package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.CanGoOfflineManager;
import com.weldabex.cloudcheck.smartifi.FirstRunManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiIpManager;

public class ComponentsInitializer {

    private static final String TAG = "ComponentsInitializer";

    private final WifiDeviceManager mWifiDeviceManager;
    private final WifiIpManager mWifiIpManager;
    private final FirstRunManager mFirstRunManager;
    private final CanGoOfflineManager mCanGoOfflineManager;
    private final ComponentsInitializerDelegate mDelegate;

    public ComponentsInitializer(final ComponentsInitializerDependencies dependencies) {
        mWifiDeviceManager = dependencies.mWifiDeviceManager;
        mWifiIpManager = dependencies.mWifiIpManager;
        mFirstRunManager = dependencies.mFirstRunManager;
        mCanGoOfflineManager = dependencies.mCanGoOfflineManager;
        mDelegate = dependencies.mDelegate;
    }

    /**
     * Entry point only: later steps can finish inside a broadcast callback, so completion is
     * signalled through the delegate, not by this method returning.
     */
    public void initializationStepStart() {
        initializationStepFirstRunManager();
    }

    private void initializationStepFirstRunManager() {
        BaseCloudcheckLogger.debug(TAG, "Initializing first run manager.");
        // Its outcome is not checked; the chain moves on to the IP step right after this call.
        mFirstRunManager.updateSmartifi();

        initializationStepWifiIpManager();
        BaseCloudcheckLogger.debug(TAG, "First run manager initialized.");
    }

    private void initializationStepWifiIpManager() {
        BaseCloudcheckLogger.debug(TAG, "Initializing wifi ip manager.");
        // Updated goes straight on, Updating only waits for the manager's notification, NoIp
        // starts a lookup and then waits, and Error ends the chain as failed.
        switch (mWifiIpManager.getStatus()) {
            case Updated:
                BaseCloudcheckLogger.debug(TAG, "Wifi ip manager already initialized. No update to wifi ip manager needed. Ip is " + mWifiIpManager.getScheme() + " " + mWifiIpManager.getIp() + " " + mWifiIpManager.getPort() + ". Initialize wifi device manager.");
                initializationStepWifiDeviceManager();
                break;
            case Updating:
                BaseCloudcheckLogger.debug(TAG, "Wifi ip manager is updating. Wait for notification.");
                mWifiIpManager.registerReceiver(mWifiIpManagerReceiver);
                break;
            case NoIp:
                BaseCloudcheckLogger.debug(TAG, "Wifi ip manager has no detected ip. Update wifi ip manager.");
                // Registered before update() so that a notification sent while the update runs
                // still reaches the receiver.
                mWifiIpManager.registerReceiver(mWifiIpManagerReceiver);
                mWifiIpManager.update();
                break;
            case Error:
                BaseCloudcheckLogger.error(TAG, "Unable to get wifi ip. Notify fail to delegate.");
                mDelegate.initializationStepFail();
                break;
        }
    }

    /**
     * Shared by the Updating and NoIp cases. Any status besides Updated, NoIp and Error is ignored
     * and the receiver stays registered, so an Updating notification just keeps it waiting. It
     * unregisters itself before moving on so that a later IP notification cannot run the chain
     * again.
     */
    private BroadcastReceiver mWifiIpManagerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (mWifiIpManager.getStatus()) {
                case Updated:
                    BaseCloudcheckLogger.debug(TAG, "Wifi ip manager initialized. Ip is " + mWifiIpManager.getScheme() + " " + mWifiIpManager.getIp() + " " + mWifiIpManager.getPort() + ". Initialize wifi device manager.");
                    mWifiIpManager.unregisterReceiver(this);
                    initializationStepWifiDeviceManager();
                    break;
                case NoIp:
                case Error:
                    BaseCloudcheckLogger.error(TAG, "Unable to get wifi ip. Notify fail to delegate.");
                    mWifiIpManager.unregisterReceiver(this);
                    mDelegate.initializationStepFail();
                    break;
            }
        }
    };

    private void initializationStepWifiDeviceManager() {
        BaseCloudcheckLogger.debug(TAG, "Initializing wifi device manager.");
        // Reads the IP the manager reports now; this step is reached only after its status has
        // been seen as Updated.
        mWifiDeviceManager.resetWithIP(mWifiIpManager.getIp());
        initializationStepCanGoOfflineManager();

        BaseCloudcheckLogger.debug(TAG, "Wifi device manager initialized.");
    }

    private void initializationStepCanGoOfflineManager() {
        BaseCloudcheckLogger.debug(TAG, "Initializing can go offline manager.");
        // A new receiver for each run, unregistered on Updated or Error; any other status keeps it
        // registered and waiting.
        BroadcastReceiver canGoOfflineManagerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (mCanGoOfflineManager.getStatus()) {
                    case Updated:
                        mCanGoOfflineManager.unregisterReceiver(this);
                        BaseCloudcheckLogger.debug(TAG, "Can go offline initialized");
                        mDelegate.initializationStepDone();
                        break;
                    case Error:
                        mCanGoOfflineManager.unregisterReceiver(this);
                        BaseCloudcheckLogger.error(TAG, "Unable to initialize can go offline manager.");
                        mDelegate.initializationStepFail();
                        break;
                }
            }
        };

        // Registered before the update call so the result broadcast of UpdateOfflineConditions is
        // received.
        mCanGoOfflineManager.registerReceiver(canGoOfflineManagerReceiver);
        mCanGoOfflineManager.update(CanGoOfflineManager.UpdateOperations.UpdateOfflineConditions);

    }

    /**
     * Callbacks that end the chain; they may be called from a receiver's onReceive rather than
     * from within initializationStepStart.
     */
    public interface ComponentsInitializerDelegate {
        void initializationStepDone();
        void initializationStepFail();
    }
}
