package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs checkAgentSupport on entry.
 */
public class CCRouterSMCheckingAgentSupport extends CCRouterSMBaseState {

    private static final CCRouterSMCheckingAgentSupport sInstance = new CCRouterSMCheckingAgentSupport();

    public static CCRouterSMCheckingAgentSupport sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.checkAgentSupport(args);
    }

    @Override
    public void agentVersionSupported(HashMap<Object, Object> args) {
        changeState(CCRouterSMGettingEAUC.sharedInstance(), args);
    }

    @Override
    public void agentNotPresent(HashMap<Object, Object> args) {
        changeState(CCRouterSMGettingEAUC.sharedInstance(), args);
    }

    @Override
    public void agentVersionNotSupported(HashMap<Object, Object> args) {
        mDelegate.CCRouterSMChangeState(CCRouterSMInitialState.sharedInstance());
    }
}
