/*
 * Enables the router's prebundled agent with the given username and password in one background
 * step and reports the outcome as an IsAgentPrebundledEnabledInfoResponse. The WifiDeviceManager
 * call runs first. Its EnablePrebundledAgentResult is then mapped to a result code and an enabled
 * or disabled flag.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.EnablePrebundledAgentResult;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.IsAgentPrebundledEnabledInfoResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.PrebundledAgentEnabledInfo;

public class EnablePrebundledAgentCommand extends AsyncCommand<IsAgentPrebundledEnabledInfoResponse> {

    private String TAG = EnablePrebundledAgentCommand.class.getSimpleName();
    private String mUsername;
    private String mPassword;

    public EnablePrebundledAgentCommand(String username, String password) {
        mUsername = username;
        mPassword = password;

    }

    @Override
    public void prepareExecution() {

    }

    @Override
    public void executeStepInBackground(int step) {
        BaseCloudcheckLogger.debug(TAG, "++ EnablePrebundledAgentCommand Step " + step);
        // This call sits outside the try, so an exception thrown here is not turned into
        // STATE_ERROR by the catch below.
        EnablePrebundledAgentResult result = Cloudcheck.APPLICATION.getWifiDeviceManager().enablePrebundledAgent(mUsername, mPassword);

        mExtraData = new IsAgentPrebundledEnabledInfoResponse();
        try {
            mExtraData.setCode(1);
            // Code 1 with DISABLED is the default; only EnableOk switches the data to ENABLED
            // while keeping code 1.
            mExtraData.setData(PrebundledAgentEnabledInfo.DISABLED);
            // Codes are 1 for enabled, 2 for an unreachable router, 4 for invalid credentials and
            // 0 for any other result; a null result makes the switch throw, which the catch turns
            // into code 0 with STATE_ERROR.
            switch (result) {
                case EnableOk:
                    mExtraData.setData(PrebundledAgentEnabledInfo.ENABLED);
                    BaseCloudcheckLogger.debug(TAG, "Pre bundled agent successfully ENABLED.");
                    break;
                case UnreachableRouter:
                    mExtraData.setCode(2);
                    BaseCloudcheckLogger.debug(TAG, "Pre bundled agent was NOT ENABLED. Reason: " + result);
                    break;
                case InvalidCredentials:
                    mExtraData.setCode(4);
                    BaseCloudcheckLogger.debug(TAG, "Pre bundled agent was NOT ENABLED. Reason: " + result);
                    break;
                default:
                    mExtraData.setCode(0);
                    BaseCloudcheckLogger.debug(TAG, "Pre bundled agent was NOT ENABLED. Reason: " + result);
                    break;
            }
            // STATE_DONE is set for every result the switch handles, failures included, so callers
            // tell outcomes apart by the code.
            mState = ActionController.State.STATE_DONE;
        } catch (Exception e) {
            BaseCloudcheckLogger.debug(TAG, "Cannot enable pre bundled agent. Command returned an exception | " + e);
            mExtraData.setCode(0);
            mState = ActionController.State.STATE_ERROR;
        }

        BaseCloudcheckLogger.debug(TAG, "-- EnablePrebundledAgentCommand Step " + step);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_WIFIDEVICE_ENABLE_PREBUNDLED_AGENT;
    }

    @Override
    public int getStepsToExecute() {
        return 1;
    }
}
