package com.weldabex.cloudcheck.basictests.speedtest.common.services.request;

import com.weldabex.cloudcheck.basictests.speedtest.common.model.WiFiData;
import com.weldabex.cloudcheck.basictests.speedtest.common.services.response.GenericServerResponse;
import com.weldabex.cloudcheck.basictests.storage.BaseBasicTestsStorageManager;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.requests.BaseRequest;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;
import com.google.firebase.installations.FirebaseInstallations;

public class HotSpotsRequest extends BaseRequest<GenericServerResponse> {
    /**
     * The connection Id to pass to the server
     */
    private final String mConnectionId;
    private final WiFiData mWifiData;

    /**
     * HotSpotsRequest instance Constructor.
     * The connection ID can not be null.
     *
     * @param wifiData     : the data to send to the server
     * @param connectionId : the connection ID
     */
    public HotSpotsRequest(WiFiData wifiData, String connectionId) {
        if (connectionId == null) {
            throw new IllegalArgumentException("Connection ID can not be null");
        }

        if (wifiData == null) {
            throw new IllegalArgumentException("Wifi data can not be null");
        }

        mWifiData = wifiData;
        // Without a stored id, the fetch is asynchronous and only saves the id for later requests;
        // this request keeps whatever session ID the data already had.
        String firebaseId = BaseBasicTestsStorageManager.getFirebaseId(mContext);

        if (firebaseId == null) {
            FirebaseInstallations.getInstance().getId().addOnSuccessListener(
                    id -> BaseBasicTestsStorageManager.saveFirebaseId(mContext, id));
        } else {
            // The session ID has the form "<installation id>|<epoch millis>", so each request
            // built with a stored id gets a distinct value.
            mWifiData.setSessionId(firebaseId + "|" + System.currentTimeMillis());
        }

        // Assigned last, but both arguments are checked first, so nothing is read before they are
        // validated.
        mConnectionId = connectionId;
    }

    /**
     * Sends the synchronous request to the server API
     *
     * @param token : The token to use for the request
     * @return the server response if there is no error in the communication
     */
    @Override
    protected GenericServerResponse executeRequestImpl(final Token token) throws Exception {
        // Sends the Wi-Fi data as the body, with the shared headers, using the verb defined for
        // the Wi-Fi scan service.
        this.mHttpBuilder.urlTarget(this.mUrl);

        this.mHttpBuilder.headerParams(this.mHeaderParameter);
        this.mHttpBuilder.bodyValue(this.mWifiData);

        this.mHttpManager = this.mHttpBuilder.build(ServicesAPI.WifiScanData.VERB);

        return this.mHttpManager.execute(GenericServerResponse.class);
    }

    /**
     * Builds the URL from the running environment and the connection ID
     */
    @Override
    protected String prepareUrl() {
        // The path is appended without a separator, so the environment URL must end with a slash.
        return Cloudcheck.APPLICATION.getRunningEnvironmentManager().getEnvironment().getUrl() + "api/v2/diagnostics/wifi/scanning/" + this.mConnectionId;
    }
}
