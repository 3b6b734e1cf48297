package com.weldabex.cloudcheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.StoreManager;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.AgentPresenceManager;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.flow.accountinitialization.statemachine.CCAccountFlowSMBaseState;
import com.weldabex.cloudcheck.smartifi.flow.accountinitialization.statemachine.CCAccountFlowSMConfigurator;
import com.weldabex.cloudcheck.smartifi.flow.accountinitialization.statemachine.CCAccountFlowSMInitialState;
import com.weldabex.cloudcheck.smartifi.flow.accountinitialization.statemachine.CCAccountFlowSMStateDelegate;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.UserLoginParameters;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiIpManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.GetWifiDeviceSystemInfoCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.GetWifiDeviceSystemInfoResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceSystemInfo;

import java.util.HashMap;

/**
 * Drives the account state machine at startup. A logged-in user triggers a chain of wifi device IP
 * lookup, then agent presence check, then agent version fetch. Each step ends by showing the main
 * screen.
 */
public class InitialLoginFlowImpl implements InitialLoginFlow, CCAccountFlowSMStateDelegate {

    /**
     * Stays null until the first changeStatus call, that is until run() or reset().
     */
    private Error                        mError;
    /**
     * Only one outside receiver is held at a time. A later registerReceiver call replaces it, and
     * it is handed to the login manager on credential login.
     */
    private BroadcastReceiver            mReceiver;
    private Status                       mStatus;
    private static final String          TAG                  = "InitialLoginFlowImpl";
    private static String                NotificationId       = "InitialLoginFlowImpl";
    private CCAccountFlowSMBaseState     mCurrentState;
    private LoginManager                 mLoginManager;
    private Context                      mContext;
    private StoreManager                 mStoreManager;
    private final WifiIpManager          mWifiIpManager;
    private final AgentPresenceManager   mAgentPresenceManager;
    private final WifiDeviceManager      mWifiDeviceManager;

    /**
     * First link of the agent chain. It reads status from the application-wide manager, but the IP
     * from the injected one.
     */
    private BroadcastReceiver            mWifiIpManagerReceiver    = new BroadcastReceiver() {

                                                                       @Override
                                                                       public void onReceive(Context context, Intent intent) {
                                                                           WifiIpManager manager = Cloudcheck.APPLICATION.getWifiIpManager();
                                                                           WifiIpManager.Status status = manager.getStatus();
                                                                           // Only Updated, Error and NoIp end the wait. Other
                                                                           // statuses leave the receiver registered for the
                                                                           // next broadcast.
                                                                           switch (status) {
                                                                               case Updated:
                                                                                   BaseCloudcheckLogger.error(TAG, "Got wifi device ip. Ip is " + mWifiIpManager.getIp());
                                                                                   // Unregisters before moving on, so a later IP
                                                                                   // broadcast can't start the presence check a second
                                                                                   // time.
                                                                                   manager.unregisterReceiver(this);
                                                                                   mWifiDeviceManager.resetWithIP(mWifiIpManager.getIp());
                                                                                   updateAgentPresence();
                                                                                   break;
                                                                               case Error:
                                                                               // A failed IP lookup still goes on to the presence
                                                                               // check. The device manager is not reset in that
                                                                               // case.
                                                                               case NoIp:
                                                                                   BaseCloudcheckLogger.error(TAG, "Unable to find wifi device ip.");
                                                                                   manager.unregisterReceiver(this);
                                                                                   updateAgentPresence();
                                                                                   break;
                                                                               default:
                                                                                   break;
                                                                           }
                                                                       }
                                                                   };

