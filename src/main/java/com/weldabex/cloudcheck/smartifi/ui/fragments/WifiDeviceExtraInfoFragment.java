/*
 * Shows details of the current Wi-Fi router and offers two remote actions, restarting Wi-Fi and
 * rebooting the device. The model, router ID, mode, uptime, firmware and network profiles are read
 * once from the application's Wi-Fi device manager when the view is built. Each action first asks
 * for confirmation in a dialog. It then registers a listener with ActionController for the
 * matching MonitoredAction and executes the command. The listener's callbacks move mCurrentState,
 * and updateWiFiDeviceExtraInfoUI turns that state into enabled buttons and visible progress bars.
 * While resumed, the fragment checks that the agent is present, listens to reachability
 * broadcasts, and on back navigation asks for the stations screen unless an action is still
 * running.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.utils.BaseNetworkUtils;
import com.weldabex.cloudcheck.smartifi.DefaultReachbilityHandlerForFragments;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.ReachabilityHandler;
import com.weldabex.cloudcheck.smartifi.ReachabilityManager;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.NetworkListRecyclerViewAdapter;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SomethingWentWrongParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.StationsParam;
import com.weldabex.cloudcheck.smartifi.utils.Utils;
import com.weldabex.cloudcheck.smartifi.wifidevice.StationsManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.IsAgentPresentCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.RebootWifiDeviceCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.RestartWiFiCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.IsAgentPresentInfoResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.RebootWifiDeviceResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.RestartWiFiResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.AgentPresentInfo;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.RestartWiFiInfo;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceSystemInfo;

/**
 * Displays extra Wi-Fi device information.
 */
public class WifiDeviceExtraInfoFragment extends Fragment {
	/**
	 * Tag.
	 */
	public static final String TAG = "WifiDeviceExtraInfoFragment";
	/**
	 * Response code of reboot wifi device command.
	 */
	private static final int STATUS_REBOOT_WIFI_BUSY = 2;
	/**
	 * Handles device reachability.
	 */
	private final ReachabilityHandler mReachbilityHandler = new DefaultReachbilityHandlerForFragments(Cloudcheck.APPLICATION.getSmartifiReachabilityManager());
	/**
	 * Status if restart wifi was success.
	 */
	private boolean wasRestartSuccessful = false;
	/**
	 * Adapter for the network list.
	 */
	private NetworkListRecyclerViewAdapter mNetworkListAdapter;
	/**
	 * Displays the current/active alert if set.
	 */
	private AlertDialog mCurrentAlertDialog;
	/**
	 * Reboot wifi device listener.
	 */
	private RebootWifiDeviceCommandListener mRebootWifiDeviceCommandListener = new RebootWifiDeviceCommandListener();
	/**
	 * Is agent present listener.
	 */
	private IsAgentPresentListener mIsAgentPresentListener = new IsAgentPresentListener();
	/**
	 * UI States for the Wi-Fi extra info page.
	 */
	private enum UI_STATES {
		/**
		 * UI_STATE_IDLE.
		 */
		UI_STATE_IDLE,
		/**
		 * UI_STATE_RESET_DONE.
		 */
		UI_STATE_RESET_DONE,
		/**
		 * UI_STATE_RESET_IN_PROGRESS.
		 */
		UI_STATE_RESET_IN_PROGRESS,
		/**
		 * UI_STATE_REBOOT_DONE.
		 */
		UI_STATE_REBOOT_DONE,
		/**
		 * UI_STATE_REBOOT_IN_PROGRESS.
		 */
		UI_STATE_REBOOT_IN_PROGRESS
	}

	/**
	 * Defines the current state.
	 */
	private UI_STATES mCurrentState = UI_STATES.UI_STATE_IDLE;

