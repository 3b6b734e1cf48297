/*
 * Runs a download speed test on the Wi-Fi device through the WifiDeviceManager, using the URL,
 * duration and stream mode fixed at construction. The DownloadSpeedTestResult is returned in a
 * RunDownloadSpeedTestResponse. A null result gives code 0 with the done state, while anything
 * thrown gives code 0 with the error state.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import android.content.Context;

import com.weldabex.cloudcheck.basictests.speedtest.common.model.DownloadSpeedTestResult;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.core.SDKAsyncCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.RunDownloadSpeedTestResponse;

public class WifiDeviceRunDownloadSpeedTestCommand extends SDKAsyncCommand<RunDownloadSpeedTestResponse> {

	private final String mUrl;
	private final int mTestDuration;
	private final boolean mMultiStream;

	/**
	 * The context goes to the SDKAsyncCommand superclass. The test settings are final and are
	 * passed unchanged to the manager.
	 */
	public WifiDeviceRunDownloadSpeedTestCommand(Context context, String url, int testDuration, boolean multiStream) {
		super(context);
		mUrl = url;
		mTestDuration = testDuration;
		mMultiStream = multiStream;
	}

	@Override
	protected MonitoredAction getAction() {
		return MonitoredAction.ACTION_WIFIDEVICE_RUN_DOWNLOAD_SPEED_TEST;
	}

	@Override
	public void prepareExecution() {

	}

	@Override
	public void executeStepInBackground(int step) {
		BaseCloudcheckLogger.debug("++ WifiDeviceRunDownloadSpeedTestCommand Step " + step);

		// Created before the try so that the catch block can still set code 0 on it.
		mExtraData = new RunDownloadSpeedTestResponse();

		try {
			WifiDeviceManager manager = Cloudcheck.APPLICATION.getWifiDeviceManager();
			DownloadSpeedTestResult result = manager.runDownloadSpeedTest(mUrl, mTestDuration, mMultiStream);
			if (result != null) {

				mExtraData.setData(result);
				mExtraData.setCode(1);

			} else {
				mExtraData.setCode(0);
				BaseCloudcheckLogger.debug("Unable to run Download speed test, DownloadSpeedTestResult is null");
			}

			mState = ActionController.State.STATE_DONE;
		} catch (Throwable e) {
			BaseCloudcheckLogger.error("Unable to run Download speed test | " + e.getMessage());
			mExtraData.setCode(0);
			mState = ActionController.State.STATE_ERROR;
		}
		BaseCloudcheckLogger.debug("-- WifiDeviceRunDownloadSpeedTestCommand Step " + step);
	}

	@Override
	public int getStepsToExecute() {
		return 1;
	}

}
