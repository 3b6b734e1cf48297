package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs telnetLoginToRouter on entry.
 */
public class CCRouterSMTelnetLoggingInToRouter extends CCRouterSMBaseState {

    private static final CCRouterSMTelnetLoggingInToRouter sInstance = new CCRouterSMTelnetLoggingInToRouter();

    public static CCRouterSMTelnetLoggingInToRouter sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.telnetLoginToRouter(args);
    }

    @Override
    public void routerLoginOK(HashMap<Object, Object> args) {
        changeState(CCRouterSMInstallingAgentAndUpdatingUC.sharedInstance(), args);
    }

    @Override
    public void routerAccessError(HashMap<Object, Object> args) {
        changeState(CCRouterSMAskingForRouterCredentials.sharedInstance(), args);
    }
}
