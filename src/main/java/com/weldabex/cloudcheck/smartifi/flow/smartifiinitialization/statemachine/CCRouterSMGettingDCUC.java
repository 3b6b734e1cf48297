package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs getDCUC on entry.
 */
public class CCRouterSMGettingDCUC extends CCRouterSMBaseState {

    private static final CCRouterSMGettingDCUC sInstance = new CCRouterSMGettingDCUC();

    public static CCRouterSMGettingDCUC sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.getDCUC(args);
    }

    @Override
    public void DCUCAvailable(HashMap<Object, Object> args) {
        changeState(CCRouterSMCheckingDCUCSubmissionRequirement.sharedInstance(), args);
    }

    @Override
    public void DCUCNotAvailable(HashMap<Object, Object> args) {
        changeState(CCRouterSMAskingForDCUC.sharedInstance(), args);
    }
}