	/**
	 * The CPE model name.
	 */
	private TextView mCPEModelNameDesc;
	/**
	 * The router ID text.
	 */
	private TextView mRouterIdTitle;
	/**
	 * The mode description.
	 */
	private TextView mModeDesc;
	/**
	 * The router uptime description.
	 */
	private TextView mUptimeDesc;
	/**
	 * The router firmware description.
	 */
	private TextView mCPEFirmwareVersionDesc;
	/**
	 * Button to restart Wi-Fi.
	 */
	private Button mBtnRestartWifi;
	/**
	 * Button to reboot the Wi-Fi device.
	 */
	private Button mBtnRebootWifiDevice;
	/**
	 * Resetting the Wi-Fi progress bar.
	 */
	private ProgressBar mResetProgress;
	/**
	 * Rebooting the Wi-Fi device progress bar.
	 */
	private ProgressBar mRebootProgress;
	/**
	 * RecyclerView for Wi-Fi network list.
	 */
	private RecyclerView mRecyclerView;

	/**
	 * Click listener for restart wifi click.
	 */
	private View.OnClickListener mRestartWifiClickListener = new View.OnClickListener() {
		/**
		 * On click.
		 * @param view The view.
		 */
		@Override
		public void onClick(View view) {
			BaseCloudcheckLogger.info(TAG, "User has pressed restart wifi device.");
			// This only opens a confirmation dialog; the restart command is sent from that
			// dialog's positive button.
			restartWiFi();
		}
	};

	/**
	 * Click listener for reboot wifi device click.
	 */
	private View.OnClickListener mRebootWifiDeviceClickListener = new View.OnClickListener() {
		/**
		 * On click.
		 * @param view The view.
		 */
		@Override
		public void onClick(View view) {
			BaseCloudcheckLogger.info(TAG, "User has pressed reboot wifi device.");
			// As with restart, the reboot command is sent only after the user confirms.
			rebootWifiDevice();
		}
	};

