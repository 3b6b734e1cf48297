package com.weldabex.cloudcheck.smartifi.flow.accountinitialization.statemachine;

/**
 * Binds every state of the machine to one delegate.
 */
public class CCAccountFlowSMConfigurator {

    private static final CCAccountFlowSMConfigurator sInstance = new CCAccountFlowSMConfigurator();

    public static CCAccountFlowSMConfigurator sharedInstance() {
        return sInstance;
    }

    public void setAllStatesDelegate(CCAccountFlowSMStateDelegate delegate) {
        CCAccountFlowSMBaseState[] states = {
                CCAccountFlowSMInitialState.sharedInstance(),
                CCAccountFlowSMCheckingUserLoginStatus.sharedInstance(),
                CCAccountFlowSMAskingForUserLogin.sharedInstance(),
                CCAccountFlowSMGettingAgentStatus.sharedInstance(),
                CCAccountFlowSMGettingSmartifiStatus.sharedInstance(),
                CCAccountFlowSMGettingUserData.sharedInstance(),
                CCAccountFlowSMFlowEnd.sharedInstance()
        };
        for (CCAccountFlowSMBaseState state : states) {
            state.setDelegate(delegate);
        }
    }
}
