/*
 * Base for this module's server requests: it binds each request to the application context, and
 * through init it installs one shared header preparer that adds the phone's Wi-Fi device id to the
 * headers.
 */
package com.weldabex.cloudcheck.smartifi.server.requests;

import com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;

import java.util.Map;

public abstract class BaseRequest<T> extends BaseAbstractRequest<T> {

	/**
     * Constructor.
     */
    public BaseRequest(){
    	super(Cloudcheck.APPLICATION.getApplicationContext());
	}
    
    /**
     * Replaces the static preparer that all requests share, so it affects every instance, not only
     * new ones.
     */
    public static void init(){
    	mAdditionalHeadersPreparer = new HeadersPreparer(){
			@Override
			public void prepareHeadersForExecution(Map<String, String> headerParams, Token accessToken) {
				// With no header map or no access token, nothing is added and the headers go out
				// unchanged.
				if(headerParams != null && accessToken != null){
					headerParams.put("wifi_device_id", Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiDeviceId());
				}
			}
    	};
    }
}
