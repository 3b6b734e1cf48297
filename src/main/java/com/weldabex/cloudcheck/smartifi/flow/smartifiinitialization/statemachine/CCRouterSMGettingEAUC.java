package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs getEAUC on entry.
 */
public class CCRouterSMGettingEAUC extends CCRouterSMBaseState {

    private static final CCRouterSMGettingEAUC sInstance = new CCRouterSMGettingEAUC();

    public static CCRouterSMGettingEAUC sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.getEAUC(args);
    }

    @Override
    public void EAUCAvailable(HashMap<Object, Object> args) {
        changeState(CCRouterSMCheckingEAUCSubmissionRequirement.sharedInstance(), args);
    }

    @Override
    public void EAUCNotAvailable(HashMap<Object, Object> args) {
        changeState(CCRouterSMAskingForEAUC.sharedInstance(), args);
    }
}
