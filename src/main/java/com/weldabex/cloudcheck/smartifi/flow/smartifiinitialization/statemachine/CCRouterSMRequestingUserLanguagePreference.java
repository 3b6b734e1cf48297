package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs requestUserLanguagePreference on entry.
 */
public class CCRouterSMRequestingUserLanguagePreference extends CCRouterSMBaseState {

    private static final CCRouterSMRequestingUserLanguagePreference sInstance = new CCRouterSMRequestingUserLanguagePreference();

    public static CCRouterSMRequestingUserLanguagePreference sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.requestUserLanguagePreference(args);
    }

    @Override
    public void userLanguagePreferencesOk(HashMap<Object, Object> args) {
        changeState(CCRouterSMCheckingAgentPresence.sharedInstance(), args);
    }

    @Override
    public void userLanguagePreferencesError(HashMap<Object, Object> args) {
        changeState(CCRouterSMCheckingAgentPresence.sharedInstance(), args);
    }
}
