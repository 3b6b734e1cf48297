package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs checkAgentPresence on entry.
 */
public class CCRouterSMCheckingAgentPresence extends CCRouterSMBaseState {

    private static final CCRouterSMCheckingAgentPresence sInstance = new CCRouterSMCheckingAgentPresence();

    public static CCRouterSMCheckingAgentPresence sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.checkAgentPresence(args);
    }

    @Override
    public void agentPresent(HashMap<Object, Object> args) {
        changeState(CCRouterSMCheckingAgentSupport.sharedInstance(), args);
    }

    @Override
    public void agentNotPresent(HashMap<Object, Object> args) {
        changeState(CCRouterSMGettingEAUC.sharedInstance(), args);
    }
}
