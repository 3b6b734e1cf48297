package com.weldabex.cloudcheck.smartifi.flow;

/**
 * A flow that asks the user to sign in to the Cloudcheck account; the login screen hands the
 * credentials back to the flow that showed it.
 */
public interface InitializationFlowWithUserLogin {

    void userLoginWithCloudcheckCredentials(String userName, String password);

    void userLoginWithFacebookCredentials(String facebookUserId, String facebookToken, String facebookEmail, long facebookTokenExpirationTime);
}
