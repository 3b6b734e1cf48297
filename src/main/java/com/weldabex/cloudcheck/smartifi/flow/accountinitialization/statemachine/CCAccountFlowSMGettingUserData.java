package com.weldabex.cloudcheck.smartifi.flow.accountinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs getUserData on entry.
 */
public class CCAccountFlowSMGettingUserData extends CCAccountFlowSMBaseState {

    private static final CCAccountFlowSMGettingUserData sInstance = new CCAccountFlowSMGettingUserData();

    public static CCAccountFlowSMGettingUserData sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.getUserData(args);
    }

    @Override
    public void gettingUserDataDone(HashMap<Object, Object> args) {
        changeState(CCAccountFlowSMFlowEnd.sharedInstance(), args);
    }
}
