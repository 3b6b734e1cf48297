/*
 * Drives the smartifi initialization flow as the delegate of a shared state machine. Each state
 * calls one delegate method here, such as checking agent presence, fetching or submitting
 * consents, logging in, checking router support, installing the agent or getting the offer. That
 * method runs an asynchronous manager update, server command or wifi device command, then reports
 * the outcome as an event on mCurrentState, which moves on through CCRouterSMChangeState. External
 * UI actions such as run, login, consent choices and router credentials enter the same way, and
 * screens are shown through local broadcasts. Most failure paths first ask the reachability
 * handler whether connectivity was lost; if it was, the not-connected screen is shown and no event
 * is sent. mCurrentState, the router credentials and the timing stamp are shared by every
 * callback, so run must set the delegate and the initial state before any other action.
 */
package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.StoreManager;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.logger.LogOutbox;
import com.weldabex.cloudcheck.common.utils.BaseNetworkUtils;
import com.weldabex.cloudcheck.smartifi.AgentPresenceManager;
import com.weldabex.cloudcheck.smartifi.CanGoOfflineManager;
import com.weldabex.cloudcheck.smartifi.ConsentsManager;
import com.weldabex.cloudcheck.smartifi.FirstRunManager;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.ReachabilityHandler;
import com.weldabex.cloudcheck.smartifi.SmartifiReachabilityManager;
import com.weldabex.cloudcheck.smartifi.UserAccountManager;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine.CCRouterSMBaseState;
import com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine.CCRouterSMConfigurator;
import com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine.CCRouterSMGettingAvailableOffer;
import com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine.CCRouterSMInitialState;
import com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization.statemachine.CCRouterSMStateDelegate;
import com.weldabex.cloudcheck.smartifi.offer.manager.OfferManager;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.server.commands.GetEquipmentDetailByWifiDeviceTypeCommand;
import com.weldabex.cloudcheck.smartifi.server.commands.GetMaxAgentVersionCommand;
import com.weldabex.cloudcheck.smartifi.server.commands.UpdateEquipmentCredentialsCommand;
import com.weldabex.cloudcheck.smartifi.server.responses.GetEquipmentDetailByWifiDeviceTypeResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.GetMaxAgentVersionResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.data.EAConsent;
import com.weldabex.cloudcheck.smartifi.server.responses.data.EquipmentDetails;
import com.weldabex.cloudcheck.smartifi.server.responses.data.PreferenceItems;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.InitializeAgentParameter;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.LoginWifiDeviceParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.OopsScreenParameter;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SomethingWentWrongParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.StationsParam;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.UserLoginParameters;
import com.weldabex.cloudcheck.smartifi.utils.InvalidVersionException;
import com.weldabex.cloudcheck.smartifi.utils.Utils;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiIpManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.GetWifiDeviceSystemInfoCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.LoginWifiDeviceCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.RequestConnectionCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.WebLoginWifiDeviceCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.GetWifiDeviceSystemInfoResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.LoginWifiDeviceResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.LoginWifiDeviceResult;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.RequestWifiDeviceConnectionResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceSystemInfo;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Acts at once as the state machine delegate, the external flow entry point and the delegate of
 * ComponentsInitializer and AgentInitializer, so every asynchronous result returns to this one
 * object and is forwarded to the current state.
 */
class SmartifiInitializationFlowImpl implements CCRouterSMStateDelegate, SmartifiInitializationFlow, ComponentsInitializer.ComponentsInitializerDelegate, AgentInitializer.AgentInitializerDelegate {

    private static final String TAG = SmartifiInitializationFlowImpl.class.getSimpleName();

    /**
     * Holds the persisted max agent version, default and current router credentials, and the
     * in-memory agent_compatible flag written by this flow.
     */
    private final StoreManager mStoreManager;

    /**
     * Managers come from the dependencies object. Receivers registered on them here are anonymous
     * and one-shot: each removes itself once a terminal status, Updated, Logged or Error, arrives,
     * and ignores other statuses.
     */
    private final FirstRunManager mFirstRunManager;
    private final CanGoOfflineManager mCanGoOfflineManager;
    private final SmartifiReachabilityManager mSmartifiReachabilityManager;
    private final WifiIpManager mWifiIpManager;

    private final AgentPresenceManager mAgentPresenceManager;

    private final WifiDeviceManager mWifiDeviceManager;

    private final ConsentsManager mConsentsManager;

    private final LoginManager mLoginManager;

    private final OfferManager mOfferManager;

    private final UserAccountManager mUserAccountManager;

    /**
     * Built in the constructor from the same reachability manager and also handed to each
     * AgentInitializer, so both sides decide in the same way whether a failure came from lost
     * connectivity.
     */
    private final SmartifiInitializationReachabilityHandler mInitializationFlowReachabilityHandler;

    /**
     * Target of every event this class sends. It is replaced only by CCRouterSMChangeState and
     * resetToInitalState, and holds null until run finds wifi connected, so every event-sending
     * method assumes run has already been called.
     */
    private CCRouterSMBaseState mCurrentState;

    /**
     * System.nanoTime stamp of the last transition, used only for the elapsed-time log. For
     * example, a difference of 250000000 ns is logged as 250 [ms].
     */
    private long mStateDeltaTime;

    /**
     * Router credentials shared by all steps. They are filled from user entry, stored defaults or
     * equipment access consent data, and read by the login commands, the credential update and the
     * two getters. Both are null until one of those sources supplies them.
     */
    private String mWifiDeviceUserName;
    private String mWifiDeviceUserPwd;

