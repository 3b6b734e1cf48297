package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs askForDCUC on entry.
 */
public class CCRouterSMAskingForDCUC extends CCRouterSMBaseState {

    private static final CCRouterSMAskingForDCUC sInstance = new CCRouterSMAskingForDCUC();

    public static CCRouterSMAskingForDCUC sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.askForDCUC(args);
    }

    @Override
    public void DCAllowedByUser(HashMap<Object, Object> args) {
        changeState(CCRouterSMCheckingDCUCSubmissionRequirement.sharedInstance(), args);
    }

    @Override
    public void DCNotAllowedByUser(HashMap<Object, Object> args) {
        mDelegate.CCRouterSMChangeState(CCRouterSMInitialState.sharedInstance());
    }
}
