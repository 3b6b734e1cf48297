package com.weldabex.cloudcheck.smartifi.server.responses;

import com.weldabex.cloudcheck.smartifi.server.responses.data.Offer;

/**
 * Network optimisation offer of the signed-in user.
 */
public class GetAvailableOfferResponse extends BaseServerResponse<Offer> {
}
