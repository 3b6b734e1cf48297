/*
 * Runs the user-account operations against the server: sign-up, resending the verification email,
 * password recovery and change, loading the account name, and reading or updating the email-report
 * and language preferences. Each public operation sets the status to Updating and broadcasts its
 * operation name over LocalBroadcastManager. It then registers a matching listener with the
 * ActionController singleton and executes a server command. When that listener sees a final state
 * it unregisters itself, records a Status and Error, and broadcasts the same operation name again,
 * so receivers learn the result only by calling getStatus and getError. All operations share one
 * status and one error field, so whichever operation finishes last sets what receivers read. The
 * language preference is persisted under "acc_language" and reloaded by the constructor.
 */
package com.weldabex.cloudcheck.smartifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.server.commands.ChangePasswordCommand;
import com.weldabex.cloudcheck.smartifi.server.commands.GetEmailPreferenceCommand;
import com.weldabex.cloudcheck.smartifi.server.commands.GetUserAccountCommand;
import com.weldabex.cloudcheck.smartifi.server.commands.GetUserLanguagePreferenceCommand;
import com.weldabex.cloudcheck.smartifi.server.commands.ReSendEmailCommand;
import com.weldabex.cloudcheck.smartifi.server.commands.SendRecoveryEmailCommand;
import com.weldabex.cloudcheck.smartifi.server.commands.SignUpNewUserCommand;
import com.weldabex.cloudcheck.smartifi.server.commands.UpdateEmailPreferenceCommand;
import com.weldabex.cloudcheck.smartifi.server.commands.UpdateUserLanguagePreferencesCommand;
import com.weldabex.cloudcheck.smartifi.server.responses.ChangePasswordResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.GetEmailPreferenceResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.GetUserAccountResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.GetUserLanguagePreferenceResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.ReSendEmailResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.SendRecoveryEmailResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.SignUpNewUserResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.UpdateEmailPreferenceResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.UpdateLanguagePreferenceResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.data.PreferenceItem;
import com.weldabex.cloudcheck.smartifi.server.responses.data.PreferenceItems;

import java.util.HashSet;
import java.util.Locale;

/**
 * Handles business logic for user account
 */
public final class UserAccountManager {

    /**
     * Used as class name tag
     */
    private static String TAG = UserAccountManager.class.getSimpleName();

    /**
     * The operation names double as the intent actions for both the start and the finish
     * broadcasts; a receiver passes one of them to registerReceiver to hear about that operation
     * only.
     */
    public static final String CHANGE_PASSWORD_OPERATION = "ChangePasswordOperation";
    public static final String RESET_PASSWORD_OPERATION = "ResetPasswordOperation";
    public static final String GET_EMAIL_REPORTS_PREFERENCE_FROM_SERVER_OPERATION = "GetEmailReportsPreferenceOperation";
    public static final String CHANGE_EMAIL_REPORTS_PREFERENCE_OPERATION = "ChangeEmailReportsPreferenceOperation";
    public static final String UPDATE_LANGUAGE_PREFERENCE_ON_SERVER_OPERATION = "UpdateLanguagePreferences";
    public static final String GET_LANGUAGE_PREFERENCE_FROM_SERVER_OPERATION = "GetLanguagePreferencesOperation";
    public static final String RESEND_VERIFICATION_EMAIL_OPERATION = "ResendVerificationEmailOperation";
    public static final String GET_USER_ACCOUNT_OPERATION = "GetUserAccountOperation";
    /**
     * Used the same way as the constants above, as the action for the sign-up start and finish
     * broadcasts.
     */
    public static String SIGN_UP_NEW_USER_OPERATION = "SignUpNewUserOperation";


