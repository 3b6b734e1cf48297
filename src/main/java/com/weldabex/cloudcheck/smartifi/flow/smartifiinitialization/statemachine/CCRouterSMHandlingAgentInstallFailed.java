package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs handleAgentinstallFailed on entry.
 */
public class CCRouterSMHandlingAgentInstallFailed extends CCRouterSMBaseState {

    private static final CCRouterSMHandlingAgentInstallFailed sInstance = new CCRouterSMHandlingAgentInstallFailed();

    public static CCRouterSMHandlingAgentInstallFailed sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.handleAgentinstallFailed(args);
    }
}
