package com.weldabex.cloudcheck.smartifi.server.requesters;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requesters.BaseAbstractRequester;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.core.HttpManager;
import com.weldabex.cloudcheck.smartifi.server.responses.BaseServerResponse;

/**
 * Asks the service at the redirector URL which base URL the app has to use.
 */
public class GetCloudcheckEffectiveServerUrlRequester extends BaseAbstractRequester<GetCloudcheckEffectiveServerUrlRequester.EffectiveUrlResponse> {

    public GetCloudcheckEffectiveServerUrlRequester(String url) {
        super(url);
    }

    @Override
    protected EffectiveUrlResponse request(Context context) throws Exception {
        return new HttpManager.Builder()
                .urlTarget(mUrl + ServicesAPI.ObtainEffectiveServerUrl.PATH)
                .build(ServicesAPI.ObtainEffectiveServerUrl.VERB)
                .execute(EffectiveUrlResponse.class);
    }

    @Override
    protected boolean isValid(EffectiveUrlResponse response) {
        return response != null && response.isSuccess() && response.hasData() && response.getData().mUrl != null;
    }

    /** The effective URL, once execute() answered DONE. */
    public String getUrl() {
        return getResponse() != null ? getResponse().getData().mUrl : null;
    }

    public static class EffectiveUrlResponse extends BaseServerResponse<EffectiveUrl> {
    }

    public static class EffectiveUrl {
        @SerializedName("url")
        private String mUrl;
    }
}
