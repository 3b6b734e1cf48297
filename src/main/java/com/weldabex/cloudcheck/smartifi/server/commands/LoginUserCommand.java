/*
 * Logs a user in with a username and password in one background step. The credentials are sent
 * with the application access token. The error field of the returned Token is mapped to an
 * ObtainLoginUserResponse code. Success yields CODE_SUCCESS with the token and STATE_DONE. Each
 * recognised error gets its own numeric code with a null token and STATE_ERROR, so callers read
 * the reason from mExtraData even though the state signals failure.
 */
package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncAPICallCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.core.HttpManager;
import com.weldabex.cloudcheck.smartifi.server.requests.ObtainLoginUserRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.ObtainLoginUserResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;

public class LoginUserCommand extends AsyncAPICallCommand<ObtainLoginUserResponse> 
{	
	public static final String TAG = LoginUserCommand.class.getSimpleName();
	
	/**
	 * Credentials are kept for the life of the command and passed unchanged to the request in each
	 * step.
	 */
	private final String mUsername;
    private final String mPassword;
    
	public LoginUserCommand(String username, String password)
	{
		super(TAG);
		mUsername = username;
        mPassword = password;
	}
	
	@Override
	protected MonitoredAction getAction() 
	{
		return MonitoredAction.ACTION_SERVER_LOGIN_USER;
	}
	 
	@Override
	protected void executeStepForApiCallInBackground(int step)
	{
		BaseAbstractRequest<Token> request = new ObtainLoginUserRequest(mUsername, mPassword);
		// The preset error state covers a null token and any exception other than an I/O failure.
		mState = ActionController.State.STATE_ERROR;
		try {
			Token token = request.executeRequest(this.mApplicationAccessToken);
			if (token != null) 
			{
				// Error mapping: InvalidCredentials gives 1001, UserIsDisable 1003,
				// UserAccountHasExpired 1004 and UserAccountIsLocked 1005. Any other value except
				// None gives 1006. No code 1002 is produced here.
				if (token.getError()==Token.Error.None)
				{
					mExtraData = new ObtainLoginUserResponse(ObtainLoginUserResponse.CODE_SUCCESS, token);
					mState = ActionController.State.STATE_DONE;
				}
				else if (token.getError()==Token.Error.InvalidCredentials)
				{
					mExtraData = new ObtainLoginUserResponse(1001, null);
					mState = ActionController.State.STATE_ERROR;
				}
				else if (token.getError()==Token.Error.UserIsDisable)
				{
					mExtraData = new ObtainLoginUserResponse(1003, null);
					mState = ActionController.State.STATE_ERROR;
				}
				else if (token.getError()==Token.Error.UserAccountHasExpired)
				{
					mExtraData = new ObtainLoginUserResponse(1004, null);
					mState = ActionController.State.STATE_ERROR;
				}
                else if (token.getError()==Token.Error.UserAccountIsLocked)
                {
                    mExtraData = new ObtainLoginUserResponse(1005, null);
                    mState = ActionController.State.STATE_ERROR;
                }
                else
				{
					//This code is included to cover all the other possible errors
					mExtraData = new ObtainLoginUserResponse(1006, null);
                    mState = ActionController.State.STATE_ERROR;
				}
				
			}
			else
			{
				// A null token leaves mExtraData unassigned and keeps the preset STATE_ERROR.
				BaseCloudcheckLogger.debug(TAG, "Unable to login, token object is null.");
			}

		} 
		catch (HttpManager.HttpManagerIOException e) 
		{
			// I/O failures are the only exceptions that change the preset state.
			mState = ActionController.State.STATE_CONNECTION_ERROR;
			e.printStackTrace();
		} 
		catch (Exception e) 
		{
			// HTTP status errors have no catch of their own here, so this command never sets
			// STATE_UNAUTHORIZED.
			e.printStackTrace();
		}
		
	}
	  
	@Override
	public int getStepsToExecute() 
	{
		// One step covers the whole login exchange.
		return 1;
	}

	@Override
	public void prepareExecution()
	{
		// Nothing to prepare
	}
}
