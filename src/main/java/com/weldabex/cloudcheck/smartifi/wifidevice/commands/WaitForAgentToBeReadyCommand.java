/*
 * Calls the WifiDeviceManager's wait for the agent in one background step and wraps the returned
 * result, unchanged, in a WaitForAgentToBeReadyResponse.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.protobuf.WifiServiceManager;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.WaitForAgentToBeReadyResponse;

public class WaitForAgentToBeReadyCommand extends AsyncCommand<WaitForAgentToBeReadyResponse> {
	
	@Override
	protected MonitoredAction getAction() {
		return MonitoredAction.ACTION_WIFIDEVICE_WAIT_FOR_AGENT_TO_BE_READY;
	}

	@Override
	public void prepareExecution() {
		
	}

	@Override
	public void executeStepInBackground(int step) {
		BaseCloudcheckLogger.debug("++ RouterWaitForAgentToBeReadyCommand Step " + step);
		WifiDeviceManager manager = Cloudcheck.APPLICATION.getWifiDeviceManager();
		
		WifiServiceManager.WaitingForAgentToBeReadyResult data = manager.waitForAgentToBeReady(); 
		mExtraData = new WaitForAgentToBeReadyResponse();
		// The result is passed through as data without being inspected, so whether the agent
		// became ready must be read from it, not from the code.
		mExtraData.setData(data);
		// Code 1 and the done state are set on every run, whatever the result holds.
		mExtraData.setCode(1);

		mState = ActionController.State.STATE_DONE;
		BaseCloudcheckLogger.debug("-- RouterWaitForAgentToBeReadyCommand Step " + step);
	}

	@Override
	public int getStepsToExecute() {
		return 1;
	}
	

}
