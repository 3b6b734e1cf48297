package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs askForRouterCredentials on entry.
 */
public class CCRouterSMAskingForRouterCredentials extends CCRouterSMBaseState {

    private static final CCRouterSMAskingForRouterCredentials sInstance = new CCRouterSMAskingForRouterCredentials();

    public static CCRouterSMAskingForRouterCredentials sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.askForRouterCredentials(args);
    }

    @Override
    public void routerCredentialsEntered(HashMap<Object, Object> args) {
        changeState(CCRouterSMTelnetLoggingInToRouter.sharedInstance(), args);
    }
}
