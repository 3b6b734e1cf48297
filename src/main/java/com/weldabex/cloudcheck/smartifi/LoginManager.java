/*
 * Keeps the user's session state. Credentials and the access token are mirrored between fields and
 * the persistent store, and every status change is announced as an extra-free local broadcast on
 * one action to the receivers registered here. Construction loads the stored values and ends in
 * Logged if a stored token is found, otherwise NotLogged. login() starts a server command whose
 * listener saves the token, then chains an account fetch and a language preference fetch through
 * UserAccountManager receivers before reaching Logged. Any move into Error wipes all stored
 * credentials, while refreshUserTokenIfNeeded fetches a token synchronously on the calling thread.
 */
package com.weldabex.cloudcheck.smartifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.StoreManager;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.server.commands.LoginUserCommand;
import com.weldabex.cloudcheck.smartifi.server.requests.ObtainLoginUserRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.ObtainLoginUserResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;

import java.util.HashSet;

/**
 * Provides specific functionalities and management of user session lifecycle.</br> It allows to:</br> - login using a Cloudcheck account.</br> - provide statuses of user session lifecycle.</br> - Notify user session
 * state.</br> - Obtain granted token for users.</br> - Automatic token handling.
 *
 */
public class LoginManager {

    /**
     * Log tag.
     */
    private static String TAG = "LoginManager";
    /**
     * LoginManagerStatus Change notification id.
     */
    private static String NotificationId = "LoginManager";
    /**
     * LoginManagerStatus.
     */
    private Status mStatus;
    /**
     * Reason paired with mStatus and always set together with it in changeStatus; Logged can carry
     * Connection when only the language preference fetch failed.
     */
    private Error mError;
    /**
     * Current user token.
     */
    private Token mUserToken;
    /**
     * In-memory mirrors of stored preference values, loaded by init and kept in step with the
     * store by the save and remove helpers.
     */
    private String mUserId;
    private String mUserPassword;
    private String mUserName;
    /**
     * Set only by saveFacebookToken and cleared by cleanCredentials; init does not reload it from
     * the store.
     */
    private String mFacebookToken;
    /**
     * Persistent store manager.
     */
    private final StoreManager mStoreManager;
    /**
     * Context used for local broadcasts.
     */
    private final Context mContext;
    /**
     * Receivers registered through this manager, used to skip duplicate register and unregister
     * calls to LocalBroadcastManager.
     */
    private final HashSet<BroadcastReceiver> mReceivers;

    /**
     * The constant names are used as preference keys through toString(), so renaming a constant
     * stops reading values stored under the old name.
     */
    private enum StoreKeys {
        LoginManagerUserName,
        LoginManagerUserId,
        LoginManagerPassword,
        LoginManagerFacebookToken,
        LoginManagerUserToken,
        LoginManagerUserTokenExpireDate
    }

    /**
     * NotInitilized lasts only until the constructor runs init; then Initilizing, followed by
     * NotLogged or Logged; Logging while a server login is pending; Error after a failed login
     * step.
     */
    public enum Status {
        NotInitilized, Initilizing, NotLogged, Logging, Logged, Error,
    }

    public enum Error {
        None, UnableToLogin, Connection, EmptyCredentials, InvalidCredentials, UserNotValidated, UserIsDisable, UserAccountHasExpired, UserAccountIsLocked, Unknown,
    }

    /**
     * Builds an instance without store, context or receiver set; mStatus and mError also stay
     * null.
     */
    public LoginManager() {
        mStoreManager = null;
        mContext = null;
        mReceivers = null;
    }

    /**
     * Status and context are assigned before init because changeStatus logs the previous status
     * and broadcasts through mContext.
     */
    public LoginManager(final Context context, final StoreManager storeManager) {
        mStatus = Status.NotInitilized;
        mError = Error.None;
        mStoreManager = storeManager;
        mContext = context;
        mReceivers = new HashSet<>();
        init();
    }

    /**
     * Broadcasts Initilizing, reloads the persisted values, then broadcasts Logged or NotLogged;
     * logout calls it again to return to this start state.
     */
    private void init() {
        changeStatus(Status.Initilizing, Error.None);
        loadUserId();
        loadUserName();
        loadUserPassword();
        loadUserToken();
        updateLoggedStatus();
    }

