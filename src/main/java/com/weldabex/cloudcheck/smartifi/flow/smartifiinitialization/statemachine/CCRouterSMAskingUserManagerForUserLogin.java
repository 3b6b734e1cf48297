package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

import java.util.HashMap;

/**
 * Runs askUserManagerForUserLogin on entry.
 */
public class CCRouterSMAskingUserManagerForUserLogin extends CCRouterSMBaseState {

    private static final CCRouterSMAskingUserManagerForUserLogin sInstance = new CCRouterSMAskingUserManagerForUserLogin();

    public static CCRouterSMAskingUserManagerForUserLogin sharedInstance() {
        return sInstance;
    }

    @Override
    protected void enter(HashMap<Object, Object> args) {
        mDelegate.askUserManagerForUserLogin(args);
    }

    @Override
    public void userLogInOK(HashMap<Object, Object> args) {
        changeState(CCRouterSMRequestingUserLanguagePreference.sharedInstance(), args);
    }
}
