package com.weldabex.cloudcheck.smartifi.server.commands;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.GetAvailableOfferResponse;

/**
 * Gets the signed-in user's network optimisation offer.
 */
public class GetAvailableOfferCommand extends ServiceCommand<GetAvailableOfferResponse> {

    public static final String TAG = GetAvailableOfferCommand.class.getSimpleName();

    public GetAvailableOfferCommand() {
        super(TAG);
    }

    @Override
    protected BaseAbstractRequest<GetAvailableOfferResponse> createRequest() {
        return request(GetAvailableOfferResponse.class, ServicesAPI.ObtainAvailableOffer.PATH, ServicesAPI.ObtainAvailableOffer.VERB, null, null);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_SERVER_GET_AVAILABLE_OFFER;
    }
}
