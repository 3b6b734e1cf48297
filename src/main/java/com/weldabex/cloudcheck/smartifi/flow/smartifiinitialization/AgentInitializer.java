/*
 * Installs or enables a router-side agent through a chain of asynchronous steps and reports the
 * outcome to a delegate. Each step registers a one-shot listener with ActionController for one
 * MonitoredAction and then executes the matching command; when the listener gets a final state it
 * unregisters itself and either starts the next step or reports a failure. If the router reports a
 * usable prebundled agent, the chain enables it and waits for it to be ready; otherwise it reads
 * the router model, fetches a wrapper URL from the server, launches the agent with that URL, waits
 * for readiness and reads the device ID. Both paths end by asking AgentPresenceManager to check
 * presence and waiting for its broadcast before calling agentInitializerStepDone. An optional
 * reachability handler can take over at several completion and error points, and then the delegate
 * is not told about a failure.
 */
package com.weldabex.cloudcheck.smartifi.flow.smartifiinitialization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.logger.LogOutbox;
import com.weldabex.cloudcheck.protobuf.WifiServiceManager;
import com.weldabex.cloudcheck.smartifi.AgentPresenceManager;
import com.weldabex.cloudcheck.smartifi.ReachabilityManager;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.ActionController.State;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.commands.GetWifiWrapperCommand;
import com.weldabex.cloudcheck.smartifi.server.responses.GetWifiAgentWrapperResponse;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.InitializeAgentParameter;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.EnablePrebundledAgentCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.GetWifiDeviceModelCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.IsAgentPrebundledCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.LaunchAgentCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.ObtainWifiDeviceIdCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.WaitForAgentToBeReadyCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.GetWifiDeviceIdResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.GetWifiDeviceModelResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.IsAgentPrebundledEnabledInfoResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.IsAgentPrebundledInfoResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.LaunchAgentResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.WaitForAgentToBeReadyResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.PrebundledAgentPresentInfo;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceModel;

/**
 * Holds no per-run state beyond its two final fields and the presence receiver, so each call to
 * initializeAgentStepStart registers a fresh set of listeners and starts again from the prebundled
 * check.
 */
final class AgentInitializer {

	
	private static final String TAG = "AgentInitializer";
	
	/**
	 * Null when the delegate-only constructor is used; when set, handleReachability() is asked at
	 * wait-ready completion and at several error points, and a true result stops the delegate from
	 * being notified.
	 */
	private final SmartifiInitializationFlowImpl.SmartifiInitializationReachabilityHandler mInitializationFlowReachabilityHandler;
	private final AgentInitializerDelegate mDelegate;
	
	/**
	 * Every command reads the credentials through getRouterUsername and getRouterPassword at the
	 * moment it is created, so values changed mid-run are seen by later steps.
	 */
	public interface AgentInitializerDelegate{
		/**
		 * the agent initialization has finished successfully.
		 */
		void agentInitializerStepDone();
		/**
		 * progress has been made. use the progress value for UI progress bar.
		 */
		void agentInitializerStepProgress(InitializeAgentParameter.InitializationProgress currentProgress);
		/**
		 * the process just started.
		 * the GUI should be restored either by a fail or by a done call.
		 */
		void agentInitializerEnableStart(InitializeAgentParameter.InitializationProgress value);

		/**
		 * failed
		 */
		void agentInitializerStepFail(InitializeAgentFailReasons reason);
		/**
		 * failed
		 */
		void agentInitializerStepFail(InitializeAgentFailReasons reason, String message);

		/**
		 * router username
		 */
		String getRouterUsername();

		/**
		 * router password
		 */
		String getRouterPassword();
	}

	public AgentInitializer(SmartifiInitializationFlowImpl.SmartifiInitializationReachabilityHandler mInitializationFlowReachabilityHandler, AgentInitializerDelegate delegate) {
		this.mInitializationFlowReachabilityHandler = mInitializationFlowReachabilityHandler;
		this.mDelegate = delegate;
	}
	public AgentInitializer(AgentInitializerDelegate delegate) {
		this.mInitializationFlowReachabilityHandler = null;
		this.mDelegate = delegate;
	}

	/**
	 * Whether the reachability handler took over the flow; without a handler (the delegate-only
	 * constructor) the caller's own handling runs.
	 */
	private boolean reachabilityHandled() {
		return mInitializationFlowReachabilityHandler != null && mInitializationFlowReachabilityHandler.handleReachability();
	}

