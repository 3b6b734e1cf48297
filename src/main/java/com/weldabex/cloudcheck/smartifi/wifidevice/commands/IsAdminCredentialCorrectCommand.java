/*
 * Checks whether a username and password are accepted as admin credentials by the Wi-Fi device,
 * through the WifiDeviceManager, in one background step. The response carries code 1 and the
 * boolean verdict when the check runs, or code 2 when the agent is reported absent. Every path
 * other than a completed check leaves the state as error.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceAgentNotPresentException;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.IsAdminCredentialCorrectResponse;

public class IsAdminCredentialCorrectCommand extends AsyncCommand<IsAdminCredentialCorrectResponse> {

    private final static String TAG = IsAdminCredentialCorrectCommand.class.getCanonicalName();
    /**
     * The credentials are fixed at construction and passed unchanged to the single manager call.
     */
    private final String mUsername;
    private final String mPassword;

    public IsAdminCredentialCorrectCommand(String username, String password) {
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

        BaseCloudcheckLogger.debug(TAG, "IsAdminCredentialCorrectCommand");

        // The error state and an empty response are set first, so both the early return and the
        // exception path end as ERROR without more assignments; only a completed check switches to
        // DONE.
        mState = ActionController.State.STATE_ERROR;
        mExtraData = new IsAdminCredentialCorrectResponse();

        WifiDeviceManager disp = Cloudcheck.APPLICATION.getWifiDeviceManager();

        // With no manager, the command ends with ERROR state and a response that has no code or
        // data set.
        if (disp == null){
            BaseCloudcheckLogger.error(TAG, "Agent version not supported.");
            return;
        }

        try {
            boolean res = disp.isAdminCredentialCorrect( mUsername, mPassword);

            // Code 1 means the check ran: both true and false are successful answers.
            mExtraData.setCode(1);
            mExtraData.setData(res);

            mState = ActionController.State.STATE_DONE;

        } catch (WifiDeviceAgentNotPresentException e) {
            // Code 2 marks the missing agent, but the state stays ERROR from the default set
            // above.
            BaseCloudcheckLogger.debug(TAG, "Wifi device agent not present ignored.");
            mExtraData.setCode(2);
        }
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_WIFIDEVICE_IS_ADMIN_CREDENTIAL_CORRECT;
    }
}
