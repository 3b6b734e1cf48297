package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.requests.ServiceRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.SendRecoveryEmailResponse;

/**
 * Asks the service to send the password recovery e-mail, in the given language.
 */
public class SendRecoveryEmailCommand extends ServiceCommand<SendRecoveryEmailResponse> {

    public static final String TAG = SendRecoveryEmailCommand.class.getSimpleName();

    private final String mEmail;
    private final String mLanguage;

    public SendRecoveryEmailCommand(String email, String language) {
        super(TAG);
        mEmail = email;
        mLanguage = language;
    }

    @Override
    protected BaseAbstractRequest<SendRecoveryEmailResponse> createRequest() {
        return request(SendRecoveryEmailResponse.class, ServicesAPI.SendRecoveryEmail.PATH, ServicesAPI.SendRecoveryEmail.VERB, null, ServiceRequest.body("email", mEmail, "language", mLanguage));
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_SEND_RECOVERY_EMAIL;
    }
}
