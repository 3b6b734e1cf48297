package com.weldabex.cloudcheck.smartifi.flow.accountinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs checkUserLoginStatus on entry.
 */
public class CCAccountFlowSMCheckingUserLoginStatus extends CCAccountFlowSMBaseState {

    private static final CCAccountFlowSMCheckingUserLoginStatus sInstance = new CCAccountFlowSMCheckingUserLoginStatus();

    public static CCAccountFlowSMCheckingUserLoginStatus sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.checkUserLoginStatus(args);
    }

    @Override
    public void userIsLogged(HashMap<Object, Object> args) {
        changeState(CCAccountFlowSMGettingAgentStatus.sharedInstance(), args);
    }

    @Override
    public void userIsNotLogged(HashMap<Object, Object> args) {
        changeState(CCAccountFlowSMAskingForUserLogin.sharedInstance(), args);
    }
}