    /**
     * Kept as a field because getAvailableOffer registers it with the
     * GET_AVAILABLE_OFFER_OPERATION filter. It unregisters itself on Updated or Error; any other
     * status is ignored and leaves it registered.
     */
    private BroadcastReceiver mGetOfferReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The outcome is read from the manager's status, not from the intent, so the broadcast
            // serves only as a wake-up.
            switch (mOfferManager.getStatus()) {
                case Updated:


                    // Unregistering first keeps a later broadcast from the offer manager from
                    // choosing a screen a second time.
                    mOfferManager.unregisterReceiver(this);

                    BaseCloudcheckLogger.debug(TAG, "Got available offer.");

                    // An offer that can be accepted leads to the optimizing screen; any other
                    // offer ends the flow on the network summary.
                    if (mOfferManager.canOfferBeAccepted()) {

                        BaseCloudcheckLogger.debug(TAG, "Got available offer and it can be accepted (is first time offer and is available).");

                        showOptimizingScreen();

                    } else {

                        BaseCloudcheckLogger.debug(TAG, "Got available offer and it cannot be accepted.");

                        showNetworkSummary();
                    }

                    break;

                case Error:

                    mOfferManager.unregisterReceiver(this);

                    // If this returns true, the handler has already shown the not-connected
                    // screen, and neither branch below runs.
                    boolean reachabilityEvent = mInitializationFlowReachabilityHandler.handleReachability();

                    boolean canRunOffline = mCanGoOfflineManager.canWorkOffline();

                    // Worked cases: no reachability event and offline allowed shows the network
                    // summary; no event and offline not allowed shows something went wrong with
                    // CONNECTION_ERROR; a reachability event shows only the not-connected screen.
                    if (!reachabilityEvent && canRunOffline) {

                        BaseCloudcheckLogger.error(TAG, "Unable to get available offer. Not a reachability event and we can work offline. Show network summary.");

                        showNetworkSummary();

                    } else if (!reachabilityEvent) {

                        BaseCloudcheckLogger.error(TAG, "Unable to get available offer. Not a reachability event and we cannot work offline. Show something went wrong.");

                        showSWW(SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR);
                    }

                    break;
            }
        }
    };

    /**
     * Copies each collaborator out of the dependencies object. The reachability handler is built
     * last because it needs the reachability manager already assigned.
     */
    SmartifiInitializationFlowImpl(SmartifiInitializationFlowDependencies smartifiInitializationFlowDependencies) {

        mStoreManager = smartifiInitializationFlowDependencies.mStorageManager;

        mFirstRunManager = smartifiInitializationFlowDependencies.mFirstRunManager;
        mCanGoOfflineManager = smartifiInitializationFlowDependencies.mCanGoOfflineManager;
        mSmartifiReachabilityManager = smartifiInitializationFlowDependencies.mSmartifiReachabilityManager;
        mWifiIpManager = smartifiInitializationFlowDependencies.mWifiIpManager;

        mAgentPresenceManager = smartifiInitializationFlowDependencies.mAgentPresenceManager;

        mWifiDeviceManager = smartifiInitializationFlowDependencies.mWifiDeviceManager;

        mConsentsManager = smartifiInitializationFlowDependencies.mConsentsManager;

        mLoginManager = smartifiInitializationFlowDependencies.mLoginManager;

        mOfferManager = smartifiInitializationFlowDependencies.mOfferManager;

        mUserAccountManager =smartifiInitializationFlowDependencies.mUserAccountManager;

        mInitializationFlowReachabilityHandler = new SmartifiInitializationReachabilityHandler(mSmartifiReachabilityManager);
    }

    /**
     * Only this constructor sets mContext, which getEquipmentDetailByWifiDeviceTypeFail passes to
     * BaseNetworkUtils.isSSIDAvailable. With the one-argument constructor it stays null.
     */
    SmartifiInitializationFlowImpl(SmartifiInitializationFlowDependencies smartifiInitializationFlowDependencies, Context context) {

        this(smartifiInitializationFlowDependencies);

        mContext = context;
    }

    private Context mContext;

    /**
     * Starts or restarts the flow, and is also re-entered from handleAgentinstallFailed. It
     * proceeds only when the reachability manager reports connected; otherwise it shows the
     * not-connected screen and leaves mCurrentState unchanged.
     */
    @Override
    public void run() {

        BaseCloudcheckLogger.debug(TAG, "External action run.");

        if (mSmartifiReachabilityManager.isConnected()) {

            // Registered before initialize, so any delegate call a state makes during
            // initialization reaches this object.
            CCRouterSMConfigurator.sharedInstance().setAllStatesDelegate(this);

            // Resets the timer so that the first transition logs time measured from this start.
            mStateDeltaTime = System.nanoTime();

            mCurrentState = CCRouterSMInitialState.sharedInstance();

            // The initial state receives null args; like most events here, the state machine is
            // driven with null and receives a map only when a result must be carried.
            mCurrentState.initialize(null);

            showInitializing();

        } else {

            BaseCloudcheckLogger.debug(TAG, "Cannot run flow. Not connected to wifi.");

            showNotConnected();
        }
    }

    /**
     * Registers a one-shot receiver before starting the login, so a status broadcast raised during
     * login() is not missed. Logged sends userLogInOK. Error sends userLoginCancelled and shows
     * the login screen again for a retry, unless the reachability handler reports lost
     * connectivity.
     */
    @Override
    public void userLoginWithCloudcheckCredentials(String userName, String password) {

        BaseCloudcheckLogger.debug(TAG, "External action login with cloudcheck credentials.");

        mLoginManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                switch (mLoginManager.getStatus()) {
                    case Logged:

                        BaseCloudcheckLogger.debug(TAG, "Login with cloudcheck credentials success.");

                        mLoginManager.unregisterReceiver(this);

                        mCurrentState.userLogInOK(null);

                        break;
                    case Error:

                        BaseCloudcheckLogger.error(TAG, "Login with cloudcheck credentials error. " + mLoginManager.toString());

                        mLoginManager.unregisterReceiver(this);

                        // On a reachability event the not-connected screen is already shown, and
                        // the state keeps waiting for a login result.
                        boolean reachabilityEvent = mInitializationFlowReachabilityHandler.handleReachability();

                        if (!reachabilityEvent) {

                            // The cancel event is sent before the login screen is shown again, so
                            // the state machine leaves its waiting step before the user can submit
                            // new credentials.
                            mCurrentState.userLoginCancelled(null);

                            showLoginToCloudcheck();
                        }

                        break;
                }
            }
        });

        mLoginManager.setCloudcheckCredentials(userName, password);

        mLoginManager.login();
    }

    /**
     * Follows the same receiver, reachability and retry sequence as the credential login; only the
     * data passed to setFacebookCredentials differs.
     */
    @Override
    public void userLoginWithFacebookCredentials(String id, String oAuthToken, String emailAddress, long tokenExpiration) {

        BaseCloudcheckLogger.debug(TAG, "External action login with facebook credentials.");

        mLoginManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                switch (mLoginManager.getStatus()) {
                    case Logged:

                        BaseCloudcheckLogger.debug(TAG, "Login with facebook credentials success.");

                        mLoginManager.unregisterReceiver(this);

                        mCurrentState.userLogInOK(null);

                        break;
                    case Error:

                        BaseCloudcheckLogger.error(TAG, "Login with facebook credentials error. " + mLoginManager.toString());

                        mLoginManager.unregisterReceiver(this);

                        boolean reachabilityEvent = mInitializationFlowReachabilityHandler.handleReachability();

                        if (!reachabilityEvent) {

                            mCurrentState.userLoginCancelled(null);

                            showLoginToCloudcheck();
                        }

                        break;
                }
            }
        });

        mLoginManager.setFacebookCredentials(id, oAuthToken, emailAddress, tokenExpiration);

        mLoginManager.login();
    }

    /**
     * The choice is recorded in the consents manager before the event is sent, so any step run by
     * the event already sees it.
     */
    @Override
    public void DCAllowedByUser() {

        BaseCloudcheckLogger.debug(TAG, "External action user has allowed data collection consent.");

        mConsentsManager.allowDataCollectionLocally();

        mCurrentState.DCAllowedByUser(null);
    }

    private void showInitializing() {

        BaseCloudcheckLogger.debug(TAG, "Showing initializing screen.");

        LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_INITIALIZING_SCREEN));
    }

    /**
     * After the state event, the wifi speed screen is shown whatever state comes next.
     */
    @Override
    public void DCNotAllowedByUser() {

        BaseCloudcheckLogger.debug(TAG, "External action user has not allowed data collection consent.");

        mConsentsManager.disallowDataCollectionConsentLocally();

        mCurrentState.DCNotAllowedByUser(null);

        showBasicTest();
    }

    private void showBasicTest() {

        LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_WIFI_SPEED_SCREEN));
    }

    /**
     * Accepting equipment access also grants data collection locally, mirroring
     * EACNotAllowedByUser, which withdraws both.
     */
    @Override
    public void EACAllowedByUser() {

        BaseCloudcheckLogger.debug(TAG, "External action user has allowed data equipment access consent.");

        mConsentsManager.allowEquipmentAccessLocally();

        mConsentsManager.allowDataCollectionLocally();

        mCurrentState.EAAllowedByUser(null);
    }

    @Override
    public void EACNotAllowedByUser() {

        BaseCloudcheckLogger.debug(TAG, "External action user has not allowed data equipment access consent.");

        mConsentsManager.disallowEquipmentAccessConsentsLocally();

        mConsentsManager.disallowDataCollectionConsentLocally();

        // Like the data collection refusal, this falls back to the wifi speed screen after the
        // event.
        mCurrentState.EANotAllowedByUser(null);

        showBasicTest();
    }

    /**
     * These fields are the first source checked by telnetLoginToRouter, so credentials typed by
     * the user take precedence over stored defaults and consent data.
     */
    @Override
    public void routerCredentialsEntered(String userName, String password) {

        BaseCloudcheckLogger.debug(TAG, "External action user has entered wifi device credentials.");

        mWifiDeviceUserName = userName;
        mWifiDeviceUserPwd = password;

        mCurrentState.routerCredentialsEntered(null);
    }

    /**
     * States are shared singletons from sharedInstance, so reference identity is enough; the flow
     * counts as finished once it sits in the getting-available-offer state.
     */
    @Override
    public boolean hasReachFinalState() {

        boolean hasReachedFinalState = (mCurrentState == CCRouterSMGettingAvailableOffer.sharedInstance());

        BaseCloudcheckLogger.debug(TAG, hasReachedFinalState ? "Smartifi initialization flow has reached end state." : "Smartifi initialization flow has not reached end state.");

        return hasReachedFinalState;
    }

    /**
     * Only swaps the reference. Unlike run, it neither calls initialize nor resets the delegate or
     * the timer.
     */
    @Override
    public void resetToInitalState() {

        mCurrentState = CCRouterSMInitialState.sharedInstance();
    }

    // ----------------------- Smartifi initialization flow states. ----------------------

    @Override
    public void askForDCUC(HashMap<Object, Object> args) {

        // Callbacks from here on are invoked by the states. Their args maps, when present, are
        // keyed by Class objects, and most of these callbacks ignore them.
        BaseCloudcheckLogger.debug(TAG, "Asking for datacollection consent.");

        showAskForDC();
    }

    private void showAskForDC() {

        LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_DATA_COLLECTION_CONSENT_SCREEN));
    }

    @Override
    public void askForEAUC(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Asking user for equipment access consent.");

        showAskForEAC();
    }

    private void showAskForEAC() {

        LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_EQUIPMENT_ACCESS_CONSENT_SCREEN));
    }

    /**
     * Expects args carrying the previous login outcome under the LoginWifiDeviceResult class key,
     * as built by the routerAccessError calls in this class.
     */
    @Override
    public void askForRouterCredentials(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Asking user for wifi device credentials.");

        showLoginToRouter(args);
    }

    private void showLoginToRouter(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Showing login to router screen.");

        // A map without that key gives null, which is passed on to the screen unchanged; a null
        // map itself would fail here.
        LoginWifiDeviceResult loginResult = (LoginWifiDeviceResult) args.get(LoginWifiDeviceResult.class);

        // The screen is prefilled with the last credentials tried, which may come from defaults or
        // consent data, along with the result to show.
        LocalBroadcastNotify.notifyUIAction(new LoginWifiDeviceParameters(UIActions.SHOW_LOGIN_WIFIDEVICE_SCREEN, mWifiDeviceUserName, mWifiDeviceUserPwd, loginResult));
    }

    /**
     * Chooses one of three paths: already logged sends userLogInOK at once, an available auto
     * login runs it asynchronously, and otherwise the login screen is shown.
     */
    @Override
    public void askUserManagerForUserLogin(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Asking user manager for login to cloudcheck.");

        BaseCloudcheckLogger.debug(TAG, mLoginManager.toString());

        if (mLoginManager.isLogged()) {

            BaseCloudcheckLogger.debug(TAG, "Already logged.");

            mCurrentState.userLogInOK(null);

        } else if (mLoginManager.canAutoLogin()) {

            BaseCloudcheckLogger.debug(TAG, "We can do an autologin.");

            autoLoginToCloudcheck();

        } else {

            BaseCloudcheckLogger.debug(TAG, "We cannot do an autologin. Asking user for credentials.");

            showLoginToCloudcheck();
        }
    }

    /**
     * Unlike the manual logins, an error here sends no cancel event; only the login screen is
     * shown, so the state keeps waiting for userLogInOK from a later manual login.
     */
    private void autoLoginToCloudcheck() {

        BaseCloudcheckLogger.debug(TAG, "Autologin to cloudcheck.");

        mLoginManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                switch (mLoginManager.getStatus()) {

                    case Logged:

                        BaseCloudcheckLogger.debug(TAG, "Autologin to cloudcheck success.");

                        mLoginManager.unregisterReceiver(this);

                        mCurrentState.userLogInOK(null);

                        break;

                    case Error:

                        BaseCloudcheckLogger.error(TAG, "Autologin to cloudcheck error. Ask user for credentials.");

                        mLoginManager.unregisterReceiver(this);

                        boolean reachabilityEvent = mInitializationFlowReachabilityHandler.handleReachability();

                        if (!reachabilityEvent) {
                            showLoginToCloudcheck();
                        }

                        break;
                }
            }
        });

        mLoginManager.login();
    }

    private void showLoginToCloudcheck() {

        BaseCloudcheckLogger.debug(TAG, "Showing login to cloudcheck screen.");

        LocalBroadcastNotify.notifyUIAction(new UserLoginParameters(UIActions.SHOW_LOGIN_USER_SCREEN, UserLoginParameters.InitializationFlowType.Smartifi));
    }

    /**
     * Reports success at once, without any server call.
     */
    @Override
    public void associateUserIdWithWifiDeviceId(HashMap<Object, Object> args) {

        mCurrentState.userIdAndWifiDeviceIdAssociationOK(null);
    }

    /**
     * Reuses the presence result when the manager is already Updated; otherwise it triggers a
     * CheckAgentPresence update and evaluates the result in agentPresenceManagerUpdated once it
     * arrives.
     */
    @Override
    public void checkAgentPresence(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "We cannot run offline. Continue with normal flow ... Checking agent presence.");

        if (mAgentPresenceManager.getStatus() != AgentPresenceManager.Status.Updated) {

            BaseCloudcheckLogger.debug(TAG, "Agent presence manager is not updated, updating.");

            mAgentPresenceManager.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    switch (mAgentPresenceManager.getStatus()) {

                        case Updated:

                            mAgentPresenceManager.unregisterReceiver(this);

                            agentPresenceManagerUpdated();

                            break;

                        case Error:

                            // An error is treated as agent not present unless it turns out to be a
                            // reachability event.
                            BaseCloudcheckLogger.error(TAG, "Unable to check agent is presence. Assuming not present.");

                            mAgentPresenceManager.unregisterReceiver(this);

                            boolean reachabilityEvent = mInitializationFlowReachabilityHandler.handleReachability();

                            if (!reachabilityEvent) {

                                mCurrentState.agentNotPresent(null);
                            }

                            break;

                        // Statuses other than Updated and Error are ignored and keep the receiver
                        // registered until a terminal one arrives.
                        default:
                            break;
                    }
                }
            });

            mAgentPresenceManager.update(AgentPresenceManager.UpdateOperations.CheckAgentPresence);

        } else {

            BaseCloudcheckLogger.debug(TAG, "Agent presence manager is already updated.");

            agentPresenceManagerUpdated();
        }
    }

    /**
     * Checks reachability even on success, because a presence result taken while connectivity
     * changed cannot be relied on. On such an event no state event is sent, and the flow stays
     * where it is.
     */
    private void agentPresenceManagerUpdated() {

        boolean reachabilityEvent = mInitializationFlowReachabilityHandler.handleReachability();

        if (reachabilityEvent) {

            BaseCloudcheckLogger.error(TAG, "There was a rechability event we cannot rely in agent presence manager. Flow will stay in current state.");

        } else {

            if (mAgentPresenceManager.isPresent()) {

                BaseCloudcheckLogger.debug(TAG, "Agent is present");

                // The wifi device manager is pointed at the current wifi IP before agentPresent,
                // so device commands issued by the next state use that address.
                mWifiDeviceManager.resetWithIP(mWifiIpManager.getIp());

                mCurrentState.agentPresent(null);

            } else {

                BaseCloudcheckLogger.debug(TAG, "Agent is not present.");

                mCurrentState.agentNotPresent(null);
            }
        }
    }

    /**
     * Runs two chained asynchronous steps: the server's max agent version, then the device's
     * system info, and finally a comparison of the two. The second listener is registered only
     * after the first one has unregistered.
     */
    @Override
    public void checkAgentSupport(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Checking agent version support.");

        ActionController.INSTANCE.registerListener(new IActionStatusListener<GetMaxAgentVersionResponse>() {

            @Override
            public void actionStatusChange(final MonitoredAction action, ActionController.State state, GetMaxAgentVersionResponse response) {

                switch (state) {

                    // All three terminal states are handled alike; only the response content
                    // decides whether a fresh value is available.
                    case STATE_DONE:
                    case STATE_ERROR:
                    case STATE_CONNECTION_ERROR:

                        ActionController.INSTANCE.unregisterListener(this);

                        String maxAgentVersion = null;

                        if (response != null && response.isSuccess() && response.hasData()) {

                            PreferenceItems preferenceItems = response.getData();

                            if (preferenceItems.hasAgentVersion()) {

                                maxAgentVersion = preferenceItems.getAgentVersion();

                                // Persisted so that a later failed request can fall back to the
                                // last known value.
                                mStoreManager.saveStringInPreferences("max_agent_version", maxAgentVersion);

                                BaseCloudcheckLogger.debug(TAG, "Got agent max version from server " + maxAgentVersion);
                            }
                        }

                        // The fallback reads from preferences and may still be null when nothing
                        // was ever stored; the comparison then treats the agent as supported.
                        if (maxAgentVersion == null) {
                            maxAgentVersion = mStoreManager.getStringFromPreferences("max_agent_version");

                            BaseCloudcheckLogger.error(TAG, "Unable to get max agent version from server. Using persisted agent max version " + maxAgentVersion);
                        }

                        fetchWifiDeviceInfo();

                        break;
                }
            }

            // Defined inside the first listener so it runs only after the max version step has
            // finished.
            private void fetchWifiDeviceInfo() {

                ActionController.INSTANCE.registerListener(new IActionStatusListener<GetWifiDeviceSystemInfoResponse>() {
                    @Override
                    public void actionStatusChange(MonitoredAction action, ActionController.State state, GetWifiDeviceSystemInfoResponse response) {

                        switch (state) {

                            case STATE_DONE:

                                ActionController.INSTANCE.unregisterListener(this);

                                // Success with a supported version stores agent_compatible in
                                // memory, sends agentVersionSupported and returns early, so the
                                // checks below run only for the other cases.
                                if (response.isSuccess()) {

                                    WifiDeviceSystemInfo wifiDeviceSystemInfo = response.getData();

                                    if (isCurrentAgentVersionSupportedInServer(wifiDeviceSystemInfo)) {

                                        BaseCloudcheckLogger.debug(TAG, "Agent version supported.");

                                        mStoreManager.saveObjectInMemory("agent_compatible", true);

                                        mCurrentState.agentVersionSupported(null);

                                        return;
                                    }
                                }

                                // A successful response with an unsupported version shows the
                                // dialog before the event. An unsuccessful one is treated as agent
                                // not present, unless it was a reachability event.
                                if (response.isSuccess()) {

                                    BaseCloudcheckLogger.error(TAG, "Agent version not supported.");

                                    showAgentVersionNotSupported();

                                    mCurrentState.agentVersionNotSupported(null);

                                } else if (!mInitializationFlowReachabilityHandler.handleReachability()) {

                                    mCurrentState.agentNotPresent(null);
                                }

                                break;

                            case STATE_ERROR:

                                // STATE_ERROR also leads to agentNotPresent, again unless the
                                // reachability handler reports lost connectivity.
                                BaseCloudcheckLogger.error(TAG, "Unable to compare agent versions. Agent is unreachable or not present.");

                                ActionController.INSTANCE.unregisterListener(this);

                                boolean reachabilityEvent = mInitializationFlowReachabilityHandler.handleReachability();

                                if (!reachabilityEvent) {

                                    mCurrentState.agentNotPresent(null);
                                }

                                break;

                            // Other states are ignored and keep this listener registered.
                            default:
                                break;
                        }
                    }

                    // Defaults to supported and returns false only when both versions are known
                    // and compareVersion(max, current) is negative. For example, a compare result
                    // of -1 gives false, while 0 or a positive value gives true.
                    private boolean isCurrentAgentVersionSupportedInServer(WifiDeviceSystemInfo wifiDeviceSystemInfo) {

                        boolean isSupported = true;

                        // The max version is read again from preferences rather than taken from
                        // the first step, so either the fresh or the fallback value is used.
                        String maxAgentVersion = mStoreManager.getStringFromPreferences("max_agent_version");

                        String currentAgentVersion = wifiDeviceSystemInfo.getCurrentAgentVersion();

                        // An empty current version counts as missing, so the agent is treated as
                        // supported.
                        if (maxAgentVersion == null || currentAgentVersion == null || currentAgentVersion.length() <= 0) {

                            BaseCloudcheckLogger.error(TAG, "Unable to get a vlid max agent version value. Assuming that it is supported.");

                        } else {

                            try {

                                if (Utils.compareVersion(maxAgentVersion, currentAgentVersion) < 0) {

                                    BaseCloudcheckLogger.info(TAG, "Agent version is not supported in server.");

                                    isSupported = false;

                                } else {

                                    BaseCloudcheckLogger.debug(TAG, "Agent version is supported in server.");
                                }

                            } catch (InvalidVersionException invalidVersionException) {

                                // An unparsable version leaves isSupported at true.
                                BaseCloudcheckLogger.error(TAG, "Unable to compare agent versions. Assuming that it is supproted. " + invalidVersionException);
                            }
                        }

                        return isSupported;
                    }
                }, MonitoredAction.ACTION_WIFIDEVICE_GET_SYSTEM_INFO);

                // Executed after the listener is registered, so the completion notice cannot
                // arrive before anyone is listening.
                new GetWifiDeviceSystemInfoCommand().execute();
            }
        }, MonitoredAction.ACTION_SERVER_GET_MAX_AGENT_VERSION);

        // The chain starts here; everything else in this method runs inside the listeners.
        new GetMaxAgentVersionCommand().execute();
    }

    private void showAgentVersionNotSupported() {

        LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_AGENT_NOT_SUPPORT_DIALOG));
    }

    /**
     * Submission is required when the user allowed collection locally or when
     * isDataCollectionConsentAllowed is false. Worked cases: user true gives required; user false
     * and consent allowed gives not required; both false gives required.
     */
    @Override
    public void checkDCUCSubmissionRequirement(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Checking data collection submission requirement.");

        boolean isSubmissionRequired = (mConsentsManager.isDataCollectionConsentAllowedByUser() ||
                !mConsentsManager.isDataCollectionConsentAllowed());

        if (isSubmissionRequired) {

            BaseCloudcheckLogger.debug(TAG, "Data collection submission required.");

            mCurrentState.DCUCSubmissionRequired(null);

        } else {

            BaseCloudcheckLogger.debug(TAG, "Data collection submission not required.");

            mCurrentState.DCUCSubmissionNotRequired(null);
        }
    }

    /**
     * Submission is required when the user or the agent presence rule allows access. Otherwise the
     * event sent is EAUCAlreadySubmitted rather than a not-required event.
     */
    @Override
    public void checkEAUCSubmissionRequirement(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Checking equipment access submission requirement.");

        boolean isAllowedByUser = mConsentsManager.isEquipmentAccessConsentAllowedByUser();
        // Uses whatever presence value the manager last computed; no update is triggered here.
        boolean isAllowedByAgentPresence = mConsentsManager.isEquipmentAccessConsentAllowedByAgentPresence(mAgentPresenceManager.isPresent());

        boolean isSubmissionRequired = isAllowedByUser || isAllowedByAgentPresence;

        BaseCloudcheckLogger.debug(TAG, "Is allowed by user " + isAllowedByUser);

        BaseCloudcheckLogger.debug(TAG, "Is allowed by agent presence " + isAllowedByAgentPresence);

        if (isSubmissionRequired) {

            BaseCloudcheckLogger.debug(TAG, "Equipment access submission required.");

            mCurrentState.EAUCSubmissionRequired(null);

        } else {

            BaseCloudcheckLogger.debug(TAG, "Equipment access submission not required.");

            mCurrentState.EAUCAlreadySubmitted(null);
        }
    }

    /**
     * Unlike checkAgentPresence, this always triggers a fresh presence update. A present agent
     * means router access is not required; an absent agent or an error means it is required.
     */
    @Override
    public void checkRouterAccessRequirement(HashMap<Object, Object> args) { //If we need to gather data from wifi device, or just get data from agent.

        BaseCloudcheckLogger.debug(TAG, "Checking router access requirement.");

        mAgentPresenceManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                switch (mAgentPresenceManager.getStatus()) {

                    case Updated:

                        mAgentPresenceManager.unregisterReceiver(this);

                        boolean reachabilityEvent = mInitializationFlowReachabilityHandler.handleReachability();

                        // As in agentPresenceManagerUpdated, a reachability event means the
                        // presence result is not trusted and no event is sent.
                        if (reachabilityEvent) {

                            BaseCloudcheckLogger.error(TAG, "There was a rechability event we cannot rely in agent presence manager. Flow will stay in current state.");

                        } else {

                            boolean isAgentPresent = mAgentPresenceManager.isPresent();

                            if (isAgentPresent) {

                                BaseCloudcheckLogger.debug(TAG, "Router access not required. Agent is present.");

                                mCurrentState.routerAccessNotRequired(null);

                            } else {

                                BaseCloudcheckLogger.debug(TAG, "Router access required. Agent is not present.");

                                mCurrentState.routerAccessRequired(null);
                            }
                        }

                        break;

                    case Error:

                        BaseCloudcheckLogger.error(TAG, "Unable to check router access required. Assuming agent is not present.");

                        mAgentPresenceManager.unregisterReceiver(this);

                        // Reuses the variable declared in the Updated case, since all cases of a
                        // switch share one block scope.
                        reachabilityEvent = mInitializationFlowReachabilityHandler.handleReachability();

                        if (!reachabilityEvent) {

                            mCurrentState.routerAccessRequired(null);
                        }

                        break;
                }

            }
        });

        // Registered before update, so the resulting broadcast reaches the receiver above.
        mAgentPresenceManager.update(AgentPresenceManager.UpdateOperations.CheckAgentPresence);
    }

    /**
     * Asks the server for equipment details of the current wifi device type, then ends in one of
     * several outcomes: routerSupported, routerNotSupported, a specific error screen, or the
     * fallback failure path.
     */
    @Override
    public void checkRouterSupport(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Checking router support.");

        ActionController.INSTANCE.registerListener(new IActionStatusListener<GetEquipmentDetailByWifiDeviceTypeResponse>() {

            @Override
            public void actionStatusChange(final MonitoredAction action, ActionController.State state, GetEquipmentDetailByWifiDeviceTypeResponse response) {

                switch (state) {

                    case STATE_DONE:

                        // STATE_DONE only means the command finished; the response's own success
                        // flag and code are checked in getEquipmentDetailByWifiDeviceTypeOk.
                        ActionController.INSTANCE.unregisterListener(this);

                        getEquipmentDetailByWifiDeviceTypeOk(response);

                        break;

                    case STATE_ERROR:

                        ActionController.INSTANCE.unregisterListener(this);

                        getEquipmentDetailByWifiDeviceTypeFail();

                        break;

                    case STATE_CONNECTION_ERROR:

                        BaseCloudcheckLogger.error(TAG, "Unable to check router support. Connection error.");

                        ActionController.INSTANCE.unregisterListener(this);

                        boolean reachabilityEvent = mInitializationFlowReachabilityHandler.handleReachability();

                        // A connection error shows something went wrong with CONNECTION_ERROR,
                        // unless the reachability handler already showed not connected.
                        if (!reachabilityEvent) {

                            showSWW(SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR);
                        }

                        break;
                }
            }

            // Success with data decides between supported and not supported. Otherwise code 1001
            // shows the other-admin-logged-in reason, code 1036 submits logs and shows not
            // supported, and any other code takes the fallback failure path.
            private void getEquipmentDetailByWifiDeviceTypeOk(GetEquipmentDetailByWifiDeviceTypeResponse response) {

                if (response.isSuccess() && response.hasData()) {

                    EquipmentDetails equipmentDetails = response.getData();

                    if (equipmentDetails.isWeldabexSupported()) {

                        BaseCloudcheckLogger.debug(TAG, "Router is supported. " + equipmentDetails);

                        // Default admin credentials are stored before the event, so
                        // setDefaultCredentialsFromLocalStorage can find them when
                        // telnetLoginToRouter runs later.
                        storeRouterCredentials(equipmentDetails);

                        mCurrentState.routerSupported(null);

                    } else {

                        BaseCloudcheckLogger.debug(TAG, "Router is not supported. " + equipmentDetails);

                        // Logs are submitted automatically before the state learns that the router
                        // is not supported.
                        LogOutbox.submitLog(LogOutbox.RequestMode.AUTOMATIC);

                        mCurrentState.routerNotSupported(null);
                    }

                } else if (response.getCode() == 1001) {

                    BaseCloudcheckLogger.error(TAG, "Unable to get router model. Other user is logged as admin.");

                    showSWW(SomethingWentWrongParameters.SomethingWentWrongReason.ROUTER_WEBADMIN_OTHER_USER_LOGGED_IN);

                } else if (response.getCode() == 1036) {

                    BaseCloudcheckLogger.error(TAG, "Unable to get router model. Router not supported.");

                    LogOutbox.submitLog(LogOutbox.RequestMode.AUTOMATIC);

                    showRouterNotSupported();

                } else {

                    getEquipmentDetailByWifiDeviceTypeFail();
                }
            }

            // Stores only the first element of each array. A null array, an empty array or a null
            // first entry skips that key and keeps any earlier stored value. Username and password
            // are checked separately, so one can be updated without the other.
            private void storeRouterCredentials(EquipmentDetails equipmentDetails) {

                if (equipmentDetails.getAdminUsername() != null && equipmentDetails.getAdminUsername().length > 0 && equipmentDetails.getAdminUsername()[0] != null) {

                    mStoreManager.saveStringInPreferences("default_router_username", equipmentDetails.getAdminUsername()[0]);
                }

                if (equipmentDetails.getAdminPassword() != null && equipmentDetails.getAdminPassword().length > 0 && equipmentDetails.getAdminPassword()[0] != null) {

                    mStoreManager.saveStringInPreferences("default_router_password", equipmentDetails.getAdminPassword()[0]);
                }
            }

            // Without an available SSID, as judged from mContext, the BSSID list screen is shown.
            // With an SSID, a lost connection shows not connected; otherwise logs are submitted
            // and not supported is shown.
            private void getEquipmentDetailByWifiDeviceTypeFail() {

                if (BaseNetworkUtils.isSSIDAvailable(mContext)) {

                    if(!mSmartifiReachabilityManager.isConnected()){

                        BaseCloudcheckLogger.error(TAG, "Unable to check router support. Not connected to wifi.");

                        showNotConnected();

                    }else{

                        BaseCloudcheckLogger.error(TAG, "Unable to check router support. Show router not supported.");

                        LogOutbox.submitLog(LogOutbox.RequestMode.AUTOMATIC);

                        showRouterNotSupported();
                    }

                } else {

                    showBSSIDList();
                }
            }

        }, MonitoredAction.ACTION_SERVER_GET_EQUIPMENT_DETAIL_BY_WIFI_DEVICE_TYPE);

        new GetEquipmentDetailByWifiDeviceTypeCommand().execute();
    }

    /**
     * Tags log submissions with SM_INITIALIZATION before broadcasting the screen, which carries
     * the SMARTIFI section and the given reason.
     */
    private void showSWW(SomethingWentWrongParameters.SomethingWentWrongReason somethingWentWrongReason) {
        LogOutbox.setSubmitLogReason(LogOutbox.SubmitLogReason.SM_INITIALIZATION);

        BaseCloudcheckLogger.debug(TAG, "Showing something went wrong screen. Reason " + somethingWentWrongReason);

        LocalBroadcastNotify.notifyUIAction(new SomethingWentWrongParameters(UISections.SMARTIFI, UIActions.SHOW_STH_WENT_WRONG_SCREEN, somethingWentWrongReason));
    }

    private void showNotConnected() {

        BaseCloudcheckLogger.debug(TAG, "Showing not connected screen.");

        LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_NOT_CONNECTED_SCREEN));
    }

    private void showBSSIDList() {

        BaseCloudcheckLogger.debug(TAG, "Showing BSSID list screen.");

        LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_BSSID_LIST_SCREEN));
    }

    /**
     * Last step of the flow; hasReachFinalState is true while the state machine sits in this
     * state. The shared receiver field decides the final screen.
     */
    @Override
    public void getAvailableOffer(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Getting available offer.");

        // Registered before the request, so a status broadcast from getAvailableOffer is not
        // missed.
        mOfferManager.registerReceiver(mGetOfferReceiver, OfferManager.GET_AVAILABLE_OFFER_OPERATION);

        mOfferManager.getAvailableOffer();
    }

    private void showOptimizingScreen() {

        LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_OPTIMIZING_SCREEN));
    }

    private void showNetworkSummary() {

        BaseCloudcheckLogger.debug(TAG, "Showing network summary screen.");

        LocalBroadcastNotify.notifyUIAction(new StationsParam(UIActions.SHOW_STATIONS_SCREEN, true));
    }

    /**
     * Fetches the data collection consent. Updated sends DCUCAvailable or DCUCNotAvailable
     * according to isDataCollectionConsentAllowed. An error counts as not available unless it was
     * a reachability event.
     */
    @Override
    public void getDCUC(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Getting data collection consent.");

        mConsentsManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                switch (mConsentsManager.getStatus()) {

                    case Updated:

                        mConsentsManager.unregisterReceiver(this);

                        if (mConsentsManager.isDataCollectionConsentAllowed()) {

                            BaseCloudcheckLogger.debug(TAG, "Got data collection consent and it is allowed.");

                            mCurrentState.DCUCAvailable(null);

                        } else {

                            BaseCloudcheckLogger.debug(TAG, "Got data collection consent and it is not allowed.");

                            mCurrentState.DCUCNotAvailable(null);
                        }

                        break;
                    case Error:

                        BaseCloudcheckLogger.error(TAG, "Unable to get data collection consent. Assume not allowed.");

                        mConsentsManager.unregisterReceiver(this);

                        boolean reachabilityEvent = mInitializationFlowReachabilityHandler.handleReachability();

                        if (!reachabilityEvent) {

                            mCurrentState.DCUCNotAvailable(null);
                        }

                        break;
                }
            }
        });

        mConsentsManager.update(ConsentsManager.UpdateOperations.GetDataCollectionConsent);
    }

    @Override
    public void getEAUC(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Getting equipment access consent.");

        getEquipmentAccessConsent();
    }

    /**
     * Fetches the equipment access consent and treats it as allowed when either the fetched
     * consent or the agent presence rule allows it. For example, a consent not allowed but a
     * present agent allowed by the rule still sends EAUCAvailable.
     */
    private void getEquipmentAccessConsent() {

        BaseCloudcheckLogger.debug(TAG, "Getting equipment access consent. Now get equipment access.");

        mConsentsManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                switch (mConsentsManager.getStatus()) {

                    case Updated:

                        mConsentsManager.unregisterReceiver(this);

                        boolean isAllowedByServer = mConsentsManager.isEquipmentAccessConsentAllowed();
                        // The presence value is read at callback time, from the last presence
                        // update.
                        boolean isAllowedByAgentPresence = mConsentsManager.isEquipmentAccessConsentAllowedByAgentPresence(mAgentPresenceManager.isPresent());

                        boolean isAllowed = isAllowedByAgentPresence || isAllowedByServer;

                        if (isAllowed) {

                            BaseCloudcheckLogger.debug(TAG, "Got equipment access consent and it is allowed.");

                            mCurrentState.EAUCAvailable(null);

                        } else {

                            BaseCloudcheckLogger.debug(TAG, "Got equipment access consent and it is not allowed.");

                            mCurrentState.EAUCNotAvailable(null);
                        }

                        break;
                    case Error:

                        BaseCloudcheckLogger.error(TAG, "Unable to get equipment access consent. Assume not allowed.");

                        mConsentsManager.unregisterReceiver(this);

                        boolean reachabilityEvent = mInitializationFlowReachabilityHandler.handleReachability();

                        if (!reachabilityEvent) {

                            mCurrentState.EAUCNotAvailable(null);
                        }

                        break;
                }
            }
        });

        mConsentsManager.update(ConsentsManager.UpdateOperations.GetEquipmentAccessConsent);
    }



    /**
     * Expects the fail reason under the InitializeAgentFailReasons class key, as
     * agentInitializerStepFail builds it. A map without it would make the switch throw
     * NullPointerException.
     */
    @Override
    public void handleAgentinstallFailed(HashMap<Object, Object> args) {

        // Tags later log submissions with SM_AGENT_INSTALLATION before any screen is chosen.
        LogOutbox.setSubmitLogReason(LogOutbox.SubmitLogReason.SM_AGENT_INSTALLATION);

        AgentInitializer.InitializeAgentFailReasons failReason = (AgentInitializer.InitializeAgentFailReasons) args.get(AgentInitializer.InitializeAgentFailReasons.class);

        // Uses the application-wide presence manager from Cloudcheck.APPLICATION, not the injected
        // field.
        AgentPresenceManager presenceManager = Cloudcheck.APPLICATION.getAgentPresenceManager();

        switch (failReason) {

            case NOT_CONNECTED_TO_SAME_ROUTER:

                showNotConnected();

                break;

            case AGENT_NOT_COMPATIBLE:

                showAgentVersionNotSupported();

                break;

            case COULD_NOT_ENABLE_PRE_BUNDLED_AGENT:

                showCouldNotEnablePreBundleAgent();

                break;

            case CLIENT_NOT_IDENTIFIED:
            case CLIENT_NOT_ALLOWED:
                showOopsInitializingAgent(failReason);
                break;

            // Turns off prebundle consideration and restarts the whole flow through run, which
            // again requires wifi to be connected.
            case UNKNOWN_WILL_TRY_INSTALL:
                presenceManager.setShouldConsiderIfPrebundle(false);
                run();
                break;

            // Turns prebundle consideration back on before showing the oops screen.
            case UNKNOWN:

                presenceManager.setShouldConsiderIfPrebundle(true);
                showOopsInitializingAgent(failReason);
                break;

            // Any other reason falls back to the unable-to-install dialog.
            default:

                showUnableToInstallAgent();

                break;
        }
    }

    /**
     * Maps the three reasons passed from handleAgentinstallFailed to the matching oops reason on
     * the same screen action.
     */
    private void showOopsInitializingAgent(AgentInitializer.InitializeAgentFailReasons failReason) {

        OopsScreenParameter param = null;

        switch (failReason) {
            case CLIENT_NOT_IDENTIFIED:
                param = new OopsScreenParameter(UIActions.SHOW_OOPS_INITIALIZING_AGENT_SCREEN, OopsScreenParameter.OopsReasons.CLIENT_NOT_IDENTIFIED);
                break;
            case CLIENT_NOT_ALLOWED:
                param = new OopsScreenParameter(UIActions.SHOW_OOPS_INITIALIZING_AGENT_SCREEN, OopsScreenParameter.OopsReasons.CLIENT_NOT_ALLOWED);
                break;
            case UNKNOWN:
                param = new OopsScreenParameter(UIActions.SHOW_OOPS_INITIALIZING_AGENT_SCREEN, OopsScreenParameter.OopsReasons.UNKNOWN);
                break;
        }

        LocalBroadcastNotify.notifyUIAction(param);
    }

    private void showUnableToInstallAgent() {

        BaseCloudcheckLogger.debug(TAG, "Showing unablE to install agent dialog.");

        LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_ERROR_INSTALLING_AGENT));
    }

    private void showCouldNotEnablePreBundleAgent() {

        BaseCloudcheckLogger.debug(TAG, "Showing error activating agent dialog.");

        LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_ERROR_ACTIVATING_AGENT_DIALOG));
    }

    /**
     * Chooses a fallback screen after component setup fails. Worked cases: NoIp with offline
     * allowed broadcasts the wifi speed screen and then the network summary. NoIp, offline not
     * allowed and connected broadcasts the wifi speed screen, submits logs and shows not
     * supported. An IP, offline not allowed and connected shows only the wifi speed screen.
     */
    @Override
    public void handleComponentsNotInitilized(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Handling components not initialized.");

        // This NoIp check runs before the other branches, so with NoIp the wifi speed screen is
        // always broadcast first and may be followed by a second screen.
        if(mWifiIpManager.getStatus() == WifiIpManager.Status.NoIp){

            BaseCloudcheckLogger.debug(TAG, "Cannot proceed with smartifi. Show basic test and error.");

            showBasicTest();
        }

        boolean canRunOffline = mCanGoOfflineManager.canWorkOffline();

        if (canRunOffline) {

            BaseCloudcheckLogger.debug(TAG, "We can work offline. Show network summary.");

            showNetworkSummary();

        } else {

            if (!mSmartifiReachabilityManager.isConnected()) {

                BaseCloudcheckLogger.debug(TAG, "We cannot work offline and not connected to wifi. Show not connected.");

                showNotConnected();

            } else {

                if(mWifiIpManager.getStatus() == WifiIpManager.Status.NoIp){

                    BaseCloudcheckLogger.debug(TAG, "Cannot proceed with smartifi, wifi device ip manager didnt found any ip. Show not supported screen.");

                    LogOutbox.submitLog(LogOutbox.RequestMode.AUTOMATIC);

                    showRouterNotSupported();

                }else{

                    BaseCloudcheckLogger.debug(TAG, "Cannot proceed with smartifi. Show basic test.");

                    showBasicTest();
                }
            }
        }
    }

    @Override
    public void handleRouterNotSupported(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Handling router not supported.");

        showRouterNotSupported();
    }

    private void showRouterNotSupported() {

        BaseCloudcheckLogger.debug(TAG, "Showing router not supported screen.");

        LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_NOT_SUPPORTED_SCREEN));
    }

    /**
     * Builds a ComponentsInitializer with this object as delegate and starts it without keeping a
     * reference. The result returns through initializationStepDone or initializationStepFail.
     */
    @Override
    public void initializeComponents(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Initializing components.");

        ComponentsInitializerDependencies componentsInitializerDependencies = new ComponentsInitializerDependencies();

        componentsInitializerDependencies.mCanGoOfflineManager = mCanGoOfflineManager;
        componentsInitializerDependencies.mFirstRunManager = mFirstRunManager;

        componentsInitializerDependencies.mWifiDeviceManager = mWifiDeviceManager;

        componentsInitializerDependencies.mWifiIpManager = mWifiIpManager;

        componentsInitializerDependencies.mDelegate = this;

        ComponentsInitializer componentsInitializer = new ComponentsInitializer(componentsInitializerDependencies);

        componentsInitializer.initializationStepStart();
    }

    /**
     * Forwards the initializer's success to the current state.
     */
    @Override
    public void initializationStepDone() {

        BaseCloudcheckLogger.debug(TAG, "Components initialized.");

        mCurrentState.componentsInitilized(null);
    }

    /**
     * Forwards the failure; the state then calls handleComponentsNotInitilized.
     */
    @Override
    public void initializationStepFail() {

        BaseCloudcheckLogger.error(TAG, "Unable to initialize components.");

        mCurrentState.componentsNotInitilized(null);
    }

    /**
     * Shows the initializing screen, then updates the router credentials on the server. Agent
     * installation starts after that update whatever its result, except after a connection error
     * that is a reachability event.
     */
    @Override
    public void installAgentAndUpdateUC(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Installing agent and updating router credentials.");

        showInitializing();

        updateRouterCredentials();
    }

    private void updateRouterCredentials() {

        ActionController.INSTANCE.registerListener(new IActionStatusListener<UpdateEquipmentCredentialsCommand.UpdateEquipmentCredentialsCommandResult>() {
            @Override
            public void actionStatusChange(MonitoredAction action, ActionController.State state, UpdateEquipmentCredentialsCommand.UpdateEquipmentCredentialsCommandResult result) {

                switch (state) {
                    case STATE_DONE:

                        ActionController.INSTANCE.unregisterListener(this);

                        // Both the Ok and the non-Ok result continue to agent installation; the
                        // result only changes the log line.
                        if (result == UpdateEquipmentCredentialsCommand.UpdateEquipmentCredentialsCommandResult.Ok) {

                            BaseCloudcheckLogger.debug("Wifi device credentials updated.");

                        } else {

                            BaseCloudcheckLogger.error("Unable to update wifi device credentials.");
                        }

                        agentInitializerStepStart();

                        break;
                    case STATE_ERROR:

                        ActionController.INSTANCE.unregisterListener(this);

                        BaseCloudcheckLogger.error("Unable to update wifi device credentials.");

                        agentInitializerStepStart();

                        break;

                    case STATE_CONNECTION_ERROR:

                        ActionController.INSTANCE.unregisterListener(this);

                        BaseCloudcheckLogger.error("Unale to updated wifi device credentials. Connection errror.");

                        boolean reachabilityEvent = mInitializationFlowReachabilityHandler.handleReachability();

                        if (!reachabilityEvent) {

                            agentInitializerStepStart();
                        }

                        break;
                }
            }
        }, MonitoredAction.ACTION_SERVER_UPDATE_EQUIPMENT_CREDENTIALS);

        BaseCloudcheckLogger.debug(TAG, "Updating router credentials.");

        // Sends the current credential fields, which hold whatever telnetLoginToRouter or the user
        // last set.
        new UpdateEquipmentCredentialsCommand(mWifiDeviceUserName, mWifiDeviceUserPwd).execute();
    }

    /**
     * A new AgentInitializer is made on each call, sharing the flow's reachability handler and
     * reporting back through the agentInitializer callbacks below.
     */
    private void agentInitializerStepStart() {

        BaseCloudcheckLogger.debug(TAG, "Initialize agent start step.");

        new AgentInitializer(mInitializationFlowReachabilityHandler, this).initializeAgentStepStart();
    }

    /**
     * Reachability notifications are turned on and refreshed, and an analytics event is sent
     * before the state is told the installation succeeded.
     */
    @Override
    public void agentInitializerStepDone() {

        BaseCloudcheckLogger.debug(TAG, "Initialize agent done step.");

        mSmartifiReachabilityManager.enableNotifications(true);

        mSmartifiReachabilityManager.refreshAndNotify();

        GoogleAnalyticsWrapper.getInstance(Cloudcheck.APPLICATION).sendEvent("UserBehavior", "SmartifiScreen-AgentInstallation", null, 1L);

        mCurrentState.agentInstallOK(null);
    }

    /**
     * Wraps the reason in an args map keyed by its enum class, which is the key
     * handleAgentinstallFailed reads back when the state forwards it.
     */
    @Override
    public void agentInitializerStepFail(AgentInitializer.InitializeAgentFailReasons error) {

        BaseCloudcheckLogger.error(TAG, "Installing agent fail step. Reason: " + error);

        HashMap<Object, Object> args = new HashMap<Object, Object>();

        args.put(AgentInitializer.InitializeAgentFailReasons.class, error);

        mCurrentState.agentInstallFailed(args);
    }

    /**
     * Logs the extra message, then follows the same path as the one-argument form.
     */
    @Override
    public void agentInitializerStepFail(AgentInitializer.InitializeAgentFailReasons error, String errorMsg) {

        BaseCloudcheckLogger.error(TAG, "Installing agent fail step. Msg: " + errorMsg);

        agentInitializerStepFail(error);
    }

    /**
     * Each progress report is rebroadcast as the install agent screen carrying that progress.
     */
    @Override
    public void agentInitializerStepProgress(InitializeAgentParameter.InitializationProgress progress) {

        BaseCloudcheckLogger.debug(TAG, "Agent installer next step. Show install agent screen with with step check.");

        LocalBroadcastNotify.notifyUIAction(new InitializeAgentParameter(UIActions.SHOW_INSTALL_AGENT_SCREEN, progress));
    }

    /**
     * Prebundled agent enabling uses its own screen action but carries the same progress type.
     */
    @Override
    public void agentInitializerEnableStart(InitializeAgentParameter.InitializationProgress progress) {

        BaseCloudcheckLogger.debug(TAG, "Prebundled Agent enabling. Show enabling screen.");

        LocalBroadcastNotify.notifyUIAction(new InitializeAgentParameter(UIActions.SHOW_ENABLING_AGENT_SCREEN, progress));
    }

    @Override
    public void checkCredentialsPrebundleRouter() {


    }

    /**
     * Exposes the current router username from the shared field; it is null until a credential
     * source fills it.
     */
    @Override
    public String getRouterUsername() {

        return mWifiDeviceUserName;
    }


    /**
     * Exposes the current router password in the same way.
     */
    @Override
    public String getRouterPassword() {

        return mWifiDeviceUserPwd;
    }

    /**
     * Shows the initializing screen, then either uses language preferences that are already
     * Updated or fetches them with a receiver filtered on GetLanguagePreferencesOperation. Both
     * success paths reset the resource manager before sending userLanguagePreferencesOk.
     */
    @Override
    public void requestUserLanguagePreference(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Requesting user language preferences.");

        showInitializing();

        if (mUserAccountManager.getStatus() == UserAccountManager.Status.Updated) {

            BaseCloudcheckLogger.debug(TAG, "User language preferences already updated. Resetting resource manager.");

            ResourceManager.reset();

            mCurrentState.userLanguagePreferencesOk(null);

        } else {

            mUserAccountManager.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    switch (mUserAccountManager.getStatus()) {

                        case Updated:

                            mUserAccountManager.unregisterReceiver(this);

                            BaseCloudcheckLogger.debug(TAG, "Got user language preferences. Resetting resource manager.");

                            ResourceManager.reset();

                            mCurrentState.userLanguagePreferencesOk(null);

                            break;

                        case Error:

                            mUserAccountManager.unregisterReceiver(this);

                            // After the error event the case runs on into default, whose break
                            // ends the switch with no further effect.
                            mCurrentState.userLanguagePreferencesError(null);

                        default:

                            break;
                    }
                }
            }, "GetLanguagePreferencesOperation");

            // Requested only after the receiver is registered, so the Updated or Error broadcast
            // is caught.
            mUserAccountManager.getLanguagePreferencesFromServer();
        }
    }

    /**
     * Asks the wifi device to request a server connection. STATE_DONE and STATE_ERROR are handled
     * alike: after a reachability check, the response's success flag decides between established
     * and failed.
     */
    @Override
    public void requestWifiServerConnection(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Requesting wifi server connection.");

        ActionController.INSTANCE.registerListener(new IActionStatusListener<RequestWifiDeviceConnectionResponse>() {
            @Override
            public void actionStatusChange(MonitoredAction action, ActionController.State state, RequestWifiDeviceConnectionResponse response) {

                switch (state) {

                    case STATE_DONE:
                    case STATE_ERROR:

                        ActionController.INSTANCE.unregisterListener(this);

                        boolean reachabilityEvent = mInitializationFlowReachabilityHandler.handleReachability();

                        if (!reachabilityEvent) {

                            if (response.isSuccess()) {

                                BaseCloudcheckLogger.debug("Wifi device requested a connection and result was success.");

                                mCurrentState.wifiServerConnectionEstablished(null);

                            } else {

                                BaseCloudcheckLogger.error("Wifi device request connection returned false, wifi results service may return an error from now on.");

                                mCurrentState.wifiServerConnectionFailed(null);
                            }
                        }

                        break;
                }
            }
        }, MonitoredAction.ACTION_WIFIDEVICE_REQUEST_CONNECTION);

        new RequestConnectionCommand().execute();
    }

    /**
     * Submits the data collection consent for the logged user. An error with offline allowed ends
     * on the network summary without a state event; without offline it sends DCUCNotSubmitted so
     * the flow continues.
     */
    @Override
    public void submitDCUC(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Submitting data collection consent.");

        mConsentsManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                switch (mConsentsManager.getStatus()) {

                    case Updated:

                        BaseCloudcheckLogger.debug(TAG, "Submitted data collection consent.");

                        mConsentsManager.unregisterReceiver(this);

                        mCurrentState.DCUCSubmitted(null);

                        break;
                    case Error:

                        BaseCloudcheckLogger.debug(TAG, "Unable to submit data collection consent. " + mConsentsManager.toString());

                        mConsentsManager.unregisterReceiver(this);

                        boolean reachabilityEvent = mInitializationFlowReachabilityHandler.handleReachability();

                        boolean canRunOffline = mCanGoOfflineManager.canWorkOffline();

                        if (!reachabilityEvent && canRunOffline) {

                            BaseCloudcheckLogger.error(TAG, "Unable to submit data collection consent. Not a reachability event and we can work offline. Show network summary.");

                            showNetworkSummary();

                        } else if (!reachabilityEvent) {

                            BaseCloudcheckLogger.error(TAG, "Unable to submit data collection consent. Not a reachability event and we cannot work offline. Continue with next flow step.");

                            mCurrentState.DCUCNotSubmitted(null);
                        }

                        break;
                }
            }
        });

        // The logged user id is read when the request is made, so a login must have finished
        // before this step runs.
        mConsentsManager.update(ConsentsManager.UpdateOperations.AllowDataCollectionConsentInServer, mLoginManager.getLoggedUserId());
    }

    /**
     * Submits equipment access consent for the logged user. Unlike the data collection submission,
     * an error has no offline branch and sends EAUCNotSubmitted unless it was a reachability
     * event.
     */
    @Override
    public void submitEAUC(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Submitting equipment access consent.");

        mConsentsManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                switch (mConsentsManager.getStatus()) {

                    case Updated:

                        BaseCloudcheckLogger.debug(TAG, "Submitted equipment access consent.");

                        mConsentsManager.unregisterReceiver(this);

                        mCurrentState.EAUCSubmitted(null);

                        break;
                    case Error:

                        BaseCloudcheckLogger.debug(TAG, "Unable to submit equipment access consent. " + mConsentsManager.toString());

                        mConsentsManager.unregisterReceiver(this);

                        boolean reachabilityEvent = mInitializationFlowReachabilityHandler.handleReachability();

                        if (!reachabilityEvent) {

                            mCurrentState.EAUCNotSubmitted(null);
                        }

                        break;
                }
            }
        });

        mConsentsManager.update(ConsentsManager.UpdateOperations.AllowEquipmentAccessConsentInServer, mLoginManager.getLoggedUserId());

    }

    /**
     * Credentials are tried in order: current fields, stored defaults, then equipment access
     * consent data, and a source counts only when both values are non-null. For example, a user
     * name set with a null password loads defaults, which overwrite both fields.
     */
    @Override
    public void telnetLoginToRouter(HashMap<Object, Object> args) {

        BaseCloudcheckLogger.debug(TAG, "Telnet login.");

        boolean hasCredentials = false;

        //First we check if we already have credentials.
        if(mWifiDeviceUserName != null && mWifiDeviceUserPwd != null){

            hasCredentials = true;
        }

        //If still dont have credentials we check are there default credentials to assing
        if(!hasCredentials){

            setDefaultCredentialsFromLocalStorage();

            if(mWifiDeviceUserName != null && mWifiDeviceUserPwd != null){

                hasCredentials = true;
            }
        }

        //If still dont have credentials we take them from the equipment access consent data
        if(!hasCredentials){

            setCredentialsFromEquipmentAccessConsent();

            if(mWifiDeviceUserName != null && mWifiDeviceUserPwd != null){

                hasCredentials = true;
            }
        }

        if(hasCredentials){

            // The prebundled_agent preference selects the web login command; otherwise the plain
            // login command is used. Both reach the same result handlers.
            if(Cloudcheck.APPLICATION.getStoreManager().getBooleanFromPreference("prebundled_agent", false)){

                webLoginToWifiDevice();

            }else{

                loginToWifiDevice();
            }

        }else{

            // With no source giving both values, the state receives routerAccessError with result
            // None, and can then ask the user through showLoginToRouter.
            HashMap<Object, Object> errorArgs = new HashMap<>();

            errorArgs.put(LoginWifiDeviceResult.class, LoginWifiDeviceResult.None);

            mCurrentState.routerAccessError(errorArgs);
        }
    }

    /**
     * Overwrites both fields only when consent data exists; the values taken from it may still be
     * null.
     */
    private void setCredentialsFromEquipmentAccessConsent(){

        ConsentsManager consentsManager = Cloudcheck.APPLICATION.getConsentsManager();

        EAConsent eaConsent = consentsManager.getEquipmentAccessConsentData();

        if(eaConsent != null){

            mWifiDeviceUserName = eaConsent.getAdminUsername();
            mWifiDeviceUserPwd = eaConsent.getAdminPassword();
        }
    }

    /**
     * Overwrites both fields, including a value that was already set, with null for any key never
     * stored.
     */
    private void setDefaultCredentialsFromLocalStorage(){

        mWifiDeviceUserName = Cloudcheck.APPLICATION.getStoreManager().getStringFromPreferences("default_router_username");

        mWifiDeviceUserPwd = Cloudcheck.APPLICATION.getStoreManager().getStringFromPreferences("default_router_password");
    }

    /**
     * STATE_DONE with a response goes to loginWifiDeviceOk, and with null to the failure path.
     * STATE_ERROR takes the failure path unless it was a reachability event. Other states keep the
     * listener registered.
     */
    private void loginToWifiDevice() {

        ActionController.INSTANCE.registerListener(new IActionStatusListener<LoginWifiDeviceResponse>() {
            @Override
            public void actionStatusChange(final MonitoredAction action, ActionController.State state, final LoginWifiDeviceResponse response) {

                switch (state) {

                    case STATE_DONE:

                        ActionController.INSTANCE.unregisterListener(this);

                        if(response != null){

                            loginWifiDeviceOk(response);

                        }else{

                            loginWifiDeviceFail();
                        }

                        break;

                    case STATE_ERROR:

                        ActionController.INSTANCE.unregisterListener(this);

                        boolean reachabilityEvent = mInitializationFlowReachabilityHandler.handleReachability();

                        if (!reachabilityEvent) {

                            loginWifiDeviceFail();
                        }

                        break;
                }
            }

        }, MonitoredAction.ACTION_WIFIDEVICE_LOGIN);

        new LoginWifiDeviceCommand(mWifiDeviceUserName, mWifiDeviceUserPwd).execute();
    }

    /**
     * Same handling as loginToWifiDevice, but for the web login action and command.
     */
    private void webLoginToWifiDevice() {

        ActionController.INSTANCE.registerListener(new IActionStatusListener<LoginWifiDeviceResponse>() {
            @Override
            public void actionStatusChange(final MonitoredAction action, ActionController.State state, final LoginWifiDeviceResponse response) {

                switch (state) {

                    case STATE_DONE:

                        ActionController.INSTANCE.unregisterListener(this);

                        if(response != null){

                            loginWifiDeviceOk(response);

                        }else{

                            loginWifiDeviceFail();
                        }

                        break;

                    case STATE_ERROR:

                        ActionController.INSTANCE.unregisterListener(this);

                        boolean reachabilityEvent = mInitializationFlowReachabilityHandler.handleReachability();

                        if (!reachabilityEvent) {

                            loginWifiDeviceFail();
                        }

                        break;
                }
            }

        }, MonitoredAction.ACTION_WIFIDEVICE_WEB_LOGIN);

        new WebLoginWifiDeviceCommand(mWifiDeviceUserName, mWifiDeviceUserPwd).execute();
    }

    /**
     * Success sends an analytics event, saves the working credentials as current and sends
     * routerLoginOK. Failure codes become results: 6 gives None, 4 gives InvalidCredentials, 3
     * gives AdminAlreadyLoggedIn, and any other code gives NetworkError, each sent through
     * routerAccessError.
     */
    private void loginWifiDeviceOk(LoginWifiDeviceResponse response) {

        if (response.isSuccess()) {

            GoogleAnalyticsWrapper.getInstance(Cloudcheck.APPLICATION).sendEvent("UserInterface", "SmartifiScreen-RouterLogIn", null, 1L);

            // The current credentials are persisted only after a successful login.
            mStoreManager.saveStringInPreferences("current_router_username", mWifiDeviceUserName);
            mStoreManager.saveStringInPreferences("current_router_password", mWifiDeviceUserPwd);

            mCurrentState.routerLoginOK(null);

        } else {

            if(response.getCode() == 6){

                HashMap<Object, Object> errorArgs = new HashMap<>();
                errorArgs.put(LoginWifiDeviceResult.class, LoginWifiDeviceResult.None);
                mCurrentState.routerAccessError(errorArgs);
                return;
            }

            if (response.getCode() == 4) {

                HashMap<Object, Object> errorArgs = new HashMap<>();
                errorArgs.put(LoginWifiDeviceResult.class, LoginWifiDeviceResult.InvalidCredentials);
                mCurrentState.routerAccessError(errorArgs);
                return;
            }

            if (response.getCode() == 3) {

                HashMap<Object, Object> errorArgs = new HashMap<>();
                errorArgs.put(LoginWifiDeviceResult.class, LoginWifiDeviceResult.AdminAlreadyLoggedIn);
                mCurrentState.routerAccessError(errorArgs);

            } else {

                HashMap<Object, Object> errorArgs = new HashMap<>();
                errorArgs.put(LoginWifiDeviceResult.class, LoginWifiDeviceResult.NetworkError);
                mCurrentState.routerAccessError(errorArgs);
            }
        }
    }

    /**
     * Failures without a usable response are reported as NetworkError, under the same key
     * showLoginToRouter reads.
     */
    private void loginWifiDeviceFail(){

        HashMap<Object, Object> errorArgs = new HashMap<>();
        errorArgs.put(LoginWifiDeviceResult.class, LoginWifiDeviceResult.NetworkError);
        mCurrentState.routerAccessError(errorArgs);
    }

    /**
     * Called by the states on each transition. The log is built before the swap, so it names the
     * old and the new state; for example, a 1500000000 ns gap is logged as 1500 [ms]. The timer is
     * then reset and the new state installed.
     */
    @Override
    public void CCRouterSMChangeState(CCRouterSMBaseState newState) {

        BaseCloudcheckLogger.debug(TAG, "State transition " + mCurrentState.getStateName() + " to " + newState.getStateName() + ". Elapsed time " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - mStateDeltaTime) + " [ms].");

        mStateDeltaTime = System.nanoTime();

        mCurrentState = newState;
    }

    /**
     * Static nested class, so it has no outer instance. It keeps its own reachability manager
     * reference and its own not-connected broadcast.
     */
    static class SmartifiInitializationReachabilityHandler implements ReachabilityHandler {

        private final SmartifiReachabilityManager mSmartifiReachabilityManager;

        public SmartifiInitializationReachabilityHandler(SmartifiReachabilityManager smartifiReachabilityManager) {

            mSmartifiReachabilityManager = smartifiReachabilityManager;
        }

        /**
         * Returns true when the failure is due to connectivity, after showing the not-connected
         * screen. A paused manager is refreshed first so that the checks below use current values.
         * For example, a connection to a different SSID than the working one also returns true.
         */
        @Override
        public boolean handleReachability() {

            if (mSmartifiReachabilityManager.isPaused()) {

                BaseCloudcheckLogger.debug(TAG, "Smartifi reachbility is paused, do a manual refresh.");

                mSmartifiReachabilityManager.refresh();
            }

            boolean reachabilityEvent;

            if (!mSmartifiReachabilityManager.isConnected() || !mSmartifiReachabilityManager.isCurrentSsidTheWorkingSsid()) {

                showNotConnected();

                reachabilityEvent = true;

            } else {

                reachabilityEvent = false;

            }

            return reachabilityEvent;
        }

        /**
         * Sends the same not-connected action as the outer showNotConnected, which this static
         * class cannot call.
         */
        private void showNotConnected() {

            BaseCloudcheckLogger.debug(TAG, "Showing somewthing went wrong screen.");

            LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_NOT_CONNECTED_SCREEN));
        }
    }
}