	/**
	 * This listener receives events from the Reachability Manager.
	 */
	private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
		/**
		 * On receive.
		 * @param context The context.
		 * @param intent The intent.
		 */
		@Override
		public void onReceive(final Context context, final Intent intent) {
			BaseCloudcheckLogger.debug(TAG, "Connectivity receiver has received a notification.");
			// Broadcasts arrive between registerToReachability in onResume and
			// unregisterFromReachability in onPause, and each one is passed to the shared
			// reachability handler.
			mReachbilityHandler.handleReachability();
		}
	};

	/**
	 * Restart wifi callback.
	 */
	private IActionStatusListener<RestartWiFiResponse> mRestartWiFiListener = new IActionStatusListener<RestartWiFiResponse>() {
		/**
		 * The state changes, according to the ActionController state.
		 *
		 * @param command  the command
		 * @param state    the state
		 * @param response the response
		 */
		@Override
		public void actionStatusChange(MonitoredAction command, ActionController.State state, RestartWiFiResponse response) {
			// Re-enable the reboot button
			mBtnRebootWifiDevice.setClickable(true);

			// STATE_DONE, STATE_ERROR and STATE_CONNECTION_ERROR end the restart and unregister
			// this listener; any other state is only logged and the listener stays registered.
			switch (state) {
				case STATE_DONE: {
					ActionController.INSTANCE.unregisterListener(this, MonitoredAction.ACTION_WIFIDEVICE_RESTART_WIFI);
					// A null response is handled the same way as an unsuccessful one.
					if (response != null && response.isSuccess()) {
						handleRestartWiFiSuccess(response.getData());
						// wasRestartSuccessful is read by onBackPressed and passed on to the
						// stations screen in StationsParam.
						wasRestartSuccessful = true;
						mCurrentState = UI_STATES.UI_STATE_RESET_DONE;
						updateWiFiDeviceExtraInfoUI();
					} else {
						// The error dialog decides, when OK is tapped, whether to reset the
						// application or return to the stations screen.
						handleRestartWiFiError(response != null ? response.getData() : null);
					}
					break;
				}
				case STATE_ERROR: {
					ActionController.INSTANCE.unregisterListener(this, MonitoredAction.ACTION_WIFIDEVICE_RESTART_WIFI);
					// With no response the error handler receives null, and dismissing its dialog
					// then resets the application.
					handleRestartWiFiError(response != null ? response.getData() : null);
					mCurrentState = UI_STATES.UI_STATE_RESET_DONE;
					updateWiFiDeviceExtraInfoUI();
					break;
				}
				case STATE_CONNECTION_ERROR: {
					BaseCloudcheckLogger.debug(TAG, "Connection error");
					ActionController.INSTANCE.unregisterListener(this, MonitoredAction.ACTION_WIFIDEVICE_RESTART_WIFI);
					// The generic connection-error screen is requested by broadcast, and the state
					// still returns to RESET_DONE so the buttons become usable again.
					handleConnectionError();
					mCurrentState = UI_STATES.UI_STATE_RESET_DONE;
					updateWiFiDeviceExtraInfoUI();
					break;
				}
				default:
					// Intermediate states only reach the log, under a separate tag.
					BaseCloudcheckLogger.debug("RestartWiFiListener", "DEFAULT");
					break;
			}
		}
	};

	/**
	 * Restart Wi-Fi.
	 */
	private void restartWiFi() {
		// A confirmation that is already showing blocks a second one, so for example a double tap
		// opens only one dialog.
		if (mCurrentAlertDialog == null) {
			String desc = ResourceManager.getResourceProvider().getString(ResourceConstants.restart_wifi_driver_alert_confirmation_desc);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(ResourceManager.getResourceProvider().getString(ResourceConstants.restart_wifi_driver_alert_title));
			builder.setMessage(desc)
					.setCancelable(false);
			builder.setPositiveButton(ResourceManager.getResourceProvider().getString(ResourceConstants.carry_on), new DialogInterface.OnClickListener() {
				// CarryOn
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					mCurrentAlertDialog = null;

					// Reachability notifications stay off while the restart runs and are switched
					// back on in handleRestartWiFiSuccess or when the restart error dialog is
					// dismissed.
					Cloudcheck.APPLICATION.getSmartifiReachabilityManager().enableNotifications(false);
					// The listener is registered before execute so that any status change raised
					// by the command reaches it.
					ActionController.INSTANCE.registerListener(mRestartWiFiListener, MonitoredAction.ACTION_WIFIDEVICE_RESTART_WIFI);
					// The command carries this phone's own MAC address.
					new RestartWiFiCommand(BaseNetworkUtils.getMyMacAddress()).execute();

					// RESET_IN_PROGRESS disables both buttons and shows the restart progress bar.
					mCurrentState = UI_STATES.UI_STATE_RESET_IN_PROGRESS;
					updateWiFiDeviceExtraInfoUI();
				}
			});

			// Clearing the field on cancel lets the next tap open a new confirmation.
			builder.setNeutralButton(ResourceManager.getResourceProvider().getString(ResourceConstants.cancel), new DialogInterface.OnClickListener() {
				/**
				 * On click.
				 * @param dialog Dialog interface.
				 * @param id Id.
				 */
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					mCurrentAlertDialog = null;
				}
			});

			// The cancel listener clears the field when the dialog is dismissed with back or by
			// touching outside it.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				/**
				 * On cancel.
				 * @param dialog Dialog interface.
				 */
				@Override
				public void onCancel(DialogInterface dialog) {
					mCurrentAlertDialog = null;
				}
			});

			// This later call overrides the setCancelable(false) above, so the dialog can be
			// cancelled and onCancel runs.
			builder.setCancelable(true);
			// Kept in the field so that the guard above and onDestroyView can see it.
			mCurrentAlertDialog = builder.create();
			mCurrentAlertDialog.show();
		}
	}

	/**
	 * Reboot the Wi-Fi device.
	 */
	private void rebootWifiDevice() {
		// Same guard as restartWiFi, and it shares the same field, so a pending restart
		// confirmation also blocks this one.
		if (mCurrentAlertDialog == null) {
			String desc = ResourceManager.getResourceProvider().getString(ResourceConstants.reboot_wifi_device_alert_confirmation_desc);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(ResourceManager.getResourceProvider().getString(ResourceConstants.reboot_wifi_device_alert_title));
			builder.setMessage(desc)
					.setCancelable(false);
			builder.setPositiveButton(ResourceManager.getResourceProvider().getString(ResourceConstants.carry_on), new DialogInterface.OnClickListener() {
				// CarryOn
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					mCurrentAlertDialog = null;

					// Unlike restart, the UI moves to in-progress before the listener is
					// registered, and reachability notifications are left on.
					mCurrentState = UI_STATES.UI_STATE_REBOOT_IN_PROGRESS;
					updateWiFiDeviceExtraInfoUI();

					// Registration comes before execute so that no status change from the command
					// is missed.
					ActionController.INSTANCE.registerListener(mRebootWifiDeviceCommandListener, MonitoredAction.ACTION_WIFIDEVICE_REBOOT);
					new RebootWifiDeviceCommand().execute();
				}
			});

			builder.setNeutralButton(ResourceManager.getResourceProvider().getString(ResourceConstants.cancel), new DialogInterface.OnClickListener() {
				/**
				 * On click.
				 * @param dialog Dialog interface.
				 * @param id Id.
				 */
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					mCurrentAlertDialog = null;
				}
			});

			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				/**
				 * On cancel.
				 * @param dialog Dialog interface.
				 */
				@Override
				public void onCancel(DialogInterface dialog) {
					mCurrentAlertDialog = null;
				}
			});

			builder.setCancelable(true);
			mCurrentAlertDialog = builder.create();
			mCurrentAlertDialog.show();
		}
	}

	/**
	 * Handles reboot error.
	 * @param code Error code.
	 */
	private void handleRebootError(final int code) {
		// This result dialog is not stored in mCurrentAlertDialog, so it does not block new
		// confirmations and onDestroyView does not dismiss it.
		String desc = ResourceManager.getResourceProvider().getString(ResourceConstants.reboot_wifi_device_alert_fail_desc);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(ResourceManager.getResourceProvider().getString(ResourceConstants.reboot_wifi_device_alert_title));
		builder.setMessage(desc)
				.setCancelable(false);
		builder.setNeutralButton(ResourceManager.getResourceProvider().getString(ResourceConstants.ok), new DialogInterface.OnClickListener() {
			/**
			 * On click.
			 * @param dialog Dialog interface.
			 * @param id Id.
			 */
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				// Only the busy status (2) resets the application on OK; any other code, including
				// -1 for a missing response, just closes the dialog.
				if (code == STATUS_REBOOT_WIFI_BUSY) {
					Cloudcheck.APPLICATION.reset();
				}
			}
		});

		Dialog alert = builder.create();
		alert.show();
	}

	/**
	 * Handles connection error.
	 */
	private void handleConnectionError() {
		// The fragment does not change screens itself; it broadcasts a UI action asking for the
		// something-went-wrong screen with the CONNECTION_ERROR reason.
		LocalBroadcastNotify.notifyUIAction(
				new SomethingWentWrongParameters(
						UISections.SMARTIFI,
						UIActions.SHOW_STH_WENT_WRONG_SCREEN,
						SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR
				));
	}

	/**
	 * Update state if agent is not present.
	 */
	private void updateStateIfAgentIsNotPresent() {
		// This runs on every resume, and the listener is removed again once STATE_DONE or
		// STATE_ERROR arrives.
		ActionController.INSTANCE.registerListener(mIsAgentPresentListener, MonitoredAction.ACTION_WIFIDEVICE_IS_AGENT_PRESENT);
		new IsAgentPresentCommand().execute();
	}

	/**
	 * Is agent present response listener.
	 */
	private class IsAgentPresentListener implements IActionStatusListener<IsAgentPresentInfoResponse> {
		/**
		 * The state changes, according to the ActionController state.
		 *
		 * @param command  the command
		 * @param state    the state
		 * @param response the response
		 */
		@Override
		public void actionStatusChange(MonitoredAction command, ActionController.State state, IsAgentPresentInfoResponse response) {
			// Only STATE_DONE and STATE_ERROR are handled; other states, including a connection
			// error, leave the listener registered.
			switch (state) {
				case STATE_DONE: {
					ActionController.INSTANCE.unregisterListener(this, MonitoredAction.ACTION_WIFIDEVICE_IS_AGENT_PRESENT);
					if (response != null && response.isSuccess()) {
						// A successful reply whose data is anything but PRESENT resets the
						// application.
						handleIsAgentPresentSuccess(response.getData());
					} else {
						// An unsuccessful or missing reply resets the application as well.
						handleIsAgentPresentError();
					}
					break;
				}
				case STATE_ERROR: {
					ActionController.INSTANCE.unregisterListener(this, MonitoredAction.ACTION_WIFIDEVICE_IS_AGENT_PRESENT);
					handleIsAgentPresentError();
					break;
				}
			}
		}
	}

	/**
	 * Reboot wifi device response listener.
	 */
	private class RebootWifiDeviceCommandListener implements IActionStatusListener<RebootWifiDeviceResponse> {
		/**
		 * The state changes, according to the ActionController state.
		 *
		 * @param command  the command
		 * @param state    the state
		 * @param response the response
		 */
		@Override
		public void actionStatusChange(MonitoredAction command, ActionController.State state, RebootWifiDeviceResponse response) {
			// Re-enable the reboot button
			mBtnRebootWifiDevice.setClickable(true);

			// All three end states unregister the listener and move to REBOOT_DONE; other states
			// only re-enable the reboot button.
			switch (state) {
				case STATE_DONE: {
					// This uses the one-argument unregister, whereas the restart listener names
					// its MonitoredAction.
					ActionController.INSTANCE.unregisterListener(this);
					// Failure means no response, an unsuccessful response, or response data that
					// is Boolean.FALSE.
					if (response == null || !response.isSuccess() || response.getData() == Boolean.FALSE) {
						// With no response the code passed is -1, which does not match the busy
						// status, so the dialog only closes.
						handleRebootError(response != null ? response.getCode() : -1);
					}
					// REBOOT_DONE is set whether or not the reboot succeeded, which re-enables
					// both buttons and hides the reboot progress bar.
					mCurrentState = UI_STATES.UI_STATE_REBOOT_DONE;
					BaseCloudcheckLogger.debug(TAG, "Reboot Done");
					updateWiFiDeviceExtraInfoUI();
					break;
				}
				case STATE_ERROR: {
					BaseCloudcheckLogger.error(TAG, "Unable to reboot wifi device.");
					ActionController.INSTANCE.unregisterListener(this);
					handleRebootError(response != null ? response.getCode() : -1);
					mCurrentState = UI_STATES.UI_STATE_REBOOT_DONE;
					updateWiFiDeviceExtraInfoUI();
					break;
				}
				case STATE_CONNECTION_ERROR: {
					BaseCloudcheckLogger.error(TAG, "Unable to reboot wifi device. Connection error.");
					ActionController.INSTANCE.unregisterListener(this);
					handleConnectionError();
					mCurrentState = UI_STATES.UI_STATE_REBOOT_DONE;
					updateWiFiDeviceExtraInfoUI();
					break;
				}
			}
		}
	}

	/**
	 * Factory.
	 * @return Instance of
	 * {@link WifiDeviceExtraInfoFragment}.
	 */
	public static WifiDeviceExtraInfoFragment newInstance() {
		// No arguments are needed, because the fragment reads all its data from application-wide
		// objects.
		return new WifiDeviceExtraInfoFragment();
	}

	/**
	 * On create view.
	 * @param inflater Layout inflater.
	 * @param container View group.
	 * @param savedInstanceState The bundle.
	 * @return The view.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		BaseCloudcheckLogger.debug(TAG, "onCreateView");

		// The view is inflated without attaching it, because the Fragment framework attaches the
		// returned view.
		View view = inflater.inflate(R.layout.wifi_device_details_fragment, container, false);

		IResourceProvider resourceProvider = ResourceManager.getResourceProvider();
		// This text fills every field whose value is missing.
		String na = resourceProvider.getString(ResourceConstants.not_available);
		resourceProvider.getString(ResourceConstants.dbm);

		// Title labels take their text from the resource provider rather than from the layout.
		TextView cpeModelTitleTV = (TextView) view.findViewById(R.id.txv_cpe_model_title);
		cpeModelTitleTV.setText(resourceProvider.getString(ResourceConstants.cpe_model_name));

		TextView routerIdTitleTV = (TextView) view.findViewById(R.id.txv_router_id_title);
		routerIdTitleTV.setText(resourceProvider.getString(ResourceConstants.router_id));

		TextView modeTitleTV = (TextView) view.findViewById(R.id.txv_mode_title);
		modeTitleTV.setText(resourceProvider.getString(ResourceConstants.mode));

		TextView uptimeTileTV = (TextView) view.findViewById(R.id.txv_uptime_tile);
		uptimeTileTV.setText(resourceProvider.getString(ResourceConstants.uptime));

		TextView cpeFirmwareTitleTV = (TextView) view.findViewById(R.id.txv_cpe_firmware_title);
		cpeFirmwareTitleTV.setText(resourceProvider.getString(ResourceConstants.cpe_firmware_version));

		mCPEModelNameDesc = (TextView) view.findViewById(R.id.txv_cpe_model_text);
		mRouterIdTitle = (TextView) view.findViewById(R.id.txv_router_id_text);
		mModeDesc = (TextView) view.findViewById(R.id.txv_mode_text);
		mUptimeDesc = (TextView) view.findViewById(R.id.txv_uptime_text);
		mCPEFirmwareVersionDesc = (TextView) view.findViewById(R.id.txv_cpe_firmware_text);

		// The system info is read only here, so the details shown are not refreshed while the view
		// exists.
		WifiDeviceSystemInfo wifiDevicetSystemInfo = Cloudcheck.APPLICATION.getWifiDeviceManager().getRouterSystemInfo();
		if (wifiDevicetSystemInfo != null) {
			mCPEModelNameDesc.setText(wifiDevicetSystemInfo.getModel());
			mRouterIdTitle.setText(wifiDevicetSystemInfo.getRouterId());
			mModeDesc.setText(wifiDevicetSystemInfo.getMode());
			// Uptime is held in seconds and formatted as days and hours by
			// Utils.secondsToDaysHour.
			mUptimeDesc.setText(Utils.secondsToDaysHour(wifiDevicetSystemInfo.getUptime()));
			String version = wifiDevicetSystemInfo.getCPEFirmwareVersion();
			// Only the firmware version falls back to the not-available text when it is null or
			// empty; the other fields are set directly from the getters.
			if (version != null && !version.isEmpty()) {
				mCPEFirmwareVersionDesc.setText(version);
			} else {
				mCPEFirmwareVersionDesc.setText(na);
			}
		} else {
			// Without system info, all five description fields show the not-available text.
			mCPEModelNameDesc.setText(na);
			mRouterIdTitle.setText(na);
			mModeDesc.setText(na);
			mUptimeDesc.setText(na);
			mCPEFirmwareVersionDesc.setText(na);
		}

		mBtnRestartWifi = (Button) view.findViewById(R.id.btnRestartWifi);
		mBtnRestartWifi.setText(resourceProvider.getString(ResourceConstants.restart_wifi));
		mBtnRestartWifi.setOnClickListener(mRestartWifiClickListener);

		mBtnRebootWifiDevice = (Button) view.findViewById(R.id.btnRebootWifiDevice);
		mBtnRebootWifiDevice.setText(resourceProvider.getString(ResourceConstants.reboot_wifi_device));
		mBtnRebootWifiDevice.setOnClickListener(mRebootWifiDeviceClickListener);

		// Both progress bars are shown and hidden only by updateWiFiDeviceExtraInfoUI.
		mResetProgress = (ProgressBar) view.findViewById(R.id.pgrRestartWifi);
		mRebootProgress = (ProgressBar) view.findViewById(R.id.pgrRebootWifiDevice);

		mRecyclerView = (RecyclerView) view.findViewById(R.id.network_list);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// Without system info no adapter is set, so the network list stays empty.
		if (wifiDevicetSystemInfo != null) {
			mNetworkListAdapter = new NetworkListRecyclerViewAdapter(wifiDevicetSystemInfo.getProfileInterfaces());
			mRecyclerView.setAdapter(mNetworkListAdapter);
		}

		return view;
	}

	/**
	 * On resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		BaseCloudcheckLogger.debug(TAG, "onResume");

		// Each resume checks the agent, and an absent agent or a failed check resets the
		// application.
		updateStateIfAgentIsNotPresent();

		// The screen view is reported to analytics under a fixed screen name.
		GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "WifiDeviceExtraInfoScreen", TAG);
		registerToReachability();
	}

	/**
	 * Register to reachability.
	 */
	private void registerToReachability() {
		// Monitor reachability
		ReachabilityManager reachabilityManager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
		// The receiver is registered before resume and refreshAndNotify, so the refreshed
		// reachability state is delivered to it.
		reachabilityManager.registerReceiver(mConnectivityReceiver);
		reachabilityManager.resume();
		reachabilityManager.refreshAndNotify();
	}

	/**
	 * On pause.
	 */
	@Override
	public void onPause() {
		super.onPause();
		BaseCloudcheckLogger.debug(TAG, "onPause");

		// Only the receiver is removed here; the reachability manager is not paused.
		unregisterFromReachability();
	}

	/**
	 * Unregister from reachability.
	 */
	private void unregisterFromReachability() {
		ReachabilityManager reachabilityManager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
		reachabilityManager.unregisterReceiver(mConnectivityReceiver);
	}

	/**
	 * Handle Back.
	 */
	public void onBackPressed() {
		// Information is refreshed only when no action is running; during RESET_IN_PROGRESS or
		// REBOOT_IN_PROGRESS the back press sends nothing.
		boolean shouldRefreshInformation =
				mCurrentState == UI_STATES.UI_STATE_RESET_DONE ||
						mCurrentState == UI_STATES.UI_STATE_REBOOT_DONE ||
						mCurrentState == UI_STATES.UI_STATE_IDLE;
		if (shouldRefreshInformation) {
			StationsManager stationsManager = Cloudcheck.APPLICATION.getStationsManager();
			// For example, after a successful restart followed by back, the param carries true.
			StationsParam stationsParam = new StationsParam(UIActions.SHOW_STATIONS_SCREEN, wasRestartSuccessful);
			// Stations are sorted before the UI action is sent, so the stations screen receives
			// the sorted list.
			stationsManager.sortAndNotify();
			LocalBroadcastNotify.notifyUIAction(stationsParam);
		}

	}

	/**
	 * On destroy view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BaseCloudcheckLogger.debug(TAG, "onDestroyView");

		ActionController controller = ActionController.INSTANCE;
		// Both command listeners are removed so that their callbacks no longer touch views that
		// have been destroyed.
		controller.unregisterListener(mRebootWifiDeviceCommandListener);
		controller.unregisterListener(mRestartWiFiListener);
		// Only the tracked confirmation dialog is dismissed here; result dialogs are not tracked.
		if (mCurrentAlertDialog != null) {
			mCurrentAlertDialog.dismiss();
			mCurrentAlertDialog = null;
		}
	}

	/**
	 * Handle restart Wi-Fi success.
	 * @param data Restart Wi-Fi info.
	 */
	private void handleRestartWiFiSuccess(RestartWiFiInfo data) {
		ReachabilityManager smartifiReachabilityManager;
		smartifiReachabilityManager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
		// This switches back on the notifications that restartWiFi turned off, and the refresh
		// pushes the current reachability status.
		smartifiReachabilityManager.enableNotifications(true);
		smartifiReachabilityManager.refreshAndNotify();

		IResourceProvider resourceProvider = ResourceManager.getResourceProvider();
		// ANOTHER_ACTION_IN_PROGRESS gets its own message; any other value shows the success
		// message.
		if (data == RestartWiFiInfo.ANOTHER_ACTION_IN_PROGRESS) {
			String desc = resourceProvider.getString(ResourceConstants.restart_wifi_driver_alert_another_action_in_progress_desc);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(ResourceManager.getResourceProvider().getString(ResourceConstants.restart_wifi_driver_alert_title));
			builder.setMessage(desc)
					.setCancelable(false);
			builder.setNeutralButton(ResourceManager.getResourceProvider().getString(ResourceConstants.ok), new DialogInterface.OnClickListener() {
				/**
				 * On click.
				 * @param dialog Dialog interface.
				 * @param id Id.
				 */
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});

			Dialog alert = builder.create();
			alert.show();
		} else {
			String desc = resourceProvider.getString(ResourceConstants.restart_wifi_driver_alert_success_desc);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(ResourceManager.getResourceProvider().getString(ResourceConstants.restart_wifi_driver_alert_title));
			builder.setMessage(desc)
					.setCancelable(false);
			builder.setNeutralButton(ResourceManager.getResourceProvider().getString(ResourceConstants.ok), new DialogInterface.OnClickListener() {
				/**
				 * On click.
				 * @param dialog Dialog interface.
				 * @param id Id.
				 */
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});

			Dialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * Handle is agent present success.
	 * @param data Agent present info.
	 */
	private void handleIsAgentPresentSuccess(AgentPresentInfo data) {
		// The data must not be null, because equals is called on it; anything other than PRESENT
		// resets the application.
		if (!data.equals(AgentPresentInfo.PRESENT)) {
			Cloudcheck.APPLICATION.reset();
		}
	}

	/**
	 * Handle is agent present error.
	 */
	private void handleIsAgentPresentError() {
		// Any failure of the agent check is treated like an absent agent.
		Cloudcheck.APPLICATION.reset();
	}

	/**
	 * Handle restart Wi-Fi error.
	 * @param data Restart Wi-Fi info.
	 */
	private void handleRestartWiFiError(RestartWiFiInfo data) {
		// Nothing else happens until the user taps OK; the dialog's button carries out the
		// follow-up.
		String desc = ResourceManager.getResourceProvider().getString(ResourceConstants.restart_wifi_fail);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(ResourceManager.getResourceProvider().getString(ResourceConstants.cloudcheck));
		builder.setMessage(desc)
				.setCancelable(false);
		builder.setNeutralButton(ResourceManager.getResourceProvider().getString(ResourceConstants.ok), new DialogInterface.OnClickListener() {
			/**
			 * On click.
			 * @param dialog Dialog interface.
			 * @param id Id.
			 */
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();

				ReachabilityManager smartifiReachabilityManager;
				smartifiReachabilityManager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
				// Notifications are switched back on here, because restartWiFi turned them off for
				// the duration of the command.
				smartifiReachabilityManager.enableNotifications(true);
				smartifiReachabilityManager.refreshAndNotify();
				// Null data or WIFIDEVICE_NOT_REACHABLE resets the application; any other value
				// returns to the stations screen with the restart flag set to false.
				if (data == null || data.equals(RestartWiFiInfo.WIFIDEVICE_NOT_REACHABLE)) {
					Cloudcheck.APPLICATION.reset();
				} else {
					StationsParam stationsParam = new StationsParam(UIActions.SHOW_STATIONS_SCREEN, false);
					LocalBroadcastNotify.notifyUIAction(stationsParam);
				}
			}
		});

		Dialog alert = builder.create();
		alert.show();
	}

	/**
	 * Update wifi extra info ui
	 */
	private void updateWiFiDeviceExtraInfoUI() {
		// Each state touches only its own progress bar; for example, RESET_DONE hides the restart
		// bar but leaves the reboot bar as it was. IDLE changes nothing, so the layout defaults
		// stay.
		switch (mCurrentState) {
			case UI_STATE_IDLE: {
				break;
			}
			case UI_STATE_RESET_IN_PROGRESS: {
				// Both setEnabled and setClickable are changed, so the buttons look disabled and
				// also ignore taps.
				mBtnRestartWifi.setEnabled(false);
				mBtnRestartWifi.setClickable(false);

				mBtnRebootWifiDevice.setEnabled(false);
				mBtnRebootWifiDevice.setClickable(false);

				mResetProgress.setVisibility(View.VISIBLE);
				break;
			}
			case UI_STATE_RESET_DONE: {
				mBtnRestartWifi.setEnabled(true);
				mBtnRestartWifi.setClickable(true);

				mBtnRebootWifiDevice.setEnabled(true);
				mBtnRebootWifiDevice.setClickable(true);

				mResetProgress.setVisibility(View.INVISIBLE);
				break;
			}
			case UI_STATE_REBOOT_IN_PROGRESS: {
				mBtnRestartWifi.setEnabled(false);
				mBtnRestartWifi.setClickable(false);

				mBtnRebootWifiDevice.setEnabled(false);
				mBtnRebootWifiDevice.setClickable(false);

				mRebootProgress.setVisibility(View.VISIBLE);
				break;
			}
			case UI_STATE_REBOOT_DONE: {
				mBtnRestartWifi.setEnabled(true);
				mBtnRestartWifi.setClickable(true);

				mBtnRebootWifiDevice.setEnabled(true);
				mBtnRebootWifiDevice.setClickable(true);

				mRebootProgress.setVisibility(View.INVISIBLE);
				break;
			}
			default: {
				break;
			}
		}
	}
}
