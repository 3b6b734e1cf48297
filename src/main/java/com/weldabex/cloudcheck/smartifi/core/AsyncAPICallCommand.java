/*
 * Wraps each background step of an API command in token handling. Before the subclass step runs,
 * it fetches or reuses an application token for the redirector URL, then one for the current
 * environment URL, and refreshes the user token through the login manager. Token failures change
 * the inherited mState, and that state decides whether executeStepForApiCallInBackground runs at
 * all. After every step it broadcasts whether the server was reachable and, on STATE_UNAUTHORIZED,
 * asks the UI to refresh a sign-in token. Subclasses read the resulting tokens through
 * getAvailableToken.
 */
package com.weldabex.cloudcheck.smartifi.core;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requesters.BaseAbstractRequester;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.enviroment.BaseRunningEnvironmentManager;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.server.requesters.GetApplicationTokenRequester;
import com.weldabex.cloudcheck.smartifi.server.requesters.Requester;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;

public abstract class AsyncAPICallCommand<K> extends AsyncCommand<K> {

    /**
     * Log tag, set once by the constructor, which also copies it into mName.
     */
    private String TAG;


    protected Token mApplicationAccessToken;
    protected Token mUserAccessToken;

    /**
     * When false, no application or user token is fetched, and the step runs with whatever the two
     * token fields already hold.
     */
    protected boolean mRefreshTokens = true;

    protected AsyncAPICallCommand(String tag) {
        TAG = tag;
        mName = tag;
    }

    @Override
    public void executeStepInBackground(int step) {

        // Runs before refreshTokens, so a failed redirector token fetch already moves mState out
        // of STATE_IN_PROGRESS. refreshTokens then returns true, executeStep skips the subclass
        // step, and the outcome is reported as an error rather than as unauthorized.
        updateCloudcheckEffectiveUrl();


        if (refreshTokens()) {
            executeStep(step);
            notifyServerReachability();
            BaseCloudcheckLogger.debug(TAG, "Command state is " + mState + " and data is " + mExtraData);
        } else {
            // Reached only when the user token refresh fails; application token failures leave
            // STATE_ERROR or STATE_CONNECTION_ERROR instead.
            mState = ActionController.State.STATE_UNAUTHORIZED;
            notifyServerReachability();
        }


    }

    private void updateCloudcheckEffectiveUrl() {
        if (mRefreshTokens){
            refreshTokenForRedirectorUrl();
        }
    }

    private boolean refreshTokens() {
        // The state check stops further network calls after an earlier failure. On success this
        // second fetch overwrites mApplicationAccessToken, so the field ends up holding the
        // environment URL's token, not the redirector's.
        if (mState == ActionController.State.STATE_IN_PROGRESS && mRefreshTokens) {
            refreshApplicationAccessTokenIfNeeded(Cloudcheck.APPLICATION.getRunningEnvironmentManager().getEnvironment().getUrl());

        }

        // Short-circuit order means the user token is refreshed only while the command is in
        // progress and refreshing is on. For example, a state of STATE_ERROR returns true without
        // touching the login manager.
        return mState != ActionController.State.STATE_IN_PROGRESS || !mRefreshTokens || refreshUserAccessTokenIfNeeded();
    }


    private void executeStep(int step) {
        if (mState == ActionController.State.STATE_IN_PROGRESS) {
            executeStepForApiCallInBackground(step);
        }
    }

    private void notifyServerReachability() {

        // States not named here, such as STATE_IN_PROGRESS left unchanged by a step, broadcast
        // nothing.
        if (mState == ActionController.State.STATE_CONNECTION_ERROR) {
            LocalBroadcastNotify.notifyCloudcheckServerUnreachable();
        } else if (mState == ActionController.State.STATE_DONE || mState == ActionController.State.STATE_ERROR || mState == ActionController.State.STATE_UNAUTHORIZED) {
            LocalBroadcastNotify.notifyCloudcheckServerReachable();
        }

        // Unauthorized is also reported as reachable above, and it additionally posts the
        // token-refresh UI action.
        if (mState == ActionController.State.STATE_UNAUTHORIZED) {
            LocalBroadcastNotify.notifyUIAction(new Parameters(UISections.NOTIFICATION, UIActions.REFRESH_FACEBOOK_TOKEN));
        }
    }