    /**
     * Used only to get the LocalBroadcastManager instance for registering, unregistering and
     * broadcasting.
     */
    private final Context mContext;
    /**
     * Tracks which receivers went through registerReceiver, so a duplicate registration is skipped
     * and unregistering an unknown receiver does nothing; the check ignores the action, so one
     * receiver can listen to only one operation through this manager.
     */
    private final HashSet<BroadcastReceiver> mReceivers;
    /**
     * One status shared by every operation; it starts as NotInitilized and afterwards holds the
     * state of whichever operation last started or finished.
     */
    private Status mStatus;
    /**
     * Paired with mStatus; it is None while Updating or Updated and names the cause when the
     * status is Error.
     */
    private Error mError;
    /**
     * Last email given to sign-up, resend or recovery; it is kept only for the log text built by
     * toString.
     */
    private String mUserEmail;
    /**
     * Holds the sign-up name, and is later overwritten with the name returned by getUserAccount.
     */
    private String mUserNameToSignUp;
    /**
     * Set by sign-up and changePassword before the server answers; after a successful change it is
     * handed to the login manager, and in logs it only appears masked.
     */
    private String mUserPassword;
    /**
     * Sent with the sign-up, resend and recovery commands and mirrored in preferences under
     * "acc_language".
     */
    private String mLastSelectedLanguage;
    /**
     * Stays false until a get or a change of the email preference succeeds.
     */
    private boolean mEmailPreference;
    /**
     * Holds the value requested by changeEmailPreferences until the update listener confirms it;
     * it is copied into mEmailPreference only on success.
     */
    private boolean isChangedToWeekly;

    /**
     * Returns the cached value only; call getLanguagePreferencesFromServer and wait for its
     * broadcast to refresh it from the server.
     */
    public String getLanguagePreferenceFromManager() {
        return mLastSelectedLanguage;
    }

    /**
     * Every change goes through here so the in-memory value and the persisted copy read by the
     * constructor stay the same.
     */
    public void setLanguagePreferenceOnManager(String mLastSelectedLanguage) {
        this.mLastSelectedLanguage = mLastSelectedLanguage;
        Cloudcheck.APPLICATION.getStoreManager().saveStringInPreferences("acc_language", this.mLastSelectedLanguage);
    }

    /**
     * Returns the cached flag, which is false until a get or change of the email preference has
     * succeeded.
     */
    public boolean getEmailPreferenceFromManager() {
        return mEmailPreference;
    }

    /**
     * Reads the persisted language first; if the store returns null, the device locale's language
     * code (for example "en") is used and persisted, so later runs reuse it.
     */
    public UserAccountManager(Context context) {
        mContext = context;
        mReceivers = new HashSet<>();
        mStatus = Status.NotInitilized;
        mError = Error.None;
        mLastSelectedLanguage = Cloudcheck.APPLICATION.getStoreManager().getStringFromPreferences("acc_language");
        // Only null triggers the fallback; any stored value, whatever it is, is kept as is.
        if (mLastSelectedLanguage == null) {
            setLanguagePreferenceOnManager(Locale.getDefault().getLanguage());
        }
    }