	public void initializeAgentStepStart() {
		BaseCloudcheckLogger.debug(TAG, "Initialize agent start step.");
		initializeAgent();
	}

	private void initializeAgent() {
		BaseCloudcheckLogger.debug(TAG, "Checking if agent is pre bundled.");
		// The listener is registered before the command executes, so a status change emitted while
		// the command runs is not missed; the same order is kept in every step below.
		ActionController.INSTANCE.registerListener(new IsAgentPrebundledCommandListener(), MonitoredAction.ACTION_WIFIDEVICE_GET_PREBUNDLED_PRESENCE);
		// don't notify about no connection
		Cloudcheck.APPLICATION.getSmartifiReachabilityManager().enableNotifications(false);
		
		new IsAgentPrebundledCommand(mDelegate.getRouterUsername(), mDelegate.getRouterPassword()).execute();
	}
	private class IsAgentPrebundledCommandListener implements IActionStatusListener<IsAgentPrebundledInfoResponse>{

		@Override
		public void actionStatusChange(MonitoredAction action,
				State state, IsAgentPrebundledInfoResponse response) {
			
			switch (state) {
			case STATE_DONE:
				ActionController.INSTANCE.unregisterListener(this);
				// getData() is read before isSuccess() is checked, so the comparison runs even for
				// a failed response; the failure is still caught by the next condition.
				boolean isPrebundle = response.getData() == PrebundledAgentPresentInfo.PRESENT;
				AgentPresenceManager agentPresenceManager = Cloudcheck.APPLICATION.getAgentPresenceManager();
				// All three must pass to take the prebundled path; for example, a successful
				// PRESENT response still goes to installation when isShouldConsiderIfPrebundle()
				// is false, and that flag is only set true here after a successful launch.
				if (!response.isSuccess() || !isPrebundle || !agentPresenceManager.isShouldConsiderIfPrebundle()) {
					BaseCloudcheckLogger.debug(TAG, "Agent is not prebundled in the router.");
					installAgentGetRouterInfoStep();
				} else {
					BaseCloudcheckLogger.debug(TAG, "Agent is prebundled in the router.");
					enablePrebundledAgentStep();
				}
				break;

			// An error does not fail the run; it falls back to the normal installation path, just
			// as a negative answer does.
			case STATE_ERROR:
				ActionController.INSTANCE.unregisterListener(this);
				BaseCloudcheckLogger.debug(TAG, "Couldn't determine if agent is prebundled in the router. Error.");
				installAgentGetRouterInfoStep();
				break;

			// Intermediate states leave the listener registered so it still receives the final
			// state.
			default:
				break;
			}
		}

	}

	/**
	 * The prebundled path turns reachability notifications on, unlike the detection and
	 * installation steps, which turn them off.
	 */
	private void enablePrebundledAgentStep() {
		BaseCloudcheckLogger.debug(TAG, "Enabling pre bundled agent.");
		
		// notify about connection changes while enabling the pre bundled agent
		Cloudcheck.APPLICATION.getSmartifiReachabilityManager().enableNotifications(true);
		
		// update GUI
		mDelegate.agentInitializerEnableStart(InitializeAgentParameter.InitializationProgress.ENABLING_PRE_BUNDLED_AGENT);

		ActionController.INSTANCE.registerListener(new EnablePrebundledAgentCommandListener(), MonitoredAction.ACTION_WIFIDEVICE_ENABLE_PREBUNDLED_AGENT);
		new EnablePrebundledAgentCommand(mDelegate.getRouterUsername(), mDelegate.getRouterPassword()).execute();
	}

	/**
	 * Success leads to the readiness wait; a null, failed or erroring response sends the device
	 * log and fails with COULD_NOT_ENABLE_PRE_BUNDLED_AGENT.
	 */
	private class EnablePrebundledAgentCommandListener implements IActionStatusListener<IsAgentPrebundledEnabledInfoResponse>{