    protected abstract void executeStepForApiCallInBackground(int step);

    private void refreshTokenForRedirectorUrl() {
        refreshApplicationAccessTokenIfNeeded(Cloudcheck.APPLICATION.getRunningEnvironmentManager().getRedirectorUrl());
    }

    /**
     * A cached, unexpired token for the URL is reused without a request; otherwise
     * GetApplicationTokenRequester is executed on the calling thread and its returned status picks
     * the outcome.
     */
    protected void refreshApplicationAccessTokenIfNeeded(String url) {
        Token token = Cloudcheck.APPLICATION.getApplicationTokenManager().getToken(url);

        if (token != null && !token.isExpired()) {
            gotTokenOk(token);
        } else {
            BaseAbstractRequester<Token> getTokeApiCall = new GetApplicationTokenRequester(url);
            Requester.Status status = getTokeApiCall.execute(Cloudcheck.APPLICATION.getApplicationContext());
            switch (status) {
                case DONE:
                    gotTokenOk(getTokeApiCall.getResponse());
                    break;
                case CONNECTION_ERROR:
                    gotTokenConnectionError();
                    break;
                case ERROR:
                    gotTokenError();
                    break;
                // Any other status leaves both mState and mApplicationAccessToken unchanged.
                default:
                    break;
            }
        }
    }

    private void gotTokenOk(Token token) {
        // Also runs for a cached token that was just read from the same manager, not only for a
        // freshly fetched one.
        Cloudcheck.APPLICATION.getApplicationTokenManager().update(token);
        mApplicationAccessToken = token;
    }

    private void gotTokenConnectionError() {
        BaseCloudcheckLogger.error(TAG, "Unable to get application token. Connection error.");
        mState = ActionController.State.STATE_CONNECTION_ERROR;
    }

    private void gotTokenError() {
        BaseCloudcheckLogger.error(TAG, "Unable to get application token.");
        mState = ActionController.State.STATE_ERROR;
    }

    private void updateRunningEnviorment() {
        BaseRunningEnvironmentManager.Error error = Cloudcheck.APPLICATION.getRunningEnvironmentManager().update();
        boolean isConnectionError = error == BaseRunningEnvironmentManager.Error.Connection;
        boolean isError             = error != BaseRunningEnvironmentManager.Error.None;

        if (isConnectionError) {
            BaseCloudcheckLogger.error(TAG, "Unable to update running enviorment. Connection error.");
            mState = ActionController.State.STATE_CONNECTION_ERROR;
        } else if (isError){
            BaseCloudcheckLogger.error(TAG, "Unable to update running enviorment.");
            mState = ActionController.State.STATE_ERROR;
        }
    }

    /**
     * Returns true when there is no login manager, leaving mUserAccessToken unchanged. Returns
     * false only when the login manager reports a failed refresh for the current application
     * token.
     */
    protected boolean refreshUserAccessTokenIfNeeded() {

        LoginManager loginManager = Cloudcheck.APPLICATION.getLoginManager();

        if (loginManager != null) {
            if (loginManager.refreshUserTokenIfNeeded(mApplicationAccessToken)) {
                mUserAccessToken = loginManager.getUserToken();
            } else {
                return false;
            }
        }

        return true;
    }


    /**
     * Prefers the logged-in user's token, refreshing mUserAccessToken from the login manager.
     * Otherwise falls back to the application token, which is null if no fetch has succeeded yet.
     */
    protected Token getAvailableToken() {
        LoginManager loginManager = Cloudcheck.APPLICATION.getLoginManager();


        if (loginManager != null && loginManager.isLogged()) {
            mUserAccessToken = loginManager.getUserToken();
            return mUserAccessToken;
        } else {
            return mApplicationAccessToken;
        }
    }

}