    private BroadcastReceiver            mAgentPresenceManagerReceiver = new BroadcastReceiver() {

                                                                           @Override
                                                                           public void onReceive(Context context, Intent intent) {
                                                                               // Each outcome unregisters this receiver and moves
                                                                               // the state machine exactly once.
                                                                               switch (mAgentPresenceManager.getStatus()) {
                                                                                   case Updated:
                                                                                       mAgentPresenceManager.unregisterReceiver(this);
                                                                                       if (mAgentPresenceManager.isPresent()) {
                                                                                           BaseCloudcheckLogger.debug(TAG, "Agent is present");
                                                                                           getAgentVersion();
                                                                                       } else {
                                                                                           BaseCloudcheckLogger.debug(TAG, "Agent is not present.");
                                                                                           mCurrentState.agentNotPresent(null);
                                                                                           showMainScreen();
                                                                                       }
                                                                                       break;
                                                                                   // A failed presence check is handled exactly like an
                                                                                   // absent agent.
                                                                                   case Error:
                                                                                       BaseCloudcheckLogger.error(TAG, "Unable to check if agent is present. Assuming not present.");
                                                                                       mAgentPresenceManager.unregisterReceiver(this);
                                                                                       mCurrentState.agentNotPresent(null);
                                                                                       showMainScreen();
                                                                                       break;
                                                                                   default:
                                                                                       break;
                                                                               }
                                                                           }
                                                                       };
    /**
     * Unregistered on both completion and error, so only one system-info result is handled per
     * request.
     */
    private IActionStatusListener<GetWifiDeviceSystemInfoResponse> mRouterSystemInfoCommandListener   = new IActionStatusListener<GetWifiDeviceSystemInfoResponse>() {

                                                                           @Override
                                                                           public void actionStatusChange(MonitoredAction action, ActionController.State state, GetWifiDeviceSystemInfoResponse response) {
                                                                               switch (state) {
                                                                                   case STATE_DONE:
                                                                                       ActionController.INSTANCE.unregisterListener(mRouterSystemInfoCommandListener,
                                                                                                                                    MonitoredAction.ACTION_WIFIDEVICE_GET_SYSTEM_INFO);
                                                                                       // A completed but unsuccessful response takes the
                                                                                       // same path as STATE_ERROR.
                                                                                       if (response.isSuccess()) {
                                                                                           getRouterSystemInfoOk(response.getData());
                                                                                       } else {
                                                                                           getRouterSystemInfoFail();
                                                                                       }
                                                                                       break;
                                                                                   case STATE_ERROR:
                                                                                       ActionController.INSTANCE.unregisterListener(mRouterSystemInfoCommandListener,
                                                                                                                                    MonitoredAction.ACTION_WIFIDEVICE_GET_SYSTEM_INFO);
                                                                                       getRouterSystemInfoFail();
                                                                                       break;
                                                                                   default:
                                                                                       break;
                                                                               }
                                                                           }
                                                                       };

    InitialLoginFlowImpl(Context context, StoreManager storeManager, LoginManager lm, AgentPresenceManager agentPresenceManager, WifiDeviceManager wifiDeviceManager,
            WifiIpManager wifiIpManager) {
        mContext = context;
        mStoreManager = storeManager;
        mLoginManager = lm;
        mAgentPresenceManager = agentPresenceManager;
        mWifiDeviceManager = wifiDeviceManager;
        mWifiIpManager = wifiIpManager;
        // The error stays null here. Only the status is set, and no broadcast is sent.
        mStatus = Status.Initilized;
    }

    @Override
    public void run() {
        BaseCloudcheckLogger.debug(TAG, "External action run.");
        // A second run() while running is ignored. From Initilized or Done the state machine
        // starts again from the initial state.
        if (getStatus() != Status.Running) {
            changeStatus(Status.Running, Error.None);
            // Every state's delegate is set before initialize(), so callbacks from whichever state
            // becomes current reach this object.
            CCAccountFlowSMConfigurator.sharedInstance().setAllStatesDelegate(this);
            mCurrentState = CCAccountFlowSMInitialState.sharedInstance();
            mCurrentState.setDelegate(this);
            mCurrentState.initialize(null);
        } else {
            BaseCloudcheckLogger.debug(TAG, "Already running. Wait for done notification.");
        }
    }

    @Override
    public void reset() {
        BaseCloudcheckLogger.debug(TAG, "External action reset.");
        // Returns to the initial state without calling initialize(). run() is still needed to
        // start the flow.
        CCAccountFlowSMConfigurator.sharedInstance().setAllStatesDelegate(this);
        mCurrentState = CCAccountFlowSMInitialState.sharedInstance();
        changeStatus(Status.Initilized, Error.None);
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver) {
        // Only stored here. It is not registered with LocalBroadcastManager until the login
        // manager receives it.
        mReceiver = receiver;
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Unregisters the given receiver and always clears the stored one, even when the two
        // differ.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        mReceiver = null;
    }

    /**
     * Every call in this class passes Error.None, so getError() never reports Connection here.
     */
    private void changeStatus(Status status, Error error) {
        mStatus = status;
        mError = error;
        notifyChange();
    }

