/*
 * Logs a user in with a Facebook user id and token in one background step. It sends them to the
 * server with the application access token and turns the returned Token's error field into an
 * ObtainLoginUserResponse. The error-to-code mapping matches the username and password login
 * command, so the two should stay in step when codes change. Success gives CODE_SUCCESS with the
 * token and STATE_DONE. Every recognised error gives a numeric code, a null token and STATE_ERROR.
 */
package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncAPICallCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.core.HttpManager;
import com.weldabex.cloudcheck.smartifi.server.requests.ObtainLoginUserWithFacebookRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.ObtainLoginUserResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;

public class LoginUserWithFacebookCommand extends AsyncAPICallCommand<ObtainLoginUserResponse> {

    public static final String TAG = LoginUserWithFacebookCommand.class.getSimpleName();

    /**
     * Both values are fixed at construction and passed unchanged to the request on each run.
     */
    private final String mFacebookUserId;
    private final String mFacebookToken;

    /**
     * Constructor
     * @param facebookUserId Facebook User ID
     * @param facebookToken Facebook Token
     */
    public LoginUserWithFacebookCommand(String facebookUserId, String facebookToken)
    {
        super(TAG);
        mFacebookUserId = facebookUserId;
        mFacebookToken = facebookToken;
    }

    @Override
    protected MonitoredAction getAction()
    {
        return MonitoredAction.ACTION_SERVER_LOGIN_USER_WITH_FACEBOOK;
    }

    @Override
    protected void executeStepForApiCallInBackground(int step)
    {
        BaseCloudcheckLogger.debug(TAG, "++ LoginUserWithFacebookCommand Step " + step);
        BaseAbstractRequest<Token> request = new ObtainLoginUserWithFacebookRequest(mFacebookUserId, mFacebookToken);
        // Presetting STATE_ERROR covers a null token and any exception other than an I/O failure,
        // none of which set a state.
        mState = ActionController.State.STATE_ERROR;
        try
        {
            // Sent with mApplicationAccessToken, not a user token.
            Token token = request.executeRequest(this.mApplicationAccessToken);
            if (token != null)
            {
                // Mapping: InvalidCredentials gives 1001, UserIsDisable 1003,
                // UserAccountHasExpired 1004 and UserAccountIsLocked 1005. Any other error besides
                // None gives 1006. Example: a token reporting UserAccountIsLocked leaves a
                // response with code 1005, a null token and STATE_ERROR.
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
                // mExtraData is not assigned in this branch, so callers get only the preset
                // STATE_ERROR.
                BaseCloudcheckLogger.debug(TAG, "Unable to login, token object is null.");
            }

        }
        catch (HttpManager.HttpManagerIOException e)
        {
            // I/O failures are the only exceptions reported with their own state.
            mState = ActionController.State.STATE_CONNECTION_ERROR;
            e.printStackTrace();
        }
        catch (Exception e)
        {
            // HTTP status errors have no dedicated catch here, so no STATE_UNAUTHORIZED is set and
            // they keep STATE_ERROR.
            e.printStackTrace();
        }

        // The paired ++ and -- log lines bracket the step in the debug log.
        BaseCloudcheckLogger.debug(TAG, "-- LoginUserWithFacebookCommand Step " + step);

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
