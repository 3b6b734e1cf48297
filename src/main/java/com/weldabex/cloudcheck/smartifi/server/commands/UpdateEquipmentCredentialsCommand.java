package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.requests.ServiceRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.UpdateEquipmentCredentialsResponse;

/**
 * Stores the router admin credentials with the current Wi-Fi device's equipment access consent. Its
 * result tells whether the service accepted them.
 */
public class UpdateEquipmentCredentialsCommand extends ServiceCommand<UpdateEquipmentCredentialsCommand.UpdateEquipmentCredentialsCommandResult> {

    public static final String TAG = UpdateEquipmentCredentialsCommand.class.getSimpleName();

    public enum UpdateEquipmentCredentialsCommandResult {
        Ok, Fail
    }

    private final String mUsername;
    private final String mPassword;

    public UpdateEquipmentCredentialsCommand(String username, String password) {
        super(TAG);
        mUsername = username;
        mPassword = password;
    }

    @Override
    protected BaseAbstractRequest<?> createRequest() {
        return request(UpdateEquipmentCredentialsResponse.class, ServicesAPI.UpdateEquipmentCredentials.PATH,
                ServicesAPI.UpdateEquipmentCredentials.VERB, Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiDeviceId(),
                ServiceRequest.body("username", mUsername, "password", mPassword));
    }

    @Override
    protected UpdateEquipmentCredentialsCommandResult toExtraData(Object response) {
        return ((UpdateEquipmentCredentialsResponse) response).isSuccess() ? UpdateEquipmentCredentialsCommandResult.Ok : UpdateEquipmentCredentialsCommandResult.Fail;
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_UPDATE_EQUIPMENT_CREDENTIALS;
    }
}
