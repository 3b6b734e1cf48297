package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.requests.ServiceRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.ChangePasswordResponse;

/**
 * Changes the signed-in user's password.
 */
public class ChangePasswordCommand extends ServiceCommand<ChangePasswordResponse> {

    public static final String TAG = ChangePasswordCommand.class.getSimpleName();

    private final String mNewPassword;

    public ChangePasswordCommand(String newPassword) {
        super(TAG);
        mNewPassword = newPassword;
    }

    @Override
    protected BaseAbstractRequest<ChangePasswordResponse> createRequest() {
        return request(ChangePasswordResponse.class, ServicesAPI.ChangePassword.PATH, ServicesAPI.ChangePassword.VERB, null, ServiceRequest.body("value", mNewPassword));
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_CHANGE_PASSWORD;
    }
}
