/*
 * Logs in to the Wi-Fi device through the WifiDeviceManager with the given credentials in one
 * background step. The manager's LoginWifiDeviceResult is mapped to a response code: 1 for a
 * successful login, 4 for invalid credentials, 3 when an admin is already logged in and 0 for
 * anything else. The state always ends as done.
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

public class LoginWifiDeviceCommand extends AsyncCommand<LoginWifiDeviceResponse> {

    /**
     * Credentials fixed at construction and passed to loginWithRouter.
     */
    String mUsername = null;
    String mPassword = null;

    public LoginWifiDeviceCommand(String username, String password){

        mUsername = username;
        mPassword = password;
    }

    @Override
    public int getStepsToExecute() {
        return 1;
    }

    @Override
    public void prepareExecution() {


    }

    @Override
    public void executeStepInBackground(int stepIndex) {
        BaseCloudcheckLogger.debug("++ LoginWifiDeviceCommand Step " + stepIndex);
        WifiDeviceManager disp = Cloudcheck.APPLICATION.getWifiDeviceManager();
        LoginWifiDeviceResult res = disp.loginWithRouter(mUsername, mPassword);

        mExtraData = new LoginWifiDeviceResponse();

        if (res == LoginWifiDeviceResult.LoginOk) {
            mExtraData.setCode(1);
            Cloudcheck.APPLICATION.getStoreManager().saveStringInPreferences(
                    "current_router_username", mUsername);
            Cloudcheck.APPLICATION.getStoreManager().saveStringInPreferences(
                    "current_router_password", mPassword);
        } else {
            // Checked in order, so InvalidCredentials gives 4, AdminAlreadyLoggedIn gives 3, and
            // any other non-OK result, null included, falls through to 0.
            if (res == LoginWifiDeviceResult.InvalidCredentials ) {
                mExtraData.setCode(4);
            }
            else if (res == LoginWifiDeviceResult.AdminAlreadyLoggedIn){
                mExtraData.setCode(3);
            }
            else {
                mExtraData.setCode(0);
            }
        }

        // DONE is set on every outcome, so login failure is visible only through the code.
        mState = ActionController.State.STATE_DONE;
        BaseCloudcheckLogger.debug("-- LoginWifiDeviceCommand Step " + stepIndex);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_WIFIDEVICE_LOGIN;
    }
}