    /**
     * Any stored token counts as logged, even an expired one; expiry is only looked at by
     * refreshUserTokenIfNeeded.
     */
    private void updateLoggedStatus() {
        if (mUserToken != null) {
            changeStatus(Status.Logged, Error.None);
        } else {
            changeStatus(Status.NotLogged, Error.None);
        }
    }

    /**
     * The single path for every transition: the error is always overwritten, even with None, and a
     * broadcast goes out even when the status has not changed.
     */
    private void changeStatus(Status status, Error error) {
        BaseCloudcheckLogger.debug(TAG, mStatus + " --> " + status);
        mStatus = status;
        mError = error;
        // Credentials are cleared before notifyChange, so receivers that read the manager on an
        // Error broadcast already see them gone.
        if (mStatus == Status.Error) {
            cleanCredentials();
        }
        notifyChange();
    }

    private void loadUserId() {
        mUserId = mStoreManager.getStringFromPreferences(StoreKeys.LoginManagerUserId.toString());
    }

    private void loadUserPassword() {
        mUserPassword = mStoreManager.getStringFromPreferences(StoreKeys.LoginManagerPassword.toString());
    }

    private void loadUserName() {
        mUserName = mStoreManager.getStringFromPreferences(StoreKeys.LoginManagerUserName.toString());
    }

    private void loadUserToken() {
        mUserToken = Token.fromJson(mStoreManager.getStringFromPreferences(StoreKeys.LoginManagerUserToken.toString()));
    }

    private void removeUserId() {
        mStoreManager.removeFromPreferences(StoreKeys.LoginManagerUserId.toString());
        mUserId = null;
    }

    private void removeUserPassword() {
        mStoreManager.removeFromPreferences(StoreKeys.LoginManagerPassword.toString());
        mUserPassword = null;
    }

    private void removeUserName() {
        mStoreManager.removeFromPreferences(StoreKeys.LoginManagerUserName.toString());
        mUserName = null;
    }

    private void removeUserToken() {
        mStoreManager.removeFromPreferences(StoreKeys.LoginManagerUserToken.toString());
        mUserToken = null;
    }

