/*
 * Uploads a log text with additional parameters to the server in one background step, sent with
 * getAvailableToken(). The server response and STATE_DONE are stored on success. Each failure sets
 * an explicit state: STATE_ERROR for a null response or an unexpected exception,
 * STATE_UNAUTHORIZED for a 401, and STATE_CONNECTION_ERROR for I/O failures and other HTTP status
 * errors.
 */
package com.weldabex.cloudcheck.smartifi.server.commands;

import java.net.HttpURLConnection;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncAPICallCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.core.HttpManager;
import com.weldabex.cloudcheck.smartifi.server.requests.SubmitLogCommandRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.SubmitLogResponse;

public class SubmitLogCommand extends AsyncAPICallCommand<SubmitLogResponse> {

	public static final String TAG = SubmitLogCommand.class.getSimpleName();

	/**
	 * Both are fixed at construction. The constructor takes additionalParameters first and log
	 * second, the same order passed to the request.
	 */
	private final String mAdditionalParameters;
	private final String mLog;

	public SubmitLogCommand(String additionalParameters, String log)
	{
		super(TAG);
		mLog = log;
		mAdditionalParameters = additionalParameters;
	}

	@Override
	protected void executeStepForApiCallInBackground(int step)
	{
		BaseCloudcheckLogger.debug("++ SubmitLogCommand Step " + step);
		BaseAbstractRequest<SubmitLogResponse> request = new SubmitLogCommandRequest(mAdditionalParameters, mLog);
		// Every branch below also sets its own state, so this preset is overwritten on each path.
		mState = ActionController.State.STATE_ERROR;
		try 
		{
			SubmitLogResponse response = request.executeRequest(this.getAvailableToken());
			if (response!=null)
			{
				mExtraData = response;
				mState = ActionController.State.STATE_DONE;
			}
			else
			{
				BaseCloudcheckLogger.debug("Unable to submit log, response object is null.");
				// mExtraData is nulled explicitly here, unlike the null-response branches of the
				// other commands, which leave it unassigned.
				mExtraData = null;
				mState = ActionController.State.STATE_ERROR;
			}

		}
		catch (HttpManager.HttpManagerResponseException e) 
		{
			// Any HTTP status error is reported as STATE_CONNECTION_ERROR, not STATE_ERROR as in
			// the consent and equipment-detail commands. Only 401 changes it to
			// STATE_UNAUTHORIZED.
			mState = ActionController.State.STATE_CONNECTION_ERROR;
			e.printStackTrace();
			if (e.getCode()==HttpURLConnection.HTTP_UNAUTHORIZED)
			{
				mState = ActionController.State.STATE_UNAUTHORIZED;
			}
		} 
		catch (HttpManager.HttpManagerIOException e) 
		{
			mState = ActionController.State.STATE_CONNECTION_ERROR;
			e.printStackTrace();
		} 
		catch (Exception e) 
		{
			// Any other exception ends as STATE_ERROR.
			mState = ActionController.State.STATE_ERROR;
			e.printStackTrace();
		}
		
		BaseCloudcheckLogger.debug("-- SubmitLogCommand Step " + step);
	}
	
	@Override
	protected MonitoredAction getAction() 
	{
		return MonitoredAction.ACTION_SERVER_SUBMIT_LOG;
	}
	 
	@Override
	public int getStepsToExecute() 
	{
		return 1;
	}

	@Override
	public void prepareExecution()
	{
		// Nothing to prepare
	}
}
