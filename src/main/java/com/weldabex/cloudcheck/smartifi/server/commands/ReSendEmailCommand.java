package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.requests.ServiceRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.ReSendEmailResponse;

/**
 * Asks the service to send the verification e-mail again, in the given language.
 */
public class ReSendEmailCommand extends ServiceCommand<ReSendEmailResponse> {

    public static final String TAG = ReSendEmailCommand.class.getSimpleName();

    private final String mEmail;
    private final String mLanguage;

    public ReSendEmailCommand(String email, String language) {
        super(TAG);
        mEmail = email;
        mLanguage = language;
    }

    @Override
    protected BaseAbstractRequest<ReSendEmailResponse> createRequest() {
        return request(ReSendEmailResponse.class, ServicesAPI.ReSendEmail.PATH, ServicesAPI.ReSendEmail.VERB, null, ServiceRequest.body("email", mEmail, "language", mLanguage));
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_RESEND_EMAIL;
    }
}
