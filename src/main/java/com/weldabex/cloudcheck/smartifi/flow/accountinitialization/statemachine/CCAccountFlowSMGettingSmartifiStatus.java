package com.weldabex.cloudcheck.smartifi.flow.accountinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs getSmartifiStatus on entry.
 */
public class CCAccountFlowSMGettingSmartifiStatus extends CCAccountFlowSMBaseState {

    private static final CCAccountFlowSMGettingSmartifiStatus sInstance = new CCAccountFlowSMGettingSmartifiStatus();

    public static CCAccountFlowSMGettingSmartifiStatus sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.getSmartifiStatus(args);
    }

    @Override
    public void gotSmartifiStatus(HashMap<Object, Object> args) {
        changeState(CCAccountFlowSMGettingUserData.sharedInstance(), args);
    }

    @Override
    public void unableToGetSmartifiStatus(HashMap<Object, Object> args) {
        changeState(CCAccountFlowSMGettingUserData.sharedInstance(), args);
    }
}
