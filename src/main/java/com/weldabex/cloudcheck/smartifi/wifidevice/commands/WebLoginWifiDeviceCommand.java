/*
 * Logs into the Wi-Fi device's web interface in one background step, using the username and
 * password given at construction. The manager's LoginWifiDeviceResult is mapped to a numeric code
 * on a LoginWifiDeviceResponse. A successful login also stores both credentials in preferences
 * through the store manager. Every outcome, failures included, ends in the done state.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.LoginWifiDeviceResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.LoginWifiDeviceResult;

public class WebLoginWifiDeviceCommand extends AsyncCommand<LoginWifiDeviceResponse> {

	/**
	 * Credentials are kept as given. The admin check below calls equals on them, so they must not
	 * be null when the login is rejected.
	 */
	String mUsername;
	String mPassword;
	
	public WebLoginWifiDeviceCommand(String username, String password) {
		mUsername = username;
		mPassword = password;
	}

	@Override
	protected MonitoredAction getAction() {
		return MonitoredAction.ACTION_WIFIDEVICE_WEB_LOGIN;
	}

	@Override
	public void prepareExecution() {
		
	}

	@Override
	public void executeStepInBackground(int step) {
		BaseCloudcheckLogger.debug("++ WebLoginWifiDeviceCommand Step " + step);	

		WifiDeviceManager manager = Cloudcheck.APPLICATION.getWifiDeviceManager();
		
		LoginWifiDeviceResult result = manager.webLoginWithRouter(mUsername, mPassword);
		
		mExtraData = new LoginWifiDeviceResponse();
		// Codes: 1 for success, 6 for rejected admin/admin, 4 for other rejected credentials, 3
		// when an administrator is already logged in, and 0 for any other result.
		if (result == LoginWifiDeviceResult.LoginOk) {
			mExtraData.setCode(1);
			
			Cloudcheck.APPLICATION.getStoreManager().saveStringInPreferences("current_router_username", mUsername);
			Cloudcheck.APPLICATION.getStoreManager().saveStringInPreferences("current_router_password", mPassword);
		} else if (result == LoginWifiDeviceResult.InvalidCredentials) {
			// Rejected factory-default credentials get their own code
			if (mUsername.equals("admin") && mPassword.equals("admin")) {
				mExtraData.setCode(6);
			} else {
				mExtraData.setCode(4);
			}
	    } else if (result == LoginWifiDeviceResult.AdminAlreadyLoggedIn) {
			mExtraData.setCode(3);
		} else {
			mExtraData.setCode(0);
		}
		
		mState = ActionController.State.STATE_DONE;
		BaseCloudcheckLogger.debug("-- WebLoginWifiDeviceCommand Step " + step);
	}
	
	@Override
	public int getStepsToExecute() {
		return 1;
	}

}
