package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs askForEAUC on entry.
 */
public class CCRouterSMAskingForEAUC extends CCRouterSMBaseState {

    private static final CCRouterSMAskingForEAUC sInstance = new CCRouterSMAskingForEAUC();

    public static CCRouterSMAskingForEAUC sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.askForEAUC(args);
    }

    @Override
    public void EAAllowedByUser(HashMap<Object, Object> args) {
        changeState(CCRouterSMCheckingEAUCSubmissionRequirement.sharedInstance(), args);
    }

    @Override
    public void EANotAllowedByUser(HashMap<Object, Object> args) {
        mDelegate.CCRouterSMChangeState(CCRouterSMInitialState.sharedInstance());
    }
}
