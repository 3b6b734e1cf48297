package com.weldabex.cloudcheck.smartifi.flow.accountinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs askForUserLogin on entry.
 */
public class CCAccountFlowSMAskingForUserLogin extends CCAccountFlowSMBaseState {

    private static final CCAccountFlowSMAskingForUserLogin sInstance = new CCAccountFlowSMAskingForUserLogin();

    public static CCAccountFlowSMAskingForUserLogin sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.askForUserLogin(args);
    }

    @Override
    public void userLogInOK(HashMap<Object, Object> args) {
        changeState(CCAccountFlowSMGettingAgentStatus.sharedInstance(), args);
    }
}
