/*
 * Declares the screen callbacks that UserLoginController invokes to open sign-up, registration and
 * forgot-password screens for the current flow, to report validation and login failures, and to
 * start a credential login.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments.user_login;

public interface IUserLoginScreenActions {

    void showForgotPasswordFromInitialFlow();

    void showForgotPasswordFromSmartifiFlow();

    void showForgotPasswordFromAccountFlow();

    void showSignUpScreenFromSmartifiFlow();

    void showCompleteRegistrationFromSmartifi();

    void showSignUpScreenFromAccountFlow();

    void showCompleteRegistrationFromAccount();

    void showEmailNotValid();

    void showEmptyCredentials();

    /**
     * The controller calls this only when both fields are non-empty and the login matches the
     * email address pattern.
     */
    void loginUserWithCloudcheckCredentials(String login, String password);

    void showMessage(String message);

    void enableButtonsAndHideProgressBar();

    void showValidationLoginFailDialog(String title, String message);

    void showLoginUserWithFacebookCredentials(String facebookId, String facebookEmail, String facebookToken,
                                              long expiresAt);

    void showSomethingWentWrongFromAcount();

    void showSomethingWentWrongFromSmartifi();

    void showInvalidConnection();

}