    /**
     * Used to register a new receiver
     *
     * @param receiver Receiver to register
     * @param action   Action that has to be turned into broadcast
     */
    public void registerReceiver(BroadcastReceiver receiver, String action) {
        // Membership is decided by the receiver alone, so registering the same receiver again with
        // a different action is ignored and logged.
        if (!mReceivers.contains(receiver)) {
            // The filter holds a single action, so this receiver is woken only by broadcasts of
            // that operation name.
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter(action));
            mReceivers.add(receiver);
            BaseCloudcheckLogger.debug(TAG, "Registered receiver " + receiver.toString());
        } else {
            BaseCloudcheckLogger.debug(TAG, "Receiver already registered " + receiver.toString());
        }
    }

    /**
     * Used to unregister a receiver
     *
     * @param receiver Receiver to unregister
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // LocalBroadcastManager removes every filter registered for this receiver, and the set
        // entry goes too, so the receiver can be registered again later.
        if (mReceivers.contains(receiver)) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
            mReceivers.remove(receiver);
            BaseCloudcheckLogger.debug(TAG, "Unregistered receiver " + receiver.toString());
        } else {
            BaseCloudcheckLogger.debug(TAG, "Receiver already unregistered " + receiver.toString());
        }
    }

    /**
     * Used to change the current manager status
     *
     * @param status  New status
     * @param error   New error
     * @param action  Operation broadcast as the intent action
     */
    private void changeStatus(Status status, Error error, String action) {
        // The fields are written before the broadcast so that receivers reading getStatus and
        // getError see this result; LocalBroadcastManager.sendBroadcast delivers later on the main
        // thread, so a receiver reads whatever values are current when it runs.
        mStatus = status;
        mError = error;
        notifyChange(action);
    }

    /**
     * Used to send broadcast to all registered receivers
     *
     * @param action Intent action to broadcast
     */
    private void notifyChange(String action) {
        // The intent carries no extras; its action, the operation name, is the only data receivers
        // get.
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        // Logs toString, which masks the password.
        BaseCloudcheckLogger.info(TAG, "Change notified | " + this.toString());
    }

    /**
     * Used to sign up a new user
     *
     * @param password UserPassword to set
     * @param name     UserName to set
     * @param email    Email to set
     */
    public void signUpNewUser(String password, String name, String email) {
        // If another operation is still Updating, no start broadcast is sent for this one but the
        // command still runs; for example, calling changePassword during getUserAccount sends no
        // change-password start broadcast, yet a change-password finish broadcast still comes
        // later.
        if (mStatus != Status.Updating) {
            changeStatus(Status.Updating, Error.None, SIGN_UP_NEW_USER_OPERATION);
        } else {
            BaseCloudcheckLogger.debug(TAG, "Updating status, wait for updated notification.");
        }
        // The listener is registered before the command executes, so a result that arrives right
        // away is not missed.
        ActionController.INSTANCE.registerListener(mSignUpNewUserListener, MonitoredAction.ACTION_SERVER_SIGNUP_NEW_USER);
        // The inputs are stored before the command runs, so they show in logs; the password is
        // kept only as a mask there.
        mUserPassword = password;
        mUserNameToSignUp = name;
        mUserEmail = email;
        // The cached language goes with the request, so the account is created with the language
        // this manager last held.
        new SignUpNewUserCommand(mUserPassword, mUserNameToSignUp, mUserEmail, mLastSelectedLanguage).execute();
    }

    /**
     * Used to send verification email again
     *
     * @param email Email the verification is sent to
     */
    public void resendVerificationEmail(String email) {
        // Same start rule as sign-up: the broadcast is skipped while another operation is
        // Updating, but the request is still sent.
        if (mStatus != Status.Updating) {
            changeStatus(Status.Updating, Error.None, RESEND_VERIFICATION_EMAIL_OPERATION);
        } else {
            BaseCloudcheckLogger.debug(TAG, "Updating status, wait for updated notification.");
        }
        mUserEmail = email;
        ActionController.INSTANCE.registerListener(mResendVerificationEmailListener, MonitoredAction.ACTION_SERVER_RESEND_EMAIL);
        // The email and the cached language are passed to the command; the result arrives through
        // mResendVerificationEmailListener.
        new ReSendEmailCommand(mUserEmail, mLastSelectedLanguage).execute();
    }

    /**
     * Used to reset user password
     */
    public void resetPassword(String email) {
        // Same start rule as the other operations; the result is broadcast as
        // RESET_PASSWORD_OPERATION.
        if (mStatus != Status.Updating) {
            changeStatus(Status.Updating, Error.None, RESET_PASSWORD_OPERATION);
        } else {
            BaseCloudcheckLogger.debug(TAG, "Updating status, wait for updated notification.");
        }
        mUserEmail = email;
        ActionController.INSTANCE.registerListener(mSendRecoveryEmailListener, MonitoredAction.ACTION_SERVER_SEND_RECOVERY_EMAIL);
        // Sends the recovery request for the given email along with the cached language.
        new SendRecoveryEmailCommand(mUserEmail, mLastSelectedLanguage).execute();
    }


    /**
     * Used to change user last selected language
     */
    public void setLanguagePreferencesOnServer(String language) {
        // Same start rule as the other operations; the result is broadcast as
        // UPDATE_LANGUAGE_PREFERENCE_ON_SERVER_OPERATION.
        if (mStatus != Status.Updating) {
            changeStatus(Status.Updating, Error.None, UPDATE_LANGUAGE_PREFERENCE_ON_SERVER_OPERATION);
        } else {
            BaseCloudcheckLogger.debug(TAG, "Updating status, wait for updated notification.");
        }
        // The local and persisted language change before the server answers, and a server failure
        // does not roll them back.
        setLanguagePreferenceOnManager(language);
        ActionController.INSTANCE.registerListener(mUpdateUserLanguagePreferencesCommandListener, MonitoredAction.ACTION_SERVER_UPDATE_USER_LANGUAGE_PREFERENCE);
        // Sends the value just stored, so the server gets the same language that is now cached.
        new UpdateUserLanguagePreferencesCommand(mLastSelectedLanguage).execute();
    }

    /**
     * Used to change user password
     *
     * @param newPassword New user password
     */
    public void changePassword(String newPassword) {
        // Same start rule as the other operations; the result is broadcast as
        // CHANGE_PASSWORD_OPERATION.
        if (mStatus != Status.Updating) {
            changeStatus(Status.Updating, Error.None, CHANGE_PASSWORD_OPERATION);
        } else {
            BaseCloudcheckLogger.debug(TAG, "Updating status, wait for updated notification.");
        }
        // Stored before the server answers, so mUserPassword holds the new value even if the
        // change is rejected; only on success is it passed on to the login manager.
        mUserPassword = newPassword;
        ActionController.INSTANCE.registerListener(mChangePasswordCommandListener, MonitoredAction.ACTION_SERVER_CHANGE_PASSWORD);
        new ChangePasswordCommand(mUserPassword).execute();
    }


    /**
     * Loads the account name from the server; on success the name is cached here and given to the
     * login manager before the finish broadcast.
     */
    public void getUserAccount() {
        if (mStatus != Status.Updating) {
            changeStatus(Status.Updating, Error.None, GET_USER_ACCOUNT_OPERATION);
        } else {
            BaseCloudcheckLogger.debug(TAG, "Updating status, wait for updated notification.");
        }
        ActionController.INSTANCE.registerListener(mGetUserAccountCommandListener, MonitoredAction.ACTION_SERVER_GET_USER_ACCOUNT);
        new GetUserAccountCommand().execute();
    }

    /**
     * Loads the email-report flag from the server into mEmailPreference; the finish broadcast
     * tells receivers to read getEmailPreferenceFromManager.
     */
    public void getEmailPreferences() {
        if (mStatus != Status.Updating) {
            changeStatus(Status.Updating, Error.None, GET_EMAIL_REPORTS_PREFERENCE_FROM_SERVER_OPERATION);
        } else {
            BaseCloudcheckLogger.debug(TAG, "Getting email reports preferences, wait for updated notification.");
        }
        ActionController.INSTANCE.registerListener(mGetEmailPreferenceCommandListener, MonitoredAction.ACTION_SERVER_GET_EMAIL_PREFERENCE);
        new GetEmailPreferenceCommand().execute();
    }

    /**
     * The requested flag is kept in isChangedToWeekly before the command runs, because the update
     * response is not read for the value.
     */
    public void changeEmailPreferences(boolean isWeekly) {
        this.isChangedToWeekly = isWeekly;
        if (mStatus != Status.Updating) {
            changeStatus(Status.Updating, Error.None, CHANGE_EMAIL_REPORTS_PREFERENCE_OPERATION);
        } else {
            BaseCloudcheckLogger.debug(TAG, "Updating email reports preferences, wait for updated notification.");
        }
        ActionController.INSTANCE.registerListener(mUpdateEmailPreferenceCommandListener, MonitoredAction.ACTION_SERVER_UPDATE_EMAIL_PREFERENCE);
        new UpdateEmailPreferenceCommand(isWeekly).execute();
    }

    /**
     * Replaces the cached language with the server's value when the server returns one.
     */
    public void getLanguagePreferencesFromServer() {
        if (mStatus != Status.Updating) {
            changeStatus(Status.Updating, Error.None, GET_LANGUAGE_PREFERENCE_FROM_SERVER_OPERATION);
        } else {
            BaseCloudcheckLogger.debug(TAG, "Updating status, wait for updated notification.");
        }
        ActionController.INSTANCE.registerListener(mGetUserLanguagePreferencesCommandListener, MonitoredAction.ACTION_SERVER_GET_USER_LANGUAGE_PREFERENCE);
        new GetUserLanguagePreferenceCommand().execute();
    }

    public Status getStatus() {
        return mStatus;
    }

    public Error getError() {
        return mError;
    }

    @Override
    public String toString() {
        // The password is masked because this text is written to the log
        return "[" + mStatus.name() + ", " + mError.name() + ", " + (mUserPassword != null ? "****" : null) + ", " + mUserEmail + ", " + mUserNameToSignUp + "]";
    }

    /**
     * NotInitilized holds only until the first operation starts; after that the status moves
     * between Updating and either Updated or Error.
     */
    public static enum Status {
        NotInitilized,
        Updating,
        Updated,
        Error
    }

    /**
     * Connection is set by every listener for STATE_CONNECTION_ERROR; error_code_1127 is set both
     * by a sign-up policy-rules failure and by a change-password response with code 1127.
     */
    public static enum Error {
        None,
        Connection,
        HasNoData,
        UnableToSignNewUserUserAlreadyExist,
        UnableToSignNewUserUserDomainNotAllowed,
        UnableToSignNewUser,
        UnableToSendVerificationEmail,
        UnableToResetPasswordAccountNotVerified,
        UnableToResetPassword,
        UnableToResetPasswordAccountNotExist,
        UnableToChangePasswordFail,
        UnableToChangePasswordCanNotBeOldPassword,
        UnableToChangePasswordError,
        UnableToGetUserAccount,
        UnableToGetUserLanguagePreference,
        UnableToUpdateLanguagePreferences,
        UnableToGetEmailPreferenceOperation,
        UnableToChangeEmailReportsPreferenceOperation,
        error_code_1127

    }


    /**
     * Every listener follows one pattern: on STATE_DONE, STATE_CONNECTION_ERROR or STATE_ERROR it
     * unregisters itself and records a result; any other state matches no case, which leaves the
     * listener registered and the status unchanged.
     */
    private final IActionStatusListener<SignUpNewUserResponse> mSignUpNewUserListener = new IActionStatusListener<SignUpNewUserResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, SignUpNewUserResponse response) {
            switch (state) {
                case STATE_DONE:
                    ActionController.INSTANCE.unregisterListener(this);
                    // The checks run in order and the first match wins: success, then user exists,
                    // then domain not allowed, then policy rules, and any other failure maps to
                    // UnableToSignNewUser.
                    if (response.isSuccess()) {
                        BaseCloudcheckLogger.debug(TAG, "Sign up new user success. " + UserAccountManager.this.toString());
                        changeStatus(Status.Updated, Error.None, SIGN_UP_NEW_USER_OPERATION);
                    } else if (response.userAlreadyExist()) {
                        BaseCloudcheckLogger.error(TAG, "Unable to sign up new user. User already exist.");
                        changeStatus(Status.Error, Error.UnableToSignNewUserUserAlreadyExist, SIGN_UP_NEW_USER_OPERATION);
                    } else if (response.userDomainNotAllowed()) {
                        BaseCloudcheckLogger.error(TAG, "Disallowed email domain for signup.");
                        changeStatus(Status.Error, Error.UnableToSignNewUserUserDomainNotAllowed, SIGN_UP_NEW_USER_OPERATION);

                    }else if (response.policyRulesError()) {
                        BaseCloudcheckLogger.error(TAG, "Policy rules error.");
                        // A policy-rules failure is reported with the same error value that
                        // changePassword uses for server code 1127.
                        changeStatus(Status.Error, Error.error_code_1127, SIGN_UP_NEW_USER_OPERATION);
                    } else {
                        BaseCloudcheckLogger.error(TAG, "Unable to sign up new user. Return code not contemplated.");
                        changeStatus(Status.Error, Error.UnableToSignNewUser, SIGN_UP_NEW_USER_OPERATION);
                    }
                    break;
                case STATE_CONNECTION_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Unable to sign up new user. Connection error.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.Connection, SIGN_UP_NEW_USER_OPERATION);
                    break;
                case STATE_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Unable to sign up new user. Unknown error.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.UnableToSignNewUser, SIGN_UP_NEW_USER_OPERATION);
                    break;
            }
        }
    };

    /**
     * Only success or failure is told apart; every failed response and STATE_ERROR map to
     * UnableToSendVerificationEmail.
     */
    private final IActionStatusListener<ReSendEmailResponse> mResendVerificationEmailListener = new IActionStatusListener<ReSendEmailResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, ReSendEmailResponse response) {
            switch (state) {
                case STATE_DONE:
                    ActionController.INSTANCE.unregisterListener(this);
                    if (response.isSuccess()) {
                        BaseCloudcheckLogger.debug(TAG, "Re-send verification email success. " + UserAccountManager.this.toString());
                        changeStatus(Status.Updated, Error.None, RESEND_VERIFICATION_EMAIL_OPERATION);
                    } else {
                        BaseCloudcheckLogger.error(TAG, "Unable to re-send verification email. Return code not contemplated.");
                        changeStatus(Status.Error, Error.UnableToSendVerificationEmail, RESEND_VERIFICATION_EMAIL_OPERATION);
                    }
                    break;
                case STATE_CONNECTION_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Unable to re-send verification email. Connection error.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.Connection, RESEND_VERIFICATION_EMAIL_OPERATION);
                    break;
                case STATE_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Unable to re-send verification email. Unknown error.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.UnableToSendVerificationEmail, RESEND_VERIFICATION_EMAIL_OPERATION);
                    break;
            }
        }
    };

    /**
     * Checks run in order: success, then account not verified, then account missing; any other
     * failed response maps to UnableToResetPassword.
     */
    private final IActionStatusListener<SendRecoveryEmailResponse> mSendRecoveryEmailListener = new IActionStatusListener<SendRecoveryEmailResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, SendRecoveryEmailResponse response) {
            switch (state) {
                case STATE_DONE:
                    ActionController.INSTANCE.unregisterListener(this);
                    if (response.isSuccess()) {
                        BaseCloudcheckLogger.debug(TAG, "Password reset success. " + UserAccountManager.this.toString());
                        changeStatus(Status.Updated, Error.None, RESET_PASSWORD_OPERATION);
                    } else if (response.isAccountNotVerified()){
                        BaseCloudcheckLogger.error(TAG, "Unable to reset password. Account wasn't yet verified.");
                        changeStatus(Status.Error, Error.UnableToResetPasswordAccountNotVerified, RESET_PASSWORD_OPERATION);
                    } else if (response.isAccountNotExists()) {
                        BaseCloudcheckLogger.error(TAG, "Unable to reset password. Account does not exist.");
                        changeStatus(Status.Error, Error.UnableToResetPasswordAccountNotExist, RESET_PASSWORD_OPERATION);
                    } else {
                        BaseCloudcheckLogger.error(TAG, "Unable to reset password. Return code not contemplated.");
                        changeStatus(Status.Error, Error.UnableToResetPassword, RESET_PASSWORD_OPERATION);
                    }
                    break;
                case STATE_CONNECTION_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Unable to reset password. Connection error.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.Connection, RESET_PASSWORD_OPERATION);
                    break;
                case STATE_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Unable to reset password. Unknown error.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.UnableToResetPassword, RESET_PASSWORD_OPERATION);
                    break;
            }
        }
    };

    /**
     * Unlike the other listeners, it calls ResourceManager.reset before looking at the state.
     */
    private final IActionStatusListener<UpdateLanguagePreferenceResponse> mUpdateUserLanguagePreferencesCommandListener = new IActionStatusListener<UpdateLanguagePreferenceResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, UpdateLanguagePreferenceResponse response) {
            // Runs on every callback, including states that no case below handles, and runs before
            // the status broadcast.
            ResourceManager.reset();
            switch (state) {
                case STATE_DONE:
                    ActionController.INSTANCE.unregisterListener(this);
                    if (response.isSuccess()){
                        BaseCloudcheckLogger.debug(TAG, "Language preferences correctly updated.");
                        changeStatus(Status.Updated, Error.None, UPDATE_LANGUAGE_PREFERENCE_ON_SERVER_OPERATION);
                    } else {
                        // The server's code and message are logged, but receivers get only the
                        // generic UnableToUpdateLanguagePreferences.
                        BaseCloudcheckLogger.error(TAG, "Unable to update language preferences. Return code is " + response.getCode() + " " + response.getMessage());
                        changeStatus(Status.Error, Error.UnableToUpdateLanguagePreferences, UPDATE_LANGUAGE_PREFERENCE_ON_SERVER_OPERATION);
                    }
                    break;
                case STATE_CONNECTION_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Unable to update language preferences. Connection error.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.Connection, UPDATE_LANGUAGE_PREFERENCE_ON_SERVER_OPERATION);
                    break;
                case STATE_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Unable to update language preferences. Unknown error.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.UnableToUpdateLanguagePreferences, UPDATE_LANGUAGE_PREFERENCE_ON_SERVER_OPERATION);
                    break;
            }
        }
    };

    /**
     * Rejections are split by server code; a connection error or STATE_ERROR uses Connection or
     * UnableToChangePasswordError instead.
     */
    private final IActionStatusListener<ChangePasswordResponse> mChangePasswordCommandListener = new IActionStatusListener<ChangePasswordResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, ChangePasswordResponse response) {
            switch (state) {
                case STATE_DONE:
                    ActionController.INSTANCE.unregisterListener(this);
                    if (response.isSuccess()){
                        // The finish broadcast is queued before the login manager gets the new
                        // password; its delivery comes later, on the main thread.
                        changeStatus(Status.Updated, Error.None, CHANGE_PASSWORD_OPERATION);
                        Cloudcheck.APPLICATION.getLoginManager().updateUserPassword(mUserPassword);
                        BaseCloudcheckLogger.debug(TAG, "Password correctly updated.");
                    } else {
                        BaseCloudcheckLogger.error(TAG, "Unable to change password. Return code is " + response.getCode() + " " + response.getMessage());
                        // The codes are checked in order: 1113 maps to
                        // UnableToChangePasswordCanNotBeOldPassword, 1127 maps to error_code_1127,
                        // and any other code, for example 1100, maps to
                        // UnableToChangePasswordFail.
                        if (response.getCode() == 1113) {
                            changeStatus(Status.Error, Error.UnableToChangePasswordCanNotBeOldPassword, CHANGE_PASSWORD_OPERATION);
                        }else if (response.getCode() == 1127){
                            changeStatus(Status.Error, Error.error_code_1127, CHANGE_PASSWORD_OPERATION);
                        }else {
                            changeStatus(Status.Error, Error.UnableToChangePasswordFail, CHANGE_PASSWORD_OPERATION);
                        }
                    }
                    break;
                case STATE_CONNECTION_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Unable to change password. Connection error.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.Connection, CHANGE_PASSWORD_OPERATION);
                    break;
                case STATE_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Unable to change password. Unknown error.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.UnableToChangePasswordError, CHANGE_PASSWORD_OPERATION);
                    break;
            }
        }
    };

    private final IActionStatusListener<GetUserAccountResponse> mGetUserAccountCommandListener = new IActionStatusListener<GetUserAccountResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, GetUserAccountResponse response) {
            switch (state) {
                case STATE_DONE:
                    ActionController.INSTANCE.unregisterListener(this);
                    // Both checks must pass; a successful response without data counts as a
                    // failure and sets UnableToGetUserAccount.
                    if (response.isSuccess() && response.hasData()){
                        BaseCloudcheckLogger.debug(TAG, "User Account correctly updated.");
                        // The sign-up name field is reused for the fetched name, which then shows
                        // in toString and is passed to the login manager.
                        mUserNameToSignUp = response.getData().getName();
                        Cloudcheck.APPLICATION.getLoginManager().updateUsername(mUserNameToSignUp);
                        changeStatus(Status.Updated, Error.None, GET_USER_ACCOUNT_OPERATION);

                    } else {
                        BaseCloudcheckLogger.error(TAG, "Unable to get User Account. Return code is " + response.getCode() + " " + response.getMessage());
                        changeStatus(Status.Error, Error.UnableToGetUserAccount, GET_USER_ACCOUNT_OPERATION);
                    }
                    break;
                case STATE_CONNECTION_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Unable to get User Account. Connection error.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.Connection, GET_USER_ACCOUNT_OPERATION);
                    break;
                case STATE_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Unable to get User Account. Unknown error.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.UnableToGetUserAccount, GET_USER_ACCOUNT_OPERATION);
                    break;
            }
        }
    };

    /**
     * The debug line before the switch runs on every callback, errors included.
     */
    private final IActionStatusListener<GetEmailPreferenceResponse> mGetEmailPreferenceCommandListener = new IActionStatusListener<GetEmailPreferenceResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, GetEmailPreferenceResponse response) {
            BaseCloudcheckLogger.debug(TAG, "Email Preference got.");
            switch (state) {
                case STATE_DONE:
                    ActionController.INSTANCE.unregisterListener(this);
                    if (response.isSuccess() && response.hasData()) {
                        BaseCloudcheckLogger.debug(TAG, "Email Preference got.");
                        PreferenceItem[] items = response.getData().getPreferenceItemsDTO();
                        // Only the first item is read, and the match is a case-sensitive substring
                        // test: "true" gives true, while "TRUE", "false", a null value, a null
                        // array or an empty array all give false.
                        mEmailPreference = items != null && items.length > 0 && items[0].getValue() != null && items[0].getValue().contains("true");
                        // A missing or empty item list still counts as success here and simply
                        // leaves the flag false.
                        changeStatus(Status.Updated, Error.None, GET_EMAIL_REPORTS_PREFERENCE_FROM_SERVER_OPERATION);

                    } else {
                        BaseCloudcheckLogger.error(TAG, "Unable to get Email Preference. Return code is " + response.getCode() + " " + response.getMessage());
                        changeStatus(Status.Error, Error.UnableToGetEmailPreferenceOperation, GET_EMAIL_REPORTS_PREFERENCE_FROM_SERVER_OPERATION);
                    }
                    break;
                case STATE_CONNECTION_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Unable to get Email Preference. Connection error.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.Connection, GET_EMAIL_REPORTS_PREFERENCE_FROM_SERVER_OPERATION);
                    break;
                case STATE_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Unable to get Email Preference. Unknown error.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.UnableToGetEmailPreferenceOperation, GET_EMAIL_REPORTS_PREFERENCE_FROM_SERVER_OPERATION);
                    break;
            }
        }
    };

    private final IActionStatusListener<UpdateEmailPreferenceResponse> mUpdateEmailPreferenceCommandListener = new IActionStatusListener<UpdateEmailPreferenceResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, UpdateEmailPreferenceResponse response) {
            switch (state) {
                case STATE_DONE:
                    ActionController.INSTANCE.unregisterListener(this);
                    if (response.isSuccess()){
                        BaseCloudcheckLogger.debug(TAG, "Email Preference updated.");

                        // The requested value is copied only on success; a failure keeps the
                        // previous flag, so the cache tracks what the server accepted.
                        mEmailPreference = isChangedToWeekly;
                        changeStatus(Status.Updated, Error.None, CHANGE_EMAIL_REPORTS_PREFERENCE_OPERATION);

                    } else {
                        BaseCloudcheckLogger.error(TAG, "Unable to update Email Preference. Return code is " + response.getCode() + " " + response.getMessage());
                        changeStatus(Status.Error, Error.UnableToChangeEmailReportsPreferenceOperation, CHANGE_EMAIL_REPORTS_PREFERENCE_OPERATION);
                    }
                    break;
                case STATE_CONNECTION_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Unable to update Email Preference. Connection error.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.Connection, CHANGE_EMAIL_REPORTS_PREFERENCE_OPERATION);
                    break;
                case STATE_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Unable to update Email Preference. Unknown error.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.UnableToChangeEmailReportsPreferenceOperation, CHANGE_EMAIL_REPORTS_PREFERENCE_OPERATION);
                    break;
            }
        }
    };

    private final IActionStatusListener<GetUserLanguagePreferenceResponse> mGetUserLanguagePreferencesCommandListener = new IActionStatusListener<GetUserLanguagePreferenceResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, GetUserLanguagePreferenceResponse response) {
            switch (state) {
                case STATE_DONE:
                    ActionController.INSTANCE.unregisterListener(this);
                    if (response.isSuccess() && response.hasData()){
                        PreferenceItems items = response.getData();
                        // A successful response with a null or empty item list counts as a
                        // failure, and the cached language is left unchanged.
                        if (items.getPreferenceItemsDTO() != null && items.getPreferenceItemsDTO().length > 0) {
                            PreferenceItem item = items.getPreferenceItemsDTO()[0];
                            // The first item's value becomes the cached and persisted language, so
                            // the next sign-up, resend or recovery request sends it.
                            setLanguagePreferenceOnManager(item.getValue());
                            changeStatus(Status.Updated, Error.None, GET_LANGUAGE_PREFERENCE_FROM_SERVER_OPERATION);
                            BaseCloudcheckLogger.debug(TAG, "Last Selected Language correctly updated.");
                        } else {
                            BaseCloudcheckLogger.error(TAG, "Unable to update last selected language. Preference Item is empty");
                            changeStatus(Status.Error, Error.UnableToGetUserLanguagePreference, GET_LANGUAGE_PREFERENCE_FROM_SERVER_OPERATION);
                        }
                    } else {
                        BaseCloudcheckLogger.error(TAG, "Unable to update last selected language. Return code is " + response.getCode() + " " + response.getMessage());
                        changeStatus(Status.Error, Error.UnableToGetUserLanguagePreference, GET_LANGUAGE_PREFERENCE_FROM_SERVER_OPERATION);
                    }
                    break;
                case STATE_CONNECTION_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Unable to update last selected language. Connection error.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.Connection, GET_LANGUAGE_PREFERENCE_FROM_SERVER_OPERATION);
                    break;
                case STATE_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Unable to update last selected language. Unknown error.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.UnableToGetUserLanguagePreference, GET_LANGUAGE_PREFERENCE_FROM_SERVER_OPERATION);
                    break;
                // This listener alone also ends on STATE_UNAUTHORIZED, reporting it as
                // UnableToGetUserLanguagePreference rather than leaving the listener registered.
                case STATE_UNAUTHORIZED:
                    BaseCloudcheckLogger.error(TAG, "Unable to update last selected language. User Not Authorized.");
                    ActionController.INSTANCE.unregisterListener(this);
                    changeStatus(Status.Error, Error.UnableToGetUserLanguagePreference, GET_LANGUAGE_PREFERENCE_FROM_SERVER_OPERATION);
                    break;
            }
        }
    };
}
