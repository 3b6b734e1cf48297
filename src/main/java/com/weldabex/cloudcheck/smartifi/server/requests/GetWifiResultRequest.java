/*
 * Fetches the latest Wi-Fi result for one device: the one given to setDeviceId or, if none is set,
 * the phone's own id from the device manager. The same choice is made twice: prepareUrl uses it
 * for the last segment after api/v2/wifi/result/, and executeRequestImpl uses it for the
 * wifi_device_id header. If setDeviceId is called after the URL is prepared, the URL and the
 * header can name different devices.
 */
package com.weldabex.cloudcheck.smartifi.server.requests;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.responses.GetStationsWifiResultResponse;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetWifiResultRequest extends BaseRequest<GetStationsWifiResultResponse> {
	
	/**
	 * Null means the phone's own device is queried.
	 */
	String mDeviceId = null;

	@Override
	protected GetStationsWifiResultResponse executeRequestImpl(Token accessToken) throws Exception {
		final String TAG = "GetWifiResultRequest";

		mHttpBuilder.urlTarget(mUrl);
		BaseCloudcheckLogger.debug(TAG, "DEVICE ID: " + mDeviceId);
		//If no device id is chosen, current phone last result is returned
		//else last result for the selected device is returned
		if (mDeviceId != null) {
			mHeaderParameter.put("wifi_device_id", mDeviceId);
		} else {
			mHeaderParameter.put("wifi_device_id", Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiDeviceId());
		}
		mHttpBuilder.headerParams(mHeaderParameter);
		// The request carries no body; the device is named only by the URL and the header.
		mHttpBuilder.bodyValue(null);
		mHttpBuilder.readTimeout(20000);
		mHttpManager = mHttpBuilder.build(ServicesAPI.ObtainWifiResult.VERB);
		// The reply's message, and its data when present, are logged before the response is
		// returned unchanged.
		GetStationsWifiResultResponse response = mHttpManager.execute(GetStationsWifiResultResponse.class);
		BaseCloudcheckLogger.debug(TAG, response.getMessage());
		if (response.getData() != null) {
			BaseCloudcheckLogger.debug(TAG, response.getData().toString());
		}
		return response;
	}

	public void setDeviceId(String deviceId) {
		mDeviceId = deviceId;
	}

	@Override
	protected String prepareUrl() {
		StringBuilder temp = new StringBuilder();
		
		try{
			temp.append(Cloudcheck.APPLICATION.getRunningEnvironmentManager().getEnvironment().getUrl());
			temp.append("api/v2/wifi").append("/");
			temp.append("result").append("/");

			if (mDeviceId != null) {
				temp.append(URLEncoder.encode(mDeviceId, "UTF-8"));
			} else {
				// If encoding fails, the stack trace is printed and the URL is returned without
				// its last segment.
				temp.append(URLEncoder.encode(Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiDeviceId(), "UTF-8"));
			}

		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}

		return temp.toString();
	}

}
