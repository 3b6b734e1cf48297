package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.GetUserAccountResponse;

/**
 * Gets the signed-in user's account.
 */
public class GetUserAccountCommand extends ServiceCommand<GetUserAccountResponse> {

    public static final String TAG = GetUserAccountCommand.class.getSimpleName();

    public GetUserAccountCommand() {
        super(TAG);
    }

    @Override
    protected BaseAbstractRequest<GetUserAccountResponse> createRequest() {
        return request(GetUserAccountResponse.class, ServicesAPI.ObtainUserAccount.PATH, ServicesAPI.ObtainUserAccount.VERB, null, null);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_GET_USER_ACCOUNT;
    }
}
