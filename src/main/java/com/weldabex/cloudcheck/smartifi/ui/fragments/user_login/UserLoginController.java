/*
 * Checks login form input and turns screen events into calls on an IUserLoginScreenActions
 * implementation given at construction, which is the only state held. The screen calls the
 * on-methods. Each one looks at the entered text, at the flow type carried in UserLoginParameters,
 * or at a LoginManager's status, and then picks the callbacks to invoke. Login failures are read
 * from the LoginManager once its status is Error. They are mapped to resource strings, shown on
 * the screen, and then the manager is logged out.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments.user_login;

import android.util.Patterns;

import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.UserLoginParameters;

import java.util.regex.Pattern;

public class UserLoginController {

    private static final String TAG = "UserLoginController";

    private final IUserLoginScreenActions mUserLoginScreenActions;

    /**
     * A field counts as empty only when its length equals this, so a whitespace-only value such as
     * "  " passes the length check.
     */
    private static final int EMPTY_FIELD_CHAR_COUNT = 0;

    public UserLoginController(IUserLoginScreenActions userLoginScreenActions) {
        mUserLoginScreenActions = userLoginScreenActions;
    }

    /**
     * A null on either side is treated like an empty field. The length check wins over the email
     * check: login "" with password "x" reports empty credentials, while login "abc" with password
     * "x" reports an invalid email.
     */
    public void onLoginWithCloudcheck(String login, String password) {
        if (login != null && password != null) {
            boolean isCredentialsStatusValid = checkCredentialsStatus(login, password);
            boolean isEmailValid = checkValidEmail(login);

            if (isCredentialsStatusValid && isEmailValid) {
                mUserLoginScreenActions.loginUserWithCloudcheckCredentials(login, password);
            } else {
                if (!isCredentialsStatusValid) {
                    mUserLoginScreenActions.showEmptyCredentials();
                } else if (!isEmailValid) {
                    mUserLoginScreenActions.showEmailNotValid();
                }
            }
        } else {
            mUserLoginScreenActions.showEmptyCredentials();
        }
    }

    /**
     * matches() requires the entire login to fit Android's email address pattern, so leading or
     * trailing spaces make it fail. The caller has already ruled out null.
     */
    private boolean checkValidEmail(String login) {
        Pattern emailValid = Patterns.EMAIL_ADDRESS;
        return emailValid.matcher(login).matches();
    }

    /**
     * Expects non-null arguments, which onLoginWithCloudcheck checks before calling.
     */
    private boolean checkCredentialsStatus(String login, String password) {
        boolean result = false;

        int loginCharCount = login.length();
        int passwordCharCount = password.length();

        if (loginCharCount != EMPTY_FIELD_CHAR_COUNT && passwordCharCount != EMPTY_FIELD_CHAR_COUNT) {
            result = true;
        }

        return result;
    }

    /**
     * Every flow type other than Smartifi falls to the account sign-up screen. A null parameters
     * object throws NullPointerException.
     */
    public void onSignUpUser(UserLoginParameters userLoginParameters) {
        UserLoginParameters.InitializationFlowType initializationFlowType =
                userLoginParameters.getInitializationFlowType();
        if (initializationFlowType == UserLoginParameters.InitializationFlowType.Smartifi) {
            mUserLoginScreenActions.showSignUpScreenFromSmartifiFlow();
        } else {
            mUserLoginScreenActions.showSignUpScreenFromAccountFlow();
        }
    }

    /**
     * Unlike sign-up, this is a three-way choice. Smartifi and Account have their own screens, and
     * any other flow type goes to the initial flow's screen.
     */
    public void onClickingForgotPassword(UserLoginParameters userLoginParameters) {
        UserLoginParameters.InitializationFlowType initializationFlowType =
                userLoginParameters.getInitializationFlowType();
        if (initializationFlowType == UserLoginParameters.InitializationFlowType.Smartifi) {
            mUserLoginScreenActions.showForgotPasswordFromSmartifiFlow();
        } else if (initializationFlowType == UserLoginParameters.InitializationFlowType.Account) {
            mUserLoginScreenActions.showForgotPasswordFromAccountFlow();
        } else {
            mUserLoginScreenActions.showForgotPasswordFromInitialFlow();
        }
    }

    /**
     * Does nothing unless the status is Error. The error is read and shown before logout() is
     * called on the manager.
     */
    public void onCheckForLoginErrors(LoginManager loginManager, IResourceProvider resourceProvider) {
        if (loginManager.getStatus() == LoginManager.Status.Error) {
            LoginManager.Error error = loginManager.getError();
            processLoginError(error, resourceProvider);
            loginManager.logout();
        }
    }

    private void processLoginError(LoginManager.Error error, IResourceProvider resourceProvider) {
        // Runs for every error, including values the default branch otherwise ignores, so the form
        // becomes usable again after any failure.
        mUserLoginScreenActions.enableButtonsAndHideProgressBar();

        String title;
        String message;

        // Switching on a null error throws NullPointerException. UserIsDisable and UnableToLogin
        // show the same fail-message string.
        switch (error) {
            case UserIsDisable:
                message = resourceProvider.getString(ResourceConstants.login_user_login_fail_message);
                mUserLoginScreenActions.showMessage(message);
                break;
            case InvalidCredentials:
                message =
                        resourceProvider.getString(ResourceConstants.login_user_invalid_credentials_message);
                mUserLoginScreenActions.showMessage(message);
                break;
            case Connection:
                message = resourceProvider.getString(ResourceConstants.connection_error_message);
                mUserLoginScreenActions.showMessage(message);
                break;
            case UnableToLogin:
                message = resourceProvider.getString(ResourceConstants.login_user_login_fail_message);
                mUserLoginScreenActions.showMessage(message);
                break;
            // Expired and locked accounts get a dialog with a title, unlike the plain messages
            // above.
            case UserAccountHasExpired:
                title = resourceProvider.getString(ResourceConstants.login_user_invalid_hasexpired_title);
                message =
                        resourceProvider.getString(ResourceConstants.login_user_invalid_hasexpired_message);
                mUserLoginScreenActions.showValidationLoginFailDialog(title, message);
                break;
            case UserAccountIsLocked:
                title = resourceProvider.getString(ResourceConstants.login_user_invalid_islocked_title);
                message = resourceProvider.getString(ResourceConstants.login_user_invalid_islocked_message);
                mUserLoginScreenActions.showValidationLoginFailDialog(title, message);
                break;

            // Any other error value shows nothing beyond the re-enabled buttons.
            default:
                break;
        }
    }

    /**
     * Any flow type other than Smartifi uses the account variant of the error screen.
     */
    public void onHandleConnectionError(UserLoginParameters userLoginParameters) {
        UserLoginParameters.InitializationFlowType initializationFlowType =
                userLoginParameters.getInitializationFlowType();
        if (initializationFlowType == UserLoginParameters.InitializationFlowType.Smartifi) {
            mUserLoginScreenActions.showSomethingWentWrongFromSmartifi();
        } else {
            mUserLoginScreenActions.showSomethingWentWrongFromAcount();
        }
    }

    /**
     * Like sign-up, this is a two-way choice: Smartifi or, for every other flow type, the account
     * registration screen.
     */
    public void onCompleteRegistration(UserLoginParameters userLoginParameters) {
        UserLoginParameters.InitializationFlowType initializationFlowType =
                userLoginParameters.getInitializationFlowType();
        if (initializationFlowType == UserLoginParameters.InitializationFlowType.Smartifi) {
            mUserLoginScreenActions.showCompleteRegistrationFromSmartifi();
        } else {
            mUserLoginScreenActions.showCompleteRegistrationFromAccount();
        }
    }
}
