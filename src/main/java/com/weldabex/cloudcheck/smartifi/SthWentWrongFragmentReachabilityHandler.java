package com.weldabex.cloudcheck.smartifi;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;

/**
 * Continue from the something went wrong and oops screens: without Wi-Fi the not connected
 * screen, on another network the different SSID screen, else the network boost set-up starts over.
 */
public class SthWentWrongFragmentReachabilityHandler implements ReachabilityHandler {

    private static final String TAG = SthWentWrongFragmentReachabilityHandler.class.getSimpleName();

    private final SmartifiReachabilityManager mSmartifiReachabilityManager;

    public SthWentWrongFragmentReachabilityHandler(SmartifiReachabilityManager smartifiReachabilityManager) {
        mSmartifiReachabilityManager = smartifiReachabilityManager;
    }

    @Override
    public boolean handleReachability() {
        BaseCloudcheckLogger.debug(TAG, mSmartifiReachabilityManager.toString());

        boolean isConnected = mSmartifiReachabilityManager.isConnected();

        if (!isConnected) {
            BaseCloudcheckLogger.debug(TAG, "Not connected to wifi. Show not connected screen.");
            LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_NOT_CONNECTED_SCREEN));
        } else if (!mSmartifiReachabilityManager.isCurrentSsidTheWorkingSsid()) {
            BaseCloudcheckLogger.debug(TAG, "Connected to wifi but on different ssid. Show different ssid screen.");
            LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_DIFF_SSID_SCREEN));
        } else {
            BaseCloudcheckLogger.debug(TAG, "Connected to wifi and on same ssid. Start smartifi initialization again.");
            Cloudcheck.APPLICATION.reset();
        }
        return true;
    }
}
