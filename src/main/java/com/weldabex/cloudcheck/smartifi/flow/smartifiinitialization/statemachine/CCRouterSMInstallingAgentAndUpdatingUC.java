package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs installAgentAndUpdateUC on entry.
 */
public class CCRouterSMInstallingAgentAndUpdatingUC extends CCRouterSMBaseState {

    private static final CCRouterSMInstallingAgentAndUpdatingUC sInstance = new CCRouterSMInstallingAgentAndUpdatingUC();

    public static CCRouterSMInstallingAgentAndUpdatingUC sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.installAgentAndUpdateUC(args);
    }

    @Override
    public void agentInstallOK(HashMap<Object, Object> args) {
        changeState(CCRouterSMAssociatingUserIdWithWifiDeviceId.sharedInstance(), args);
    }

    @Override
    public void agentInstallFailed(HashMap<Object, Object> args) {
        changeState(CCRouterSMHandlingAgentInstallFailed.sharedInstance(), args);
    }
}
