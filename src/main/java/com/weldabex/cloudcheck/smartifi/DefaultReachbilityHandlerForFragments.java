/*
 * Picks the screen to show from the reachability manager's Wi-Fi state. When there is no
 * connection it broadcasts the not-connected UI action. When connected to a network other than the
 * working SSID it broadcasts the different-SSID action. Otherwise it leaves the current screen as
 * it is. The SSID is only checked once connectivity is confirmed, and the handler returns true on
 * every path.
 */
package com.weldabex.cloudcheck.smartifi;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;

/**
 * This class is intended to do a default handling for ssid connection
 * detection. It shows the not connected or different ssid screen when needed.
 */

public class DefaultReachbilityHandlerForFragments implements ReachabilityHandler {

    private static final String TAG = "DefaultReachbilityHandlerForFragments";

    private final SmartifiReachabilityManager mSmartifiReachabilityManager;

    public DefaultReachbilityHandlerForFragments(SmartifiReachabilityManager smartifiReachabilityManager) {
        this.mSmartifiReachabilityManager = smartifiReachabilityManager;
    }

    @Override
    public boolean handleReachability() {
        BaseCloudcheckLogger.debug(TAG, mSmartifiReachabilityManager.toString());

        boolean isConnected = mSmartifiReachabilityManager.isConnected();
        // The && short-circuit keeps isCurrentSsidTheWorkingSsid from being queried while
        // disconnected; in that case this is false, but the first branch below takes precedence
        // anyway.
        boolean isOnWorkingSsid = isConnected && mSmartifiReachabilityManager.isCurrentSsidTheWorkingSsid();

        if (!isConnected) {
            BaseCloudcheckLogger.debug(TAG, "Not connected to wifi. Show not connected screen.");
            // 14: wifi not connected screen
            LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_NOT_CONNECTED_SCREEN));
        } else if (!isOnWorkingSsid) {
            BaseCloudcheckLogger.debug(TAG, "Connected to wifi but on different ssid. Dont run smartifi intialization flow, show different ssid screen.");
            // 15: different ssid screen
            LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_DIFF_SSID_SCREEN));
        } else {
            BaseCloudcheckLogger.debug(TAG, "Connected to wifi and on same ssid. Stay in current screen.");
        }

        // Returns true whichever branch ran, so a caller cannot tell from the result whether a
        // screen change was requested.
        return true;
    }
}
