/*
 * Runs an account setup sequence as a state machine. Each state calls back into this delegate to
 * check login, probe the router agent and read its version against a server maximum, fetch
 * consents and offers, and load user data. Each step starts async work through a manager, with a
 * broadcast receiver or an ActionController listener. That callback unregisters itself and passes
 * the outcome to mCurrentState as an event, and the state machine swaps the state through
 * CCAccountFlowSMChangeState. External observers register for a local broadcast, sent on every
 * Status change, and then read getStatus and getError. run must be called before any delegate
 * callback, since it wires the delegate and starts the initial state.
 */
package com.weldabex.cloudcheck.smartifi.flow.accountinitialization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.StoreManager;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.logger.LogOutbox;
import com.weldabex.cloudcheck.smartifi.AgentPresenceManager;
import com.weldabex.cloudcheck.smartifi.CanGoOfflineManager;
import com.weldabex.cloudcheck.smartifi.ConsentsManager;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.UserAccountManager;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.flow.accountinitialization.statemachine.CCAccountFlowSMBaseState;
import com.weldabex.cloudcheck.smartifi.flow.accountinitialization.statemachine.CCAccountFlowSMConfigurator;
import com.weldabex.cloudcheck.smartifi.flow.accountinitialization.statemachine.CCAccountFlowSMInitialState;
import com.weldabex.cloudcheck.smartifi.flow.accountinitialization.statemachine.CCAccountFlowSMStateDelegate;
import com.weldabex.cloudcheck.smartifi.offer.manager.OfferManager;
import com.weldabex.cloudcheck.smartifi.server.commands.GetMaxAgentVersionCommand;
import com.weldabex.cloudcheck.smartifi.server.responses.GetMaxAgentVersionResponse;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SomethingWentWrongParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.UserLoginParameters;
import com.weldabex.cloudcheck.smartifi.utils.InvalidVersionException;
import com.weldabex.cloudcheck.smartifi.utils.Utils;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiIpManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.GetWifiDeviceSystemInfoCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.GetWifiDeviceSystemInfoResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceSystemInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public class AcccountInitializationFlowImpl implements CCAccountFlowSMStateDelegate, AccountInitializationFlow{

	/**
	 * Used as the Intent action both when broadcasting changes and when filtering registered
	 * observers, so both sides must share this one value.
	 */
	private static String NotificationId = AcccountInitializationFlowImpl.class.getSimpleName();
	private static final String TAG = AcccountInitializationFlowImpl.class.getSimpleName();
	private final Context mContext;
	private final StoreManager mStoreManager;
	private final WifiIpManager mWifiIpManager;
	private final AgentPresenceManager mAgentPresenceManager;
	private final WifiDeviceManager mWifiDeviceManager;
	private final ConsentsManager mConsentsManager;
	private final LoginManager mLoginManager;
	private final OfferManager mOfferManager;
	private final CanGoOfflineManager mCanGoOfflineManager;
	/**
	 * Observers registered with LocalBroadcastManager through this flow, kept so that registering
	 * the same receiver twice is ignored.
	 */
	private final HashSet<BroadcastReceiver> mReceivers;
	private Status mStatus;
	private Error mError;
	/**
	 * Receives every outcome event; it is replaced only by run, reset and
	 * CCAccountFlowSMChangeState.
	 */
	private CCAccountFlowSMBaseState mCurrentState;
	/**
	 * Filled either from the server response or from the "max_agent_version" preference before
	 * getAgentVersion runs, and compared against the agent version in getRouterSystemInfoOk.
	 */
	private String mMaxSupportedAgentVersion;
	/**
	 * System.nanoTime stamp of the last state entry, used only to log how long each state lasted.
	 */
	private long mStateDeltaTime;

		/**
		 * Acts only on Logged and Error; any other login status leaves the receiver registered so
		 * a later broadcast can still settle it. On Error the login screen is shown again before
		 * the state is told the login was cancelled.
		 */
		private BroadcastReceiver mLoginWithCloudcheckReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				switch (mLoginManager.getStatus()) {
				case Logged:
					BaseCloudcheckLogger.debug(TAG, "Login with cloudcheck credentials success.");
					mLoginManager.unregisterReceiver(this);
					showAccount();
					mCurrentState.userLogInOK(null);
					break;

				case Error:
					BaseCloudcheckLogger.error(TAG, "Login with cloudcheck credentials error. " + mLoginManager.toString());
					mLoginManager.unregisterReceiver(this);
					showLoginToCloudcheck();
					mCurrentState.userLoginCancelled(null);
					break;

				default:
					break;
				}
			}
		};

		/**
		 * Same handling as the credentials receiver, except that Error does not reopen the login
		 * screen before cancelling.
		 */
		private BroadcastReceiver mLoginWithFacebookReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				switch (mLoginManager.getStatus()) {
				case Logged:
					BaseCloudcheckLogger.debug(TAG, "Login with facebook credentials success.");
					mLoginManager.unregisterReceiver(this);
					showAccount();
					mCurrentState.userLogInOK(null);
					break;

				case Error:
					BaseCloudcheckLogger.error(TAG, "Login with facebook credentials error. " + mLoginManager.toString());
					mLoginManager.unregisterReceiver(this);
					mCurrentState.userLoginCancelled(null);
					break;

				default:
					break;
				}
			}
		};

		/**
		 * Reads the status from the application-wide WifiIpManager but the IP from the injected
		 * one. Both outcomes go on to the agent presence check, and only Updated resets the wifi
		 * device manager with the new IP.
		 */
		private BroadcastReceiver mWifiIpManagerReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				WifiIpManager.Status status;
				WifiIpManager mgr;

				mgr = Cloudcheck.APPLICATION.getWifiIpManager();
				status = mgr.getStatus();

				switch (status) {
				case Updated:
					BaseCloudcheckLogger.error(TAG, "Got wifi device ip. Ip is " + mWifiIpManager.getIp());
					mgr.unregisterReceiver(this);
					mWifiDeviceManager.resetWithIP(mWifiIpManager.getIp());
					updateAgentPresence();
					break;

				case Error:
				case NoIp:
					BaseCloudcheckLogger.error(TAG, "Unable to find wifi device ip.");
					mgr.unregisterReceiver(this);
					updateAgentPresence();
					break;

				default:
					break;
				}
			}
		};

		/**
		 * A present agent continues to the version check; an absent agent and a failed check both
		 * send agentNotPresent.
		 */
		private BroadcastReceiver mAgentPresenceManagerReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				switch (mAgentPresenceManager.getStatus()) {
				case Updated:
					mAgentPresenceManager.unregisterReceiver(this);
					if(mAgentPresenceManager.isPresent()) {
						BaseCloudcheckLogger.debug(TAG, "Agent is present");
						checkAgentVersion();
					} else {
						BaseCloudcheckLogger.debug(TAG, "Agent is not present.");
						mCurrentState.agentNotPresent(null);
					}
					break;
				case Error:
					BaseCloudcheckLogger.error(TAG, "Unable to check if agent is present. Assuming not present.");
					mAgentPresenceManager.unregisterReceiver(this);
					mCurrentState.agentNotPresent(null);
					break;
				default:
					break;
				}
			}
		};

		/**
		 * On a failure, an offline-capable setup shows the connection error screen and sends no
		 * state event, so the flow stays in its current state. Otherwise it falls back to the
		 * stored maximum version. A completed call counts only if it is both successful and
		 * carries data.
		 */
		private IActionStatusListener<GetMaxAgentVersionResponse> mMaxAgentVersionListener = new IActionStatusListener<GetMaxAgentVersionResponse>() {
			@Override
			public void actionStatusChange(MonitoredAction action, ActionController.State state, GetMaxAgentVersionResponse response) {
				switch (state) {
				case STATE_ERROR:
				case STATE_CONNECTION_ERROR:
					// Unregistered before handling so a later status for the same action cannot
					// re-enter this listener.
					ActionController.INSTANCE.unregisterListener(this);
					if (mCanGoOfflineManager.canWorkOffline()) {
						BaseCloudcheckLogger.error(TAG, "Unable to get max supported agent version. We are in offline mode. Show something went wrong screen.");
						showSWW(SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR);
					} else {
						getMaxAgentVersionFail();
					}
					break;

				case STATE_DONE:
					ActionController.INSTANCE.unregisterListener(this);
					if (response.isSuccess() && response.hasData()) {
						getMaxAgentVersionOk(response);
					} else {
						getMaxAgentVersionFail();
					}
					break;

				default:
					break;
				}
			}
		};

		/**
		 * Any error, or a completed but unsuccessful response, is treated as an incompatible agent
		 * through getRouterSystemInfoFail.
		 */
		private IActionStatusListener<GetWifiDeviceSystemInfoResponse> mRouterSystemInfoCommandListener = new IActionStatusListener<GetWifiDeviceSystemInfoResponse>() {
			@Override
			public void actionStatusChange(MonitoredAction action, ActionController.State state, GetWifiDeviceSystemInfoResponse response) {
				switch (state) {
				case STATE_ERROR:
				case STATE_CONNECTION_ERROR:
					ActionController.INSTANCE.unregisterListener(this, MonitoredAction.ACTION_WIFIDEVICE_GET_SYSTEM_INFO);
					getRouterSystemInfoFail();
					break;

				case STATE_DONE:
					ActionController.INSTANCE.unregisterListener(this, MonitoredAction.ACTION_WIFIDEVICE_GET_SYSTEM_INFO);
					if (response.isSuccess()) {
						getRouterSystemInfoOk(response.getData());
					} else {
						getRouterSystemInfoFail();
					}
					break;

				default:
					break;
				}
			}
		};

		/**
		 * Final step of the status chain that starts in getSmartifiStatus; Updated sends
		 * gotSmartifiStatus to the current state.
		 */
		private BroadcastReceiver mGetOfferReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, final Intent intent) {
				switch (mOfferManager.getStatus()) {
				case Updated:
					mOfferManager.unregisterReceiver(this);
					BaseCloudcheckLogger.debug(TAG, "Got available offer.");
					mCurrentState.gotSmartifiStatus(null);
					break;

				case Error:
					mOfferManager.unregisterReceiver(this);
					// When the setup can work offline, a failed offer fetch shows the error screen
					// instead of sending unableToGetSmartifiStatus, leaving the state machine
					// waiting.
					if (mCanGoOfflineManager.canWorkOffline()) {
						BaseCloudcheckLogger.error(TAG, "Unable to get available offer. We are in offline mode. Show something went wrong screen.");
						showSWW(SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR);
					} else {
						BaseCloudcheckLogger.error(TAG, "Unable to get available offer.");
						mCurrentState.unableToGetSmartifiStatus(null);
					}
					break;
				default:
					break;
				}
			}
		};

        /**
         * gettingUserDataDone is sent before the status is examined, so it fires on every
         * broadcast this receiver gets, including statuses other than Updated and Error. Those
         * statuses also leave the receiver registered, because the switch has no default.
         */
        private BroadcastReceiver mGetUserAccountCommandReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                UserAccountManager mgr;
                mgr = Cloudcheck.APPLICATION.getUserAccountManager();

                mCurrentState.gettingUserDataDone(null);

                switch (mgr.getStatus()) {
                    case Updated:
                        mgr.unregisterReceiver(this);

                        BaseCloudcheckLogger.debug(TAG, "Account information was retrieved ok. Proceeding to get language preference.");

                        break;

                    case Error:
                        mgr.unregisterReceiver(this);

                        BaseCloudcheckLogger.debug(TAG, "Failed to retrieve account information. Connection Error.");
                        // On Error the connection error screen follows the state event already
                        // sent above.
                        showSWW(SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR);
                        break;
                }
            }
        };

	/**
	 * Only sets the initial state reference; the state delegate is not wired until run or reset
	 * calls the configurator.
	 */
	AcccountInitializationFlowImpl(final AcccountInitializationFlowDependencies dependencies) {
		mContext = dependencies.mContext;
		mStoreManager = dependencies.mStorageManager;
		mWifiIpManager = dependencies.mWifiIpManager;
		mAgentPresenceManager = dependencies.mAgentPresenceManager;
		mWifiDeviceManager = dependencies.mWifiDeviceManager;
		mConsentsManager = dependencies.mConsentsManager;
		mLoginManager = dependencies.mLoginManager;
		mOfferManager = dependencies.mOfferManager;
		mCanGoOfflineManager = dependencies.mCanGoOfflineManager;
		mReceivers = new HashSet<BroadcastReceiver>();
		mStatus = Status.Initilized;
		mCurrentState = CCAccountFlowSMInitialState.sharedInstance();
	}

	@Override
	public void run() {
		BaseCloudcheckLogger.debug(TAG, "External action run.");
		if (getStatus() != Status.Running) {
			// Broadcasts Running before the state machine starts, so observers see Running before
			// any step can report Done.
			changeStatus(Status.Running, Error.None);
			// States are shared instances, so every state's delegate is pointed at this object
			// before the first event is sent.
			CCAccountFlowSMConfigurator.sharedInstance().setAllStatesDelegate(this);
			mStateDeltaTime = System.nanoTime();
			mCurrentState = CCAccountFlowSMInitialState.sharedInstance();
			mCurrentState.initialize(null);
		} else {
			BaseCloudcheckLogger.debug(TAG, "Already running. Wait for done notification.");
		}
	}

	/**
	 * Broadcasts even when the status and error are unchanged, so every call produces exactly one
	 * notification.
	 */
	private void changeStatus(Status newStatus, Error newError) {
		mStatus = newStatus;
		mError = newError;
		notifyChange();
	}

	/**
	 * The Intent carries no extras; receivers learn the new values only by calling getStatus and
	 * getError.
	 */
	private void notifyChange() {
		Intent data;
		LocalBroadcastManager bmgr;
		data = new Intent(NotificationId);
		bmgr = LocalBroadcastManager.getInstance(mContext);
		bmgr.sendBroadcast(data);
		BaseCloudcheckLogger.info(TAG, "Change notified | " + this.toString());
	}

	@Override
	public String toString() {
		return "[" + mStatus + ", " + mError + "]";
	}

	@Override
	public void reset() {
		BaseCloudcheckLogger.debug(TAG, "External action reset.");
		CCAccountFlowSMConfigurator.sharedInstance().setAllStatesDelegate(this);
		mStateDeltaTime = System.nanoTime();
		mCurrentState = CCAccountFlowSMInitialState.sharedInstance();
		changeStatus(Status.Initilized, Error.None);
	}

	@Override
	public void registerReceiver(BroadcastReceiver receiver) {
		if (mReceivers.contains(receiver) == false) {
			LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter(NotificationId));
			mReceivers.add(receiver);
			BaseCloudcheckLogger.debug(TAG, "Registered receiver " + receiver.toString());
		} else {
			BaseCloudcheckLogger.debug(TAG, "Receiver already registered " + receiver.toString());
		}
	}

	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		// Receivers not registered through this flow are only logged, never passed to
		// LocalBroadcastManager.
		if (mReceivers.contains(receiver) == true) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
			mReceivers.remove(receiver);
			BaseCloudcheckLogger.debug(TAG, "Unregistered receiver " + receiver.toString());
		} else {
			BaseCloudcheckLogger.debug(TAG, "Receiver already unregistered " + receiver.toString());
		}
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
	public void userLoginWithCloudcheckCredentials(String username, String password){
		BaseCloudcheckLogger.debug(TAG, "External action login with cloudcheck credentials.");
		// The receiver is registered before login is started so the result broadcast cannot arrive
		// unobserved.
		mLoginManager.registerReceiver(mLoginWithCloudcheckReceiver);
		mLoginManager.setCloudcheckCredentials(username, password);
		mLoginManager.login();
	}

    @Override
    public void userLoginWithFacebookCredentials(String facebookuserID, String facebookToken, String facebookEmail, long facebookTokenExpirationTime){
        BaseCloudcheckLogger.debug(TAG, "External action login with facebook credentials.");
        mLoginManager.registerReceiver(mLoginWithFacebookReceiver);
        mLoginManager.setFacebookCredentials(facebookuserID,facebookToken,facebookEmail,facebookTokenExpirationTime);
        mLoginManager.login();
    }

	private void showAccount(){
		Parameters params;
		params = new Parameters(UISections.SETTINGS, UIActions.SHOW_ACCOUNT_SCREEN);
		LocalBroadcastNotify.notifyUIAction(params);
	}

	private void showLoginToCloudcheck(){
		UserLoginParameters params;
		params = new UserLoginParameters(UIActions.SHOW_LOGIN_USER_SCREEN, UserLoginParameters.InitializationFlowType.Account);
		LocalBroadcastNotify.notifyUIAction(params);
	}

	@Override
	public void getAgentStatus(HashMap<Object, Object> params) {
		BaseCloudcheckLogger.debug(TAG, "Getting agent status.");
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

	private void checkAgentVersion() {
		BaseCloudcheckLogger.debug(TAG, "Checking agent version support.");
		getMaxSupportedAgentVersion();
	}

	private void getMaxSupportedAgentVersion() {
		BaseCloudcheckLogger.debug(TAG, "Getting max supported agent version from server.");
		ActionController.INSTANCE.registerListener(mMaxAgentVersionListener, MonitoredAction.ACTION_SERVER_GET_MAX_AGENT_VERSION);
		new GetMaxAgentVersionCommand().execute();
	}

	private void getMaxAgentVersionOk(GetMaxAgentVersionResponse response) {
		// Takes the value of the first preference item only and saves it in preferences, so a
		// later failed server call can reuse it in getMaxAgentVersionFail.
		mMaxSupportedAgentVersion = response.getData().getPreferenceItemsDTO()[0].getValue();
		BaseCloudcheckLogger.debug(TAG, "Got max agent version " + mMaxSupportedAgentVersion);
		mStoreManager.saveStringInPreferences("max_agent_version", mMaxSupportedAgentVersion);
		getAgentVersion();
	}

	private void getAgentVersion() {
		BaseCloudcheckLogger.error(TAG, "Getting agent version.");
		// Registered for the system info action only, matching the action-specific unregister in
		// the listener.
		ActionController.INSTANCE.registerListener(mRouterSystemInfoCommandListener, MonitoredAction.ACTION_WIFIDEVICE_GET_SYSTEM_INFO);
		new GetWifiDeviceSystemInfoCommand().execute();
	}

	private void getRouterSystemInfoOk(WifiDeviceSystemInfo systemInfo) {
		String currentAgentVersion;
		currentAgentVersion = systemInfo.getCurrentAgentVersion();
		BaseCloudcheckLogger.debug(TAG, "Got agent version. " + currentAgentVersion);
		// Saved before the comparison, so the agent version is stored even when the comparison
		// throws.
		mStoreManager.saveObjectInMemory("agent_version", currentAgentVersion);
		try {
			// A result of zero or below marks the agent compatible; every other result takes the
			// incompatible branch.
			if (Utils.compareVersion(currentAgentVersion, mMaxSupportedAgentVersion) <= 0) { // Agent version is lower or equal
				BaseCloudcheckLogger.debug(TAG, "Agent version is compatible. " + currentAgentVersion + " <= " + mMaxSupportedAgentVersion);
				mStoreManager.saveObjectInMemory("agent_compatible", Boolean.TRUE);
				mCurrentState.agentPresentAndCompatible(null);
			} else {
				BaseCloudcheckLogger.error(TAG, "Agent version is not compatible." + currentAgentVersion + " > " + mMaxSupportedAgentVersion);
				mStoreManager.saveObjectInMemory("agent_compatible", Boolean.FALSE);
				mCurrentState.agentPresentAndIncompatible(null);
			}
		} catch (InvalidVersionException ex) {
			BaseCloudcheckLogger.error(TAG, "Exception in version check, assuming agent incompatible. | " + ex);
			mStoreManager.saveObjectInMemory("agent_compatible", Boolean.FALSE);
			mCurrentState.agentPresentAndIncompatible(null);
		}
	}

	private void getMaxAgentVersionFail() {
		BaseCloudcheckLogger.error(TAG, "Get max agent version fail. Trying to use a stored one.");
		// With neither a server value nor a stored one the agent version is never fetched, and the
		// agent is reported incompatible at once.
		mMaxSupportedAgentVersion = mStoreManager.getStringFromPreferences("max_agent_version");
		if (mMaxSupportedAgentVersion != null) {
			BaseCloudcheckLogger.debug(TAG, "Got stored max agent version " + mMaxSupportedAgentVersion);
			getAgentVersion();
		} else {
			BaseCloudcheckLogger.error(TAG, "There is no stored max agent version. You will need to assume agent not compatible.");
			// Unlike the other incompatible paths, this one does not store an "agent_compatible"
			// value.
			mCurrentState.agentPresentAndIncompatible(null);
		}
	}

	private void showSWW(SomethingWentWrongParameters.SomethingWentWrongReason reason) {
		// Tags later log submission with the settings account reason before the error screen is
		// requested.
		LogOutbox.setSubmitLogReason(LogOutbox.SubmitLogReason.SETTINGS_ACCT);
		BaseCloudcheckLogger.debug(TAG, "Showing something went wrong screen.");
		LocalBroadcastNotify.notifyUIAction(new SomethingWentWrongParameters(UISections.SETTINGS, UIActions.SHOW_STH_WENT_WRONG_SCREEN, reason));
	}

	private void getRouterSystemInfoFail() {
		BaseCloudcheckLogger.error(TAG, "Unable to get agent version. You will need to assume agent not compatible.");
		mCurrentState.agentPresentAndIncompatible(null);
	}

	@Override
	public void askForUserLogin(HashMap<Object, Object> params) {
		BaseCloudcheckLogger.debug(TAG, "Asking user manager for login to cloudcheck.");
		showLoginToCloudcheck();
	}

	@Override
	public void checkUserLoginStatus(HashMap<Object, Object> params) {
		BaseCloudcheckLogger.debug(TAG, "Checking user manager for login to cloudcheck.");
		if(mLoginManager.isLogged()){
			BaseCloudcheckLogger.debug(TAG, "User logged.");
			mCurrentState.userIsLogged(null);
		} else {
			BaseCloudcheckLogger.debug(TAG, "User not logged. Asking user for credentials.");
			mCurrentState.userIsNotLogged(null);
		}
	}

	@Override
	public void flowEnd(HashMap<Object, Object> params) {
		changeStatus(Status.Done, Error.None);
	}

	@Override
	public void getSmartifiStatus(HashMap<Object, Object> params) {
		BaseCloudcheckLogger.debug(TAG, "Getting smartifi status.");
		getConsents();
	}

	private void getConsents() {
		BaseCloudcheckLogger.debug(TAG, "Getting consents.");
		getEquipmentAccessConsent();
	}

	private void getEquipmentAccessConsent() {
		// A new anonymous receiver is created on each call, and only that instance unregisters
		// itself after the result.
		mConsentsManager.registerReceiver(new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						switch (mConsentsManager.getStatus()) {
							case Updated:
								mConsentsManager.unregisterReceiver(this);
								BaseCloudcheckLogger.debug(TAG, "Got equipment access consent.");
								getDataCollectionConsent();
							break;
							case Error:
								mConsentsManager.unregisterReceiver(this);
								// Without offline capability a failed consent fetch does not stop
								// the chain; the next consent is still requested.
								if (mCanGoOfflineManager.canWorkOffline()) {
									BaseCloudcheckLogger.error(TAG, "Unable to get equipment access consent. We are in offline mode. Show something went wrong screen.");
									showSWW(SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR);
								} else {
									BaseCloudcheckLogger.error(TAG, "Unable to get equipment access consent.");
									getDataCollectionConsent();
								}
							// The Error case has no break and falls into default, which only
							// breaks.
							default:
							break;
						}
					}
				});
		// Called after registration so the consent result is caught by the receiver above.
		mConsentsManager.update(ConsentsManager.UpdateOperations.GetEquipmentAccessConsent);
	}

	private void getDataCollectionConsent() {
		// Same pattern as the equipment consent step, with the offer fetch as the next step on
		// success or on a non-offline failure.
		mConsentsManager.registerReceiver(new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						switch (mConsentsManager.getStatus()) {
							case Updated:
								BaseCloudcheckLogger.debug(TAG, "Got data collection consent.");
								mConsentsManager.unregisterReceiver(this);
								getOffer();
							break;
							case Error:
								mConsentsManager.unregisterReceiver(this);
								if (mCanGoOfflineManager.canWorkOffline()) {
									BaseCloudcheckLogger.error(TAG, "Unable to get data collection consent. We are in offline mode. Show something went wrong screen.");
									showSWW(SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR);
								} else {
									BaseCloudcheckLogger.error(TAG, "Unable to get data collection consent.");
									getOffer();
								}
							default:
							break;
						}
					}
				});
		mConsentsManager.update(ConsentsManager.UpdateOperations.GetDataCollectionConsent);
	}

	private void getOffer() {
		BaseCloudcheckLogger.debug(TAG, "Getting available offer.");
		// Registered under the available-offer operation key, so the receiver is tied to that
		// operation rather than to every offer broadcast.
		mOfferManager.registerReceiver(mGetOfferReceiver, OfferManager.GET_AVAILABLE_OFFER_OPERATION);
		mOfferManager.getAvailableOffer();
	}

    @Override
	public void getUserData(HashMap<Object, Object> params) {
        BaseCloudcheckLogger.debug(TAG, "Getting user data.");
        UserAccountManager mgr;
        mgr = Cloudcheck.APPLICATION.getUserAccountManager();
        // Registered under the "GetUserAccountOperation" key before the request starts, so the
        // account result reaches mGetUserAccountCommandReceiver.
        mgr.registerReceiver(mGetUserAccountCommandReceiver, "GetUserAccountOperation");
        mgr.getUserAccount();
    }

	@Override
	public void CCAccountFlowSMChangeState(CCAccountFlowSMBaseState newState) {
		BaseCloudcheckLogger.debug(TAG,"State transition " + mCurrentState.getStateName() + " to " + newState.getStateName() + ". Elapsed time " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - mStateDeltaTime) + " [ms].");
		mStateDeltaTime =  System.nanoTime();
		mCurrentState = newState;
	}
}
