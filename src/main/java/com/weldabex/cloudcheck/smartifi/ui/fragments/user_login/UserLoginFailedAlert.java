package com.weldabex.cloudcheck.smartifi.ui.fragments.user_login;

import android.app.Activity;
import android.app.AlertDialog;

import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.UserLoginParameters;

/**
 * The dialog for a sign-in the account's state refused (expired or locked): OK closes it, the
 * forgot password link leads to password recovery in the login screen's flow. Shown on creation.
 */
public class UserLoginFailedAlert {

    public UserLoginFailedAlert(Activity activity, String title, String message,
                                final UserLoginController controller, final UserLoginParameters params) {
        IResourceProvider resProvider = ResourceManager.getResourceProvider();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(resProvider.getString(ResourceConstants.ok), null)
                .setNeutralButton(resProvider.getString(ResourceConstants.forgotpass_link),
                        (dialog, which) -> controller.onClickingForgotPassword(params))
                .show();
    }
}