		@Override
		public void actionStatusChange(MonitoredAction action, State state,
				IsAgentPrebundledEnabledInfoResponse response) {
			
			switch (state) {
			case STATE_DONE:
				ActionController.INSTANCE.unregisterListener(this);
				if (response == null || !response.isSuccess()) {
					BaseCloudcheckLogger.debug(TAG, "FAILED to enable pre bundled agent in the router.");
					sendScriptInstallErrorLogToServer();
					mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.COULD_NOT_ENABLE_PRE_BUNDLED_AGENT);
				} else {
					BaseCloudcheckLogger.debug(TAG, "Prebundled agent is successfully enabled in the router.");
					waitForAgentToBeEnabled();
				}
				break;

			case STATE_ERROR:
				ActionController.INSTANCE.unregisterListener(this);
				BaseCloudcheckLogger.debug(TAG, "Couldn't enable prebundled router. Error.");
				
				sendScriptInstallErrorLogToServer();
				
				mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.COULD_NOT_ENABLE_PRE_BUNDLED_AGENT);
				break;

			default:
				break;
			}
		}

	}
	

	/**
	 * Uses agentInitializerEnableStart rather than agentInitializerStepProgress, so the delegate
	 * sees a second enable-style start for the readiness check.
	 */
	private void waitForAgentToBeEnabled() {
		mDelegate.agentInitializerEnableStart(InitializeAgentParameter.InitializationProgress.CHECK_AGENT_ENABLED);
		ActionController.INSTANCE.registerListener(new WaitForAgentToBeEnabledCommandListener(), MonitoredAction.ACTION_WIFIDEVICE_WAIT_FOR_AGENT_TO_BE_READY);
		new WaitForAgentToBeReadyCommand().execute();
	}
	/**
	 * Only STATE_DONE is acted on; every other state, errors included, is just logged and the
	 * listener stays registered.
	 */
	private class WaitForAgentToBeEnabledCommandListener  implements IActionStatusListener<WaitForAgentToBeReadyResponse> {

		@Override
		public void actionStatusChange(MonitoredAction action, State state,
				WaitForAgentToBeReadyResponse response) {
			
			if (state == State.STATE_DONE) {
				ActionController.INSTANCE.unregisterListener(this);

				// The listener is already unregistered, so if the handler takes over, this step
				// produces no further delegate calls.
				if (!reachabilityHandled()) {
					WifiServiceManager.WaitingForAgentToBeReadyResult data = response.getData();
					// Ready goes straight to the presence check and skips the device-ID read that
					// the installation path does.
					if (data.equals(WifiServiceManager.WaitingForAgentToBeReadyResult.Ready)) {
						intializeAgentUpdateAgentPresenceManager();
					} else if (data.equals(WifiServiceManager.WaitingForAgentToBeReadyResult.NotIdentified)) {
						sendScriptInstallErrorLogToServer();

						mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.CLIENT_NOT_IDENTIFIED);
					} else if (data.equals(WifiServiceManager.WaitingForAgentToBeReadyResult.NotAllowed)) {
						sendScriptInstallErrorLogToServer();

						mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.CLIENT_NOT_ALLOWED);
					} else {
						sendScriptInstallErrorLogToServer();

						mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.UNKNOWN_WILL_TRY_INSTALL);
					}
				} 
				else {
					BaseCloudcheckLogger.info(TAG, "!mInitializationFlowReachabilityHandler.handleReachability() - ELSE");
				}
			}
			else {
				BaseCloudcheckLogger.info(TAG, "State is: " + state.toString());
			}
		}

	}
	/**
	 * Reads the router model, which the failure log in sendScriptInstallErrorLogToServer later
	 * prints; reaching the server-wrapper step requires a successful model read.
	 */
	private void installAgentGetRouterInfoStep() {
		BaseCloudcheckLogger.debug(TAG, "Install agent get wifi device info step.");
		
		
		
		ActionController.INSTANCE.registerListener(new IActionStatusListener<GetWifiDeviceModelResponse>() {

			@Override
			public void actionStatusChange(MonitoredAction action, State state,
					GetWifiDeviceModelResponse response) {
				switch (state) {
				case STATE_DONE:
				// DONE and ERROR share one branch; on ERROR the response may be null, which the
				// null check covers, and this failure does not send the device log.
				case STATE_ERROR: {
					ActionController.INSTANCE.unregisterListener(this);
					if (response == null || !response.isSuccess()) {
						mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.UNKNOWN);
					} else {
						installAgentGetWifiWrapperStep();
					}
					break;
				}

				default:
					break;
				}

			}
		}, MonitoredAction.ACTION_WIFIDEVICE_GET_MODEL);
		
		// don't notify about no connection
		Cloudcheck.APPLICATION.getSmartifiReachabilityManager().enableNotifications(false);
		
		// update gui
		mDelegate.agentInitializerStepProgress(InitializeAgentParameter.InitializationProgress.GETTING_ROUTER_INFO);
		// The GUI progress is set to GETTING_ROUTER_INFO before the command starts.
		new GetWifiDeviceModelCommand().execute();
	}

	/**
	 * Asks the server for the agent wrapper, whose URL is the only input to installAgentStep.
	 */
	private void installAgentGetWifiWrapperStep() {
		BaseCloudcheckLogger.debug(TAG, "Install agent get wifi wrapper step.");
		ActionController.INSTANCE.registerListener(new IActionStatusListener<GetWifiAgentWrapperResponse>() {

			@Override
			public void actionStatusChange(MonitoredAction action, State state,
					GetWifiAgentWrapperResponse response) {
				switch (state) {
				case STATE_DONE:
					ActionController.INSTANCE.unregisterListener(this);
					// The response is not null-checked here; a success without data is treated as
					// a failure.
					if (!response.isSuccess() || !response.hasData()) {

						// Result codes map to specific reasons: 1202 gives AGENT_NOT_COMPATIBLE,
						// 1034 gives SERVER_NOT_REACHABLE with the server's message, and any other
						// code gives UNKNOWN; each case sends the device log first.
						if (response.getCode() == 1202) {
							sendScriptInstallErrorLogToServer();
							mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.AGENT_NOT_COMPATIBLE);
							return;
						}
						if (response.getCode() == 1034) { // When no connection to the server
							sendScriptInstallErrorLogToServer();
							mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.SERVER_NOT_REACHABLE, response.getMessage());
							return;
						}
						sendScriptInstallErrorLogToServer();

						mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.UNKNOWN);
					} else {
						// got wifi wrapper data. install agent.
						String url = response.getData().getUrl();
						installAgentStep(url);
					}
					break;

				case STATE_ERROR:
					ActionController.INSTANCE.unregisterListener(this);

					sendScriptInstallErrorLogToServer();

					mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.UNKNOWN);
					break;
				// A connection error always sends the log, but fails the run only when the
				// reachability handler does not take over.
				case STATE_CONNECTION_ERROR:
					ActionController.INSTANCE.unregisterListener(this);

					sendScriptInstallErrorLogToServer();

					if (!reachabilityHandled()) {
						mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.UNKNOWN);
					}
					break;

				default:
					break;
				}

			}
		}, MonitoredAction.ACTION_SERVER_GET_WIFI_WRAPPER);

		// INSTALL_AGENT is reported here and again in installAgentStep, so the GUI shows one phase
		// for both the wrapper fetch and the launch.
		mDelegate.agentInitializerStepProgress(InitializeAgentParameter.InitializationProgress.INSTALL_AGENT);
		new GetWifiWrapperCommand().execute();
	}



	/**
	 * The router check runs before any listener is registered, so an early return leaves nothing
	 * registered with ActionController.
	 */
	private void installAgentStep(String url) {
		BaseCloudcheckLogger.debug(TAG, "Install agent step.");
		if (!isConnectedToSameRouter()) {
			BaseCloudcheckLogger.error(TAG, "Not connected to same wifi device.");
			mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.NOT_CONNECTED_TO_SAME_ROUTER);
			return;
		}

		ActionController.INSTANCE.registerListener(new IActionStatusListener<LaunchAgentResponse>() {

			@Override
			public void actionStatusChange(MonitoredAction action, State state,
					LaunchAgentResponse response) {
				switch (state) {
				case STATE_DONE:
					ActionController.INSTANCE.unregisterListener(this);
					if (response == null || !response.isSuccess()) {
						sendScriptInstallErrorLogToServer();
						mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.UNKNOWN);
					} else {
						// Marks that a prebundled agent should now be considered, which lets later
						// runs take the enable path in IsAgentPrebundledCommandListener.
						Cloudcheck.APPLICATION.getAgentPresenceManager().setShouldConsiderIfPrebundle(true);
						installAgentWaitForAgentStep();
					}
					break;

				case STATE_ERROR:
					ActionController.INSTANCE.unregisterListener(this);

					sendScriptInstallErrorLogToServer();

					// Errors from the launch defer to the reachability handler, unlike a failed
					// DONE response, which fails directly.
					if (!reachabilityHandled()) {
						mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.UNKNOWN);
					}
					break;

				default:
					break;
				}
			}

		}, MonitoredAction.ACTION_WIFIDEVICE_LAUNCH_AGENT);

		mDelegate.agentInitializerStepProgress(InitializeAgentParameter.InitializationProgress.INSTALL_AGENT);
		new LaunchAgentCommand(url).execute();
	}

	/**
	 * refresh() runs before the reads so the values reflect the current network; both a live
	 * connection and a current SSID equal to the working SSID are required.
	 */
	private boolean isConnectedToSameRouter() {
		ReachabilityManager reachabilityManager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
		reachabilityManager.refresh();
		return reachabilityManager.isConnected() && reachabilityManager.isCurrentSsidTheWorkingSsid();
	}

	/**
	 * Repeats the same-router check because the launch may have changed the phone's connection.
	 */
	private void installAgentWaitForAgentStep() {
		BaseCloudcheckLogger.debug(TAG, "Install agent wait for agent step.");
		if (!isConnectedToSameRouter()) {
			BaseCloudcheckLogger.debug(TAG, "Not connected to same router.");
			mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.NOT_CONNECTED_TO_SAME_ROUTER);
			return;
		}
		ActionController.INSTANCE.registerListener(new WaitForAgentToBeReadyCommandListener(), MonitoredAction.ACTION_WIFIDEVICE_WAIT_FOR_AGENT_TO_BE_READY);


		mDelegate.agentInitializerStepProgress(InitializeAgentParameter.InitializationProgress.CHECK_AGENT_PRESENT);
		new WaitForAgentToBeReadyCommand().execute();
	}

	/**
	 * Mirrors WaitForAgentToBeEnabledCommandListener except that Ready leads to the device-ID step
	 * and an unrecognised result fails with UNKNOWN.
	 */
	private class WaitForAgentToBeReadyCommandListener implements IActionStatusListener<WaitForAgentToBeReadyResponse> {

		@Override
		public void actionStatusChange(MonitoredAction action, State state,
				WaitForAgentToBeReadyResponse response) {
			if (state == State.STATE_DONE) {
				ActionController.INSTANCE.unregisterListener(this);

				if (!reachabilityHandled()) {
					WifiServiceManager.WaitingForAgentToBeReadyResult data = response.getData();
					if (data.equals(WifiServiceManager.WaitingForAgentToBeReadyResult.Ready)) {
						installAgentGetWifiDeviceIdStep();
					} else if (data.equals(WifiServiceManager.WaitingForAgentToBeReadyResult.NotIdentified)) {
						sendScriptInstallErrorLogToServer();

						mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.CLIENT_NOT_IDENTIFIED);
					} else if (data.equals(WifiServiceManager.WaitingForAgentToBeReadyResult.NotAllowed)) {
						sendScriptInstallErrorLogToServer();

						mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.CLIENT_NOT_ALLOWED);
					} else {
						sendScriptInstallErrorLogToServer();

						mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.UNKNOWN);
					}
				} 
				else {
					BaseCloudcheckLogger.info(TAG, "!mInitializationFlowReachabilityHandler.handleReachability() - ELSE");
				}
			}
			else {
				BaseCloudcheckLogger.info(TAG, "State is: " + state.toString());
			}
		}

	}
	/**
	 * Neither updates GUI progress nor sends the device log on failure, unlike most earlier
	 * installation steps.
	 */
	private void installAgentGetWifiDeviceIdStep() {
		BaseCloudcheckLogger.debug(TAG, "Install agent  get wifi device id step.");
		if (!isConnectedToSameRouter()) {
			BaseCloudcheckLogger.debug(TAG, "Not connected to same router.");
			mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.NOT_CONNECTED_TO_SAME_ROUTER);
			return;
		}
		ActionController.INSTANCE.registerListener(new IActionStatusListener<GetWifiDeviceIdResponse>() {

			@Override
			public void actionStatusChange(MonitoredAction action, State state,
					GetWifiDeviceIdResponse response) {
				switch (state) {
				case STATE_DONE:
					ActionController.INSTANCE.unregisterListener(this);
					if (response == null || !response.isSuccess()) {
						mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.UNKNOWN);
					} else {
						// A successful ID read leads to the same presence check that ends the
						// prebundled path.
						intializeAgentUpdateAgentPresenceManager();
					}
					break;

				case STATE_ERROR:
					ActionController.INSTANCE.unregisterListener(this);

					if (!reachabilityHandled()) {
						mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.UNKNOWN);
					}
					break;

				default:
					break;
				}
			}

		}, MonitoredAction.ACTION_WIFIDEVICE_GET_ID);

		new ObtainWifiDeviceIdCommand().execute();
	}

	/**
	 * The receiver is registered before update() is called so a broadcast sent during the update
	 * is not missed.
	 */
	private void intializeAgentUpdateAgentPresenceManager() {
		BaseCloudcheckLogger.debug(TAG, "Install agent update agent presence step.");
		AgentPresenceManager agentPresenceManager = Cloudcheck.APPLICATION.getAgentPresenceManager();
		agentPresenceManager.registerReceiver(mUpdateAgentPresenceReceiver);
		agentPresenceManager.update(AgentPresenceManager.UpdateOperations.CheckAgentPresence);
	}

	/**
	 * Shared by both paths; it unregisters only on Updated or Error, so any other status keeps it
	 * listening for a later broadcast.
	 */
	private BroadcastReceiver mUpdateAgentPresenceReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			AgentPresenceManager agentPresenceManager = Cloudcheck.APPLICATION.getAgentPresenceManager();

			switch (agentPresenceManager.getStatus()) {

			case Updated:
				agentPresenceManager.unregisterReceiver(this);

				mDelegate.agentInitializerStepDone();
				break;
			case Error:
				agentPresenceManager.unregisterReceiver(this);

				// An Error status defers to the reachability handler, and only otherwise fails
				// with UNKNOWN.
				if (!reachabilityHandled()) {
					mDelegate.agentInitializerStepFail(InitializeAgentFailReasons.UNKNOWN);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Reasons why the initialization fail.
	 */
	public enum InitializeAgentFailReasons {
		/**
		 * unknown reason.
		 */
		UNKNOWN, 
		/**
		 * the agent did not become ready after enabling the pre bundled agent.
		 */
		UNKNOWN_WILL_TRY_INSTALL,
		/**
		 * Both reasons come from the matching WaitingForAgentToBeReadyResult values in either
		 * readiness listener.
		 */
		CLIENT_NOT_IDENTIFIED,
		CLIENT_NOT_ALLOWED,
		/**
		 * the phone is not connected to same router that we were connected to.
		 */
		NOT_CONNECTED_TO_SAME_ROUTER,
		/**
		 * the router is not supported.
		 */
		AGENT_NOT_COMPATIBLE,
		/**
		 * we couldn't enable the pre bundled in the router properly.
		 */
		COULD_NOT_ENABLE_PRE_BUNDLED_AGENT,
		/**
		 * we couldn't disable the pre bundled in the router properly.
		 */
		COULD_NOT_DISABLE_PRE_BUNDLED_AGENT,
		/**
		 * server is not reachable.
		 */
		SERVER_NOT_REACHABLE
	}
	
	/**
	 * log the wifi device info and submit the log to the server
	 */
	private void sendScriptInstallErrorLogToServer() {

		// The model comes from WifiDeviceManager rather than from a response here; a null model is
		// handled by logging a placeholder line.
		WifiDeviceModel mWifiDeviceModel = Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiDeviceModel();
		
		StringBuffer logMessage = new StringBuffer();

		if ((mWifiDeviceModel != null)){
			logMessage.append("router model: ").append(mWifiDeviceModel.getFullModelName()).append("\n");
			logMessage.append("firmware: ").append(mWifiDeviceModel.getFirmwareVersion()).append("\n"); 
			// Produces three newline-separated lines, for example model, firmware and driver
			// version, with no trailing newline after the last.
			logMessage.append("wifi driver version: ").append(mWifiDeviceModel.getWifiDriverVersion());
		}
		else{
			logMessage.append("Wifi device model info is not available");
		}			
		
		BaseCloudcheckLogger.error(TAG, "Wifi data " + logMessage.toString());

		// The error entry is written before submitLog is called, and the submission uses the
		// AUTOMATIC request mode.
		LogOutbox.submitLog(LogOutbox.RequestMode.AUTOMATIC); 
	}


}
