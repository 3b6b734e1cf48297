/*
 * Fetches the data-collection consent for one Wi-Fi device id, which is given at construction and
 * fixed from then on. prepareUrl joins the environment base URL, the path
 * api/v2/wifi/provisioning/ and the URL-encoded id. executeRequestImpl then targets mUrl, sends
 * the same id as the wifi_device_id header, and runs the call with the ServicesAPI consent verb,
 * parsing the reply into GetDataCollectionConsentResponse.
 */
package com.weldabex.cloudcheck.smartifi.server.requests;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.GetDataCollectionConsentResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetDataCollectionConsentRequest extends BaseRequest<GetDataCollectionConsentResponse>{

    private final String mWifiDeviceId;

    public GetDataCollectionConsentRequest(String wifiDeviceId){
        super();
        mWifiDeviceId = wifiDeviceId;
    }

    @Override
    protected GetDataCollectionConsentResponse executeRequestImpl(Token currentToken) throws Exception {
        mHttpBuilder.urlTarget(mUrl);
        // The header takes the id passed to this request, not the phone's own id from the device
        // manager.
        mHeaderParameter.put("wifi_device_id", mWifiDeviceId);
        mHttpBuilder.headerParams(mHeaderParameter);
        mHttpManager = mHttpBuilder.build(ServicesAPI.ObtainDataCollectionConsent.VERB);
        return mHttpManager.execute(GetDataCollectionConsentResponse.class);
    }

    @Override
    protected String prepareUrl() {
        StringBuilder temp = new StringBuilder();

        // Any failure is only logged, so the returned URL keeps whatever was appended before it
        // and can be partial or empty.
        try{
            temp.append(Cloudcheck.APPLICATION.getRunningEnvironmentManager().getEnvironment().getUrl());
            temp.append("api/v2/wifi").append("/");
            temp.append("provisioning").append("/");
            // URLEncoder uses form encoding, so a space becomes +. A null id throws
            // NullPointerException, which the second catch logs, leaving the URL without its id
            // segment.
            temp.append(URLEncoder.encode(mWifiDeviceId, "UTF-8"));
        }catch(UnsupportedEncodingException e){
        	BaseCloudcheckLogger.debug("This JVM doesnt support UTF-8 encoding.");
        }catch(Exception e){
        	BaseCloudcheckLogger.debug(e.getMessage());
        }

        return temp.toString();
    }

}