    /**
     * Registers a local broadcast receiver.
     *
     * @param receiver
     */
    public void registerReceiver(BroadcastReceiver receiver) {
        // The set guard prevents a second registration of the same receiver with
        // LocalBroadcastManager.
        if (!mReceivers.contains(receiver)) {

            // Every receiver listens on the same NotificationId action, so it hears each status
            // change and must call getStatus and getError to learn what happened.
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter(NotificationId));
            mReceivers.add(receiver);
            BaseCloudcheckLogger.debug(TAG, "Registered receiver " + receiver.toString());
        } else {
            BaseCloudcheckLogger.debug(TAG, "Receiver already registered " + receiver.toString());
        }
    }

    /**
     * Unregisters a local broadcast receiver.
     *
     * @param receiver
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (mReceivers.contains(receiver)) {
            // The set entry is dropped as well, so the same receiver can be registered again
            // later.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
            mReceivers.remove(receiver);
            BaseCloudcheckLogger.debug(TAG, "Unregistered receiver " + receiver.toString());
        } else {
            BaseCloudcheckLogger.debug(TAG, "Receiver already unregistered " + receiver.toString());
        }
    }

    /**
     * Returns the status manager.
     *
     * @return status
     */
    public Status getStatus() {
        return mStatus;
    }

    /**
     * Returns the last error.
     *
     * @return error
     */
    public Error getError() {
        return mError;
    }

    /**
     * True only when both a user id and a password are held in memory, so a Facebook session,
     * whose password was removed, cannot auto login.
     */
    public boolean canAutoLogin() {
        boolean isValid = hasCloudchceckCredentials();
        BaseCloudcheckLogger.debug(TAG, isValid ? "We can auto login." : "We cannot auto login. There are no credentials stored.");
        return isValid;
    }

    public Token getUserToken() {
        return mUserToken;
    }

    public String getLoggedUserName() {
        return this.mUserName;
    }

    public String getLoggedUserPassword() {
        return this.mUserPassword;
    }

    public String getLoggedUserId() {
        return this.mUserId;
    }

    /**
     * Modifies the Cloudcheck user credentials that allow registration to the Cloudcheck Account.
     *
     * @param userId
     * @param password
     */
    public void setCloudcheckCredentials(String userId, String password) {
        // The same value becomes both user name and user id, and the old token is removed so the
        // next login fetches a fresh one; status is not changed or broadcast here.
        saveUserName(userId);
        saveUserId(userId);
        saveUserPassword(password);
        removeUserToken();
    }

    /**
     * Modifies the Cloudcheck user password that allow registration to the Cloudcheck Account.
     *
     * @param password
     */
    public void updateUserPassword(String password) {
        // Only the password changes; the current token and status stay as they are.
        saveUserPassword(password);
    }

    /**
     * Modifies the Cloudcheck username that allow registration to the Cloudcheck Account.
     *
     * @param username
     */
    public void updateUsername(String username) {
        saveUserName(username);
    }

    /**
     * Modifies the Facebook user credentials that allow registration to the Cloudcheck Account.
     *
     * @param userName
     * @param userId
     * @param facebookToken
     * @param expireDate
     */
    public void setFacebookCredentials(String userName, String userId, String facebookToken, long expireDate) {
        // Removing the password makes hasCloudchceckCredentials false, so a later login() goes to
        // Error with EmptyCredentials.
        saveUserName(userName);
        saveUserId(userId);
        saveFacebookToken(facebookToken, expireDate);
        removeUserPassword();
        removeUserToken();
    }

    /**
     * Performes a login to the manager.
     */
    public void login() {
        // Checks the in-memory fields only, without rereading the store.
        if (hasCloudchceckCredentials()) {
            BaseCloudcheckLogger.debug(TAG, "Login using cloudchceck credentials.");
            loginWithCloudcheck();
        } else {
            BaseCloudcheckLogger.error(TAG, "No credentials, cannot login.");
            // Entering Error also wipes whatever partial credentials remain, such as a stored user
            // name.
            changeStatus(Status.Error, Error.EmptyCredentials);
        }
    }

    public boolean hasCloudchceckCredentials() {
        return mUserId != null && mUserPassword != null;
    }

    /**
     * Login with Cloudcheck credentials. Uses getStatus() to now if the login was completed.
     */
    private void loginWithCloudcheck() {
        // When already logged it rebroadcasts, so a caller waiting on its receiver still gets a
        // notification; when a login is pending it does nothing, and the pending command will
        // produce the broadcast.
        if (isLogged() || mStatus == Status.Logging) {
            if (isLogged()) {
                BaseCloudcheckLogger.debug(TAG, "Already logged in. Notify logged.");
                notifyChange();
            } else if (mStatus == Status.Logging) {
                BaseCloudcheckLogger.debug(TAG, "Manager is in a login process. Wait for notification.");
            }

        } else {
            BaseCloudcheckLogger.debug(TAG, "Not in logging process and not logged. Do a login.");
            // Logging is set first so a second login() during the request is ignored, and the
            // listener is registered before execute so a fast reply is not missed.
            changeStatus(Status.Logging, Error.None);
            ActionController.INSTANCE.registerListener(mLoginServerCommandListener, MonitoredAction.ACTION_SERVER_LOGIN_USER);
            new LoginUserCommand(mUserId, mUserPassword).execute();
        }
    }

    /**
     * Returns true when no refresh is needed: no token, a token that has not expired, or no id and
     * password. Otherwise it requests a new token on this thread and returns whether the token now
     * held is unexpired; if the request fails, mUserToken is still the old expired one and the
     * result is false.
     */
    public boolean refreshUserTokenIfNeeded(Token token) {

        // A null token counts as not expired, so with no token the method returns true.
        boolean isExpired = mUserToken != null && mUserToken.isExpired();

        // If user have Cloudcheck credentials, obtains a new token.
        if (hasCloudchceckCredentials() && isExpired) {
            refreshUserTokenWithCloudcheckCredentials(token);
            return !mUserToken.isExpired();
        }

        return true;
    }

    /**
     * Refresh the used token using user's Cloudcheck account credentials.
     */
    private void refreshUserTokenWithCloudcheckCredentials(Token token) {
        // Runs synchronously through executeRequest, unlike login(), which goes through the
        // command and listener path; status is neither changed nor broadcast.
        BaseAbstractRequest<Token> request = new ObtainLoginUserRequest(mUserId, mUserPassword);
        try {
            Token t = request.executeRequest(token);
            if (t != null) {
                saveUserToken(t);
            } else {
                BaseCloudcheckLogger.error(TAG, "Unable to refresh token, token object is null.");
            }
        } catch (Exception e) {
            BaseCloudcheckLogger.error(TAG, "Unable to refresh token.");
            e.printStackTrace();
        }
    }

    /**
     * Removes all credentials.
     */
    private void cleanCredentials() {
        // Clears the fields and their stored keys, including the Facebook token and its expiry
        // written by saveFacebookToken.
        BaseCloudcheckLogger.error(TAG, "clean Credentials.");
        removeUserId();
        removeUserName();
        removeUserPassword();
        removeUserToken();
        mStoreManager.removeFromPreferences(StoreKeys.LoginManagerFacebookToken.toString());
        mStoreManager.removeFromPreferences(StoreKeys.LoginManagerUserTokenExpireDate.toString());
        mFacebookToken = null;
    }

    /**
     * Removes all the credentials needed to login and deletes all the token associated to the allow session of the users.
     */
    public void logout() {
        BaseCloudcheckLogger.debug(TAG, "Logout.");
        // Listeners are detached first, so a login reply still in flight is no longer delivered to
        // them after the credentials are cleared.
        ActionController.INSTANCE.unregisterListener(mLoginServerCommandListener, MonitoredAction.ACTION_SERVER_LOGIN_USER);
        ActionController.INSTANCE.unregisterListener(mLoginUserToCloudcheckWithFacebookCommandListener, MonitoredAction.ACTION_SERVER_LOGIN_USER_WITH_FACEBOOK);
        cleanCredentials();
        // init then reloads from the emptied store and ends in NotLogged, broadcasting both
        // transitions.
        init();
    }

    public boolean isLogged() {
        // Based on status, whereas wasLogged only checks whether a token is held.
        boolean logged = mStatus == Status.Logged;
        BaseCloudcheckLogger.debug(TAG, logged ? "Logged" : "Not logged");
        return logged;
    }

    public boolean wasLogged() {
        // True whenever a token is held, even an expired one or one kept during a pending login;
        // an Error transition clears the token, so this becomes false afterwards.
        return mUserToken != null;
    }

    /**
     * Obtains the Login to Cloudcheck with Facebook user response.
     */
    private class LoginUserToCloudcheckWithFacebookCommandListener implements IActionStatusListener<ObtainLoginUserResponse> {

        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, ObtainLoginUserResponse data) {

            // Each terminal state unregisters the listener before acting, so one command produces
            // at most one outcome; intermediate states are ignored while the request runs.
            switch (state) {

                case STATE_DONE:
                    ActionController.INSTANCE.unregisterListener(this);
                    loginOkWithFacebookCredentials(data);
                    break;

                case STATE_ERROR:
                    ActionController.INSTANCE.unregisterListener(this);
                    loginFail(data);
                    break;

                case STATE_CONNECTION_ERROR:
                    ActionController.INSTANCE.unregisterListener(this);
                    loginFail(null);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Obtains the Login to Cloudcheck user response.
     */
    private class LoginUserToCloudcheckCommandListener implements IActionStatusListener<ObtainLoginUserResponse> {

        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, ObtainLoginUserResponse data) {

            // Same handling as the Facebook listener, except that success continues through the
            // Cloudcheck credentials path; a connection error passes null, which loginFail reports
            // as Connection.
            switch (state) {

                case STATE_DONE:
                    ActionController.INSTANCE.unregisterListener(this);
                    loginOkWithCloudcheckCredentials(data);
                    break;

                case STATE_ERROR:
                    ActionController.INSTANCE.unregisterListener(this);
                    loginFail(data);
                    break;

                case STATE_CONNECTION_ERROR:
                    ActionController.INSTANCE.unregisterListener(this);
                    loginFail(null);
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Obtains the response for a login in to Cloudcheck.
     */
    private void loginOkWithCloudcheckCredentials(ObtainLoginUserResponse response) {

        // Success only saves the token. Status stays Logging until the account information and the
        // language preference have been fetched, so Logged is reached two requests later.
        if (response != null && response.isSuccess()) {

            saveUserToken(response.getData());

            BaseCloudcheckLogger.debug(TAG, "Logged with Cloudcheck credentials ok. Proceeding to get account information.");
            getAccountInfoFromManager();
        } else {
            changeStatus(Status.Error, Error.UnableToLogin);
            BaseCloudcheckLogger.debug(TAG, "Logged with Cloudcheck credentials failed. Unable to login");
        }
    }

    /**
     * Obtains User Information used in the Cloudcheck Application.
     */
    private void getAccountInfoFromManager() {
        // The receiver is registered before getUserAccount starts, so the status broadcast that
        // request triggers is not missed.
        UserAccountManager manager = Cloudcheck.APPLICATION.getUserAccountManager();
        manager.registerReceiver(mGetUserAccountCommandReceiver, "GetUserAccountOperation");
        manager.getUserAccount();
    }

    /**
     * Obtains User language preferences used in the Cloudcheck Application.
     */
    private void getLanguagePreference() {
        // Same order as the account fetch: register first, then start the request, so the Updated
        // or Error broadcast reaches the receiver.
        UserAccountManager manager = Cloudcheck.APPLICATION.getUserAccountManager();
        manager.registerReceiver(mGetUserLanguagePreferenceReceiver, "GetLanguagePreferencesOperation");
        manager.getLanguagePreferencesFromServer();
    }

    /**
     * Obtains the response for a login in with Facebook Credentials.
     */
    private void loginOkWithFacebookCredentials(ObtainLoginUserResponse response) {

        if (response != null && response.isSuccess()) {

            saveUserToken(response.getData());

            BaseCloudcheckLogger.debug(TAG, "Logged with Facebook credentials ok. Proceeding to get account information.");
            getAccountInfoFromManager();

        } else {

            BaseCloudcheckLogger.debug(TAG, "Logged with Facebook credentials failed. Unable to login");
            changeStatus(Status.Error, Error.UnableToLogin);
        }
    }

    /**
     * Obtains the response for a unsuccessfully login.
     */
    private void loginFail(ObtainLoginUserResponse response) {

        // A null response comes from the connection error path. Otherwise the response code
        // selects the reason: 1001 InvalidCredentials, 1003 UserIsDisable, 1004
        // UserAccountHasExpired, 1005 UserAccountIsLocked, and anything else Unknown, so code 1002
        // maps to Unknown. Every branch enters Error and therefore clears the credentials.
        if (response == null) {
            BaseCloudcheckLogger.error(TAG, "Unable to login. Connection problems");
            changeStatus(Status.Error, Error.Connection);
        } else {
            if (response.getCode() == 1001) {
                BaseCloudcheckLogger.error(TAG, "Unable to login. Invalid credentials");
                changeStatus(Status.Error, Error.InvalidCredentials);
            } else if (response.getCode() == 1003) {
                BaseCloudcheckLogger.error(TAG, "Unable to login. User is disable");
                changeStatus(Status.Error, Error.UserIsDisable);
            } else if (response.getCode() == 1004) {
                BaseCloudcheckLogger.error(TAG, "Unable to login. User Account has expired");
                changeStatus(Status.Error, Error.UserAccountHasExpired);
            } else if (response.getCode() == 1005) {
                BaseCloudcheckLogger.error(TAG, "Unable to login. User Account is locked");
                changeStatus(Status.Error, Error.UserAccountIsLocked);
            } else {
                BaseCloudcheckLogger.error(TAG, "Unable to login. Unknown");
                changeStatus(Status.Error, Error.Unknown);
            }
        }
    }

    /**
     * Saves the user ID.
     *
     * @param userName
     */
    private void saveUserId(String userName) {
        // The field is set before the store write, so getters called right after return the new
        // value.
        mUserId = userName;
        mStoreManager.saveStringInPreferences(StoreKeys.LoginManagerUserId.toString(), mUserId);
    }

    /**
     * Saves the user password.
     *
     * @param password
     */
    private void saveUserPassword(String password) {
        mUserPassword = password;
        mStoreManager.saveStringInPreferences(StoreKeys.LoginManagerPassword.toString(), mUserPassword);
    }

    /**
     * Saves the user name.
     *
     * @param name
     */
    private void saveUserName(String name) {
        mUserName = name;
        mStoreManager.saveStringInPreferences(StoreKeys.LoginManagerUserName.toString(), mUserName);
    }

    /**
     * Saves the facebook token.
     *
     * @param facebookToken
     * @param expireDate
     */
    private void saveFacebookToken(String facebookToken, long expireDate) {
        mFacebookToken = facebookToken;
        mStoreManager.saveStringInPreferences(StoreKeys.LoginManagerFacebookToken.toString(), mFacebookToken);
        mStoreManager.saveLongOnPreferences(StoreKeys.LoginManagerUserTokenExpireDate.toString(), expireDate);
    }

    /**
     * Saves the user token.
     *
     * @param token
     */
    public void saveUserToken(Token token) {
        // The token must be non-null, since the timestamp is set on it before it is serialized;
        // because the stamp is written onto the object, the stored JSON includes it. No status
        // change or broadcast happens here.
        mUserToken = token;
        mUserToken.setRequestedAtTimestamp(System.currentTimeMillis());
        mStoreManager.saveStringInPreferences(StoreKeys.LoginManagerUserToken.toString(), Token.toJson(mUserToken));
    }

    /**
     * Notifies status change.
     */
    private void notifyChange() {
        // The intent carries no extras; receivers read the state back from the manager.
        final Intent intent = new Intent(NotificationId);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public String toString() {
        // Shows status, error, user id and token; the password is left out.
        return "[" + mStatus.name() + ", " + mError.name() + ", " + mUserId + ", " + this.mUserToken + "]";
    }

    private BroadcastReceiver mGetUserAccountCommandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserAccountManager manager = Cloudcheck.APPLICATION.getUserAccountManager();

            // Acts only on Updated or Error; any other status of the shared manager leaves the
            // receiver registered for the next broadcast.
            switch (manager.getStatus()) {

                case Updated:
                    manager.unregisterReceiver(this);
                    BaseCloudcheckLogger.debug(TAG, "Account information was retrieved ok. Proceeding to get language preference.");
                    getLanguagePreference();
                    break;

                case Error:
                    manager.unregisterReceiver(this);
                    BaseCloudcheckLogger.debug(TAG, "Failed to retrieve account information. Connection Error.");
                    // A failed account fetch ends the login in Error, which also removes the token
                    // saved moments earlier.
                    changeStatus(Status.Error, Error.Connection);
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Receiver in charge of receiving User language preference retrieved by {@link UserAccountManager}
     */
    private BroadcastReceiver mGetUserLanguagePreferenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserAccountManager manager = Cloudcheck.APPLICATION.getUserAccountManager();

            switch (manager.getStatus()) {

                case Updated:
                    manager.unregisterReceiver(this);
                    // change app static resources to the user preferred
                    // language preference.
                    ResourceManager.reset();
                    BaseCloudcheckLogger.debug(TAG, "User's language preference was correctly retrieved. User now is logged.");
                    // Logged is broadcast only after ResourceManager.reset returns, so receivers
                    // that react to it run after the reset.
                    changeStatus(Status.Logged, Error.None);
                    break;

                case Error:
                    manager.unregisterReceiver(this);
                    BaseCloudcheckLogger.debug(TAG, "Failed to retrieve User's language preference. Connection Error.");
                    // A failed language fetch still counts as logged, but with Connection as the
                    // error, so callers can tell the preferences were not refreshed.
                    changeStatus(Status.Logged, Error.Connection);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Instance field initializers run before the constructor body, so both listeners exist before
     * any method can register or unregister them.
     */
    private LoginUserToCloudcheckCommandListener mLoginServerCommandListener = new LoginUserToCloudcheckCommandListener();

    private LoginUserToCloudcheckWithFacebookCommandListener mLoginUserToCloudcheckWithFacebookCommandListener = new LoginUserToCloudcheckWithFacebookCommandListener();
}
