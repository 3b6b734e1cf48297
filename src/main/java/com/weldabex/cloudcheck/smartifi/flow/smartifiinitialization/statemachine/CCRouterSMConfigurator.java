package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine;

/**
 * Binds every state of the machine to one delegate.
 */
public class CCRouterSMConfigurator {

    private static final CCRouterSMConfigurator sInstance = new CCRouterSMConfigurator();

    public static CCRouterSMConfigurator sharedInstance() {
        return sInstance;
    }

    public void setAllStatesDelegate(CCRouterSMStateDelegate delegate) {
        CCRouterSMBaseState[] states = {
                CCRouterSMInitialState.sharedInstance(),
                CCRouterSMInitializingComponents.sharedInstance(),
                CCRouterSMHandlingComponentsNotInitilized.sharedInstance(),
                CCRouterSMAskingUserManagerForUserLogin.sharedInstance(),
                CCRouterSMRequestingUserLanguagePreference.sharedInstance(),
                CCRouterSMCheckingAgentPresence.sharedInstance(),
                CCRouterSMCheckingAgentSupport.sharedInstance(),
                CCRouterSMGettingEAUC.sharedInstance(),
                CCRouterSMAskingForEAUC.sharedInstance(),
                CCRouterSMCheckingEAUCSubmissionRequirement.sharedInstance(),
                CCRouterSMSubmittingEAUC.sharedInstance(),
                CCRouterSMGettingDCUC.sharedInstance(),
                CCRouterSMAskingForDCUC.sharedInstance(),
                CCRouterSMCheckingDCUCSubmissionRequirement.sharedInstance(),
                CCRouterSMSubmittingDCUC.sharedInstance(),
                CCRouterSMCheckingRouterAccessRequirement.sharedInstance(),
                CCRouterSMCheckingRouterSupport.sharedInstance(),
                CCRouterSMHandlingRouterNotSupported.sharedInstance(),
                CCRouterSMTelnetLoggingInToRouter.sharedInstance(),
                CCRouterSMAskingForRouterCredentials.sharedInstance(),
                CCRouterSMInstallingAgentAndUpdatingUC.sharedInstance(),
                CCRouterSMHandlingAgentInstallFailed.sharedInstance(),
                CCRouterSMAssociatingUserIdWithWifiDeviceId.sharedInstance(),
                CCRouterSMRequestingWifiServerConnection.sharedInstance(),
                CCRouterSMGettingAvailableOffer.sharedInstance()
        };
        for (CCRouterSMBaseState state : states) {
            state.setDelegate(delegate);
        }
    }
}
