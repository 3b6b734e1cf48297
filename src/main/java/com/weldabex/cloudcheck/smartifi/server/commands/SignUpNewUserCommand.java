package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.requests.ServiceRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.SignUpNewUserResponse;

/**
 * Creates a new account; the service sends its verification e-mail.
 */
public class SignUpNewUserCommand extends ServiceCommand<SignUpNewUserResponse> {

    public static final String TAG = SignUpNewUserCommand.class.getSimpleName();

    private final String mPassword;
    private final String mName;
    private final String mEmail;
    private final String mLanguage;

    public SignUpNewUserCommand(String password, String name, String email, String language) {
        super(TAG);
        mPassword = password;
        mName = name;
        mEmail = email;
        mLanguage = language;
    }

    @Override
    protected BaseAbstractRequest<SignUpNewUserResponse> createRequest() {
        return request(SignUpNewUserResponse.class, ServicesAPI.SignUpNewUser.PATH, ServicesAPI.SignUpNewUser.VERB, null, ServiceRequest.body("password", mPassword, "name", mName, "email", mEmail, "language", mLanguage));
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_SIGNUP_NEW_USER;
    }
}