    private void notifyChange() {
        // The intent carries no extras. Listeners must call getStatus() and getError().
        // LocalBroadcastManager delivers asynchronously, so a listener sees whatever state holds
        // at delivery time.
        Intent intent = new Intent(NotificationId);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        BaseCloudcheckLogger.info(TAG, "Change notified | " + this.toString());
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    @Override
    public Error getError() {
        return mError;
    }

    @Override
    public void getUserData(HashMap<Object, Object> parameters) {

    }

    @Override
    public void CCAccountFlowSMChangeState(CCAccountFlowSMBaseState state) {

    }

    @Override
    public void getSmartifiStatus(HashMap<Object, Object> parameters) {

    }

    @Override
    public void userLoginWithCloudcheckCredentials(String userId, String password) {
        BaseCloudcheckLogger.debug(TAG, "External action login with cloudcheck credentials.");
        // Registered before login() so the login result broadcast can't be missed.
        mLoginManager.registerReceiver(mReceiver);
        mLoginManager.setCloudcheckCredentials(userId, password);
        mLoginManager.login();
    }

    @Override
    public void userLoginWithFacebookCredentials(String token, String expires, String name, long userId) {

    }

    private void showMainScreen() {
        LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.WIFI_SWEET_SPOT, UIActions.SHOW_WIFI_SPEED_SCREEN));
    }

    private void showLoginToCloudcheck() {
        LocalBroadcastNotify.notifyUIAction(new UserLoginParameters(UIActions.SHOW_INITIAL_LOGIN_USER_SCREEN, UserLoginParameters.InitializationFlowType.Initial));
    }

    @Override
    public void askForUserLogin(HashMap<Object, Object> parameters) {
        BaseCloudcheckLogger.debug(TAG, "Asking user manager for login to cloudcheck.");
        showLoginToCloudcheck();
    }

    @Override
    public void checkUserLoginStatus(HashMap<Object, Object> parameters) {
        BaseCloudcheckLogger.debug(TAG, "Checking user manager for login to cloudcheck.");
        if (mLoginManager.isLogged()) {
            BaseCloudcheckLogger.debug(TAG, "User logged.");
            // Starts the asynchronous IP lookup before the state machine is told the user is
            // logged in. The chain's results arrive later through the receivers.
            getAgentStatus(parameters);
            mCurrentState.userIsLogged(null);
        } else {
            BaseCloudcheckLogger.debug(TAG, "User not logged. Asking user for credentials.");
            // The state machine is moved first, then the login screen is shown.
            mCurrentState.userIsNotLogged(null);
            showLoginToCloudcheck();
        }
    }

    @Override
    public void flowEnd(HashMap<Object, Object> parameters) {
        changeStatus(Status.Done, Error.None);
    }

    @Override
    public void getAgentStatus(HashMap<Object, Object> parameters) {
        BaseCloudcheckLogger.debug(TAG, "Getting agent status.");
        // Entry point of the chain. The outcome surfaces only through the receivers and the
        // listener above.
        updateWifiDeviceIp();
    }

    private void updateWifiDeviceIp() {
        BaseCloudcheckLogger.debug(TAG, "Updating wifi device ip.");
        mWifiIpManager.registerReceiver(mWifiIpManagerReceiver);
        mWifiIpManager.update();
    }

    private void updateAgentPresence() {
        BaseCloudcheckLogger.debug(TAG, "Checking agent presence.");
        mAgentPresenceManager.registerReceiver(mAgentPresenceManagerReceiver);
        mAgentPresenceManager.update(AgentPresenceManager.UpdateOperations.CheckAgentPresence);
    }

    private void getAgentVersion() {
        BaseCloudcheckLogger.error(TAG, "Getting agent version.");
        // The listener is registered before execute() so a fast completion isn't lost.
        ActionController.INSTANCE.registerListener(mRouterSystemInfoCommandListener, MonitoredAction.ACTION_WIFIDEVICE_GET_SYSTEM_INFO);
        new GetWifiDeviceSystemInfoCommand().execute();
    }

    private void getRouterSystemInfoFail() {
        BaseCloudcheckLogger.error(TAG, "Unable to get agent version. You will need to assume agent not compatible.");
        // Without a version the agent is treated as incompatible.
        mCurrentState.agentPresentAndIncompatible(null);
        showMainScreen();
    }

    private void getRouterSystemInfoOk(WifiDeviceSystemInfo data) {
        data.getWifiDeviceId();
        String version = data.getCurrentAgentVersion();
        BaseCloudcheckLogger.debug(TAG, "Got agent version. " + version);
        // Stored in memory only, under "agent_version". A null version is stored as it is.
        mStoreManager.saveObjectInMemory("agent_version", version);
        mCurrentState.agentPresentAndCompatible(null);
        showMainScreen();
    }
}
