/*
 * Asks the WifiDeviceManager whether an agent comes prebundled on the Wi-Fi device, using the
 * given credentials, in one background step. checkResult then turns the manager's three-way result
 * into the matching response value. The command ends done with code 1, or with error and code 0 if
 * building the response throws.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.IsAgentPrebundledInfoResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.IsPrebundledAgentPresentResult;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.PrebundledAgentPresentInfo;

public class IsAgentPrebundledCommand extends AsyncCommand<IsAgentPrebundledInfoResponse> {

    private String TAG = IsAgentPrebundledCommand.class.getSimpleName();
    /**
     * Credentials are stored at construction and passed as-is to isAgentPrebundled.
     */
    private final String mUsername;
    private final String mPassword;

    public IsAgentPrebundledCommand(String username, String password) {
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
        BaseCloudcheckLogger.debug(TAG, "++ IsAgentPrebundledCommand Step " + stepIndex);

        WifiDeviceManager disp = Cloudcheck.APPLICATION.getWifiDeviceManager();
        // The manager is used without a null check, and this call sits outside any try, so an
        // exception here is not turned into an error response by this command.
        IsPrebundledAgentPresentResult res = disp.isAgentPrebundled(mUsername, mPassword);

        checkResult(res);

        BaseCloudcheckLogger.debug(TAG, "-- IsAgentPrebundledCommand Step " + stepIndex);
    }

    /**
     * Maps each IsPrebundledAgentPresentResult constant onto the PrebundledAgentPresentInfo
     * constant of the same name. Code 1 is set before the branches. A result that matches none of
     * the three, such as null, leaves the data unset while the code stays 1 and the state becomes
     * DONE.
     */
    private void checkResult(IsPrebundledAgentPresentResult prebundledAgentPresentResult){
        mExtraData = new IsAgentPrebundledInfoResponse();

        try {
            mExtraData.setCode(1);
           // For example, PRESENT from the manager becomes PrebundledAgentPresentInfo.PRESENT, and
           // OTHER_USER_IS_LOGGED_IN reports that the status could not be determined.
           if (prebundledAgentPresentResult == IsPrebundledAgentPresentResult.PRESENT) {

               mExtraData.setData(PrebundledAgentPresentInfo.PRESENT);
               BaseCloudcheckLogger.debug(TAG, "Agent is pre bundled.");
           } else if (prebundledAgentPresentResult == IsPrebundledAgentPresentResult.NOT_PRESENT) {

               mExtraData.setData(PrebundledAgentPresentInfo.NOT_PRESENT);
               BaseCloudcheckLogger.debug(TAG, "Agent is not pre bundled.");
           } else if (prebundledAgentPresentResult == IsPrebundledAgentPresentResult.OTHER_USER_IS_LOGGED_IN) {

               mExtraData.setData(PrebundledAgentPresentInfo.OTHER_USER_IS_LOGGED_IN);
               BaseCloudcheckLogger.debug(TAG, "Can't determine prebundled status. Other user is logged in.");
           }


            mState = ActionController.State.STATE_DONE;

        } catch (Exception e){
            BaseCloudcheckLogger.debug(TAG, "Cannot get pre bundled agent presence. Command returned an exception | " + e);
            // The code is reset from 1 to 0 so a caller sees failure even though the response
            // object already exists.
            mExtraData.setCode(0);
            mState = ActionController.State.STATE_ERROR;
        }
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_WIFIDEVICE_GET_PREBUNDLED_PRESENCE;
    }
}
