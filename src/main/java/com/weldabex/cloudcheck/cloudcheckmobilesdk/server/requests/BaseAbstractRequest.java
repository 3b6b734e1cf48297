/*
 * Base for server requests. executeRequest gets a URL from the subclass's prepareUrl and picks the
 * authorization token. It fills a fresh header map with connection, device, user and location
 * values, then hands the same token to the subclass's executeRequestImpl. A static HeadersPreparer
 * shared by every instance gets the last word on headers. setWifiDeviceId must be called before
 * executeRequest for its value to reach the headers.
 */
package com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.utils.BaseNetworkUtils;
import com.weldabex.cloudcheck.common.utils.BaseUtils;
import com.weldabex.cloudcheck.smartifi.server.core.HttpManager;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for abstracting the final implementations of
 * executing requests to server.
 */
public abstract class BaseAbstractRequest<T> {

    /**
     * Header names and fixed header values written into the map built by
     * prepareHeadersForExecution.
     */
    private static final String CC_DEVICE_MAC = "cc_device_mac";
    private static final String CELLULAR_CCID = "unknown_client_connect_id";
    private static final String CELLULAR_CC_CLIENT_CONNECT_MODE = "cellular";
    private static final String COMMON_LONGITUDE_AND_LATITUDE = "";
    private static final String LOGIN_MANAGER_USER_ID = "LoginManagerUserId";
    private static final String LOGIN_MANAGER_USER_NAME = "LoginManagerUserName";
    private static final String PARAM_AUTHORIZATION = "Authorization";
    private static final String PARAM_CC_APPLICATION_ID = "cc_application_id";
    private static final String PARAM_CC_BSSID = "cc_bssid";
    private static final String PARAM_CC_CLIENT_CONNECT_ID = "cc_client_connect_id";
    private static final String PARAM_CC_CLIENT_CONNECT_MODE = "cc_client_connect_mode";
    private static final String PARAM_CC_CLIENT_LATITUDE = "cc_latitude";
    private static final String PARAM_CC_CLIENT_LONGITUDE = "cc_longitude";
    private static final String PARAM_CC_CLIENT_VERSION = "cc_client_version";
    private static final String PARAM_CC_COUNTRY_CODE = "cc_country_code";
    private static final String PARAM_CC_DEVICE_ID = "cc_device_id";
    private static final String PARAM_CC_DEVICE_OS_VERSION = "cc_device_os_version";
    private static final String PARAM_CC_DEVICE_TYPE = "cc_device_type";
    private static final String PARAM_WIFI_DEVICE_ID = "wifi_device_id";
    private static final String USER_ID = "userId";
    private static final String WIFI_CC_CLIENT_CONNECT_MODE = "wifi";

    /**
     * Additional header preparer.
     * You can set an implementation of {@link com.weldabex.cloudcheck.cloudcheckmobilesdk.server.requests.BaseAbstractRequest.HeadersPreparer}
     * to give headers from host.
     */
    protected static HeadersPreparer mAdditionalHeadersPreparer;

    protected Context mContext;
    protected String mUrl;
    /**
     * Created with each instance, and nothing in this class configures or builds it.
     */
    protected HttpManager.Builder mHttpBuilder = new HttpManager.Builder();

    protected HttpManager mHttpManager;

    /**
     * Replaced by a new HashMap on each executeRequest call and filled before executeRequestImpl
     * runs, so it holds only the current call's headers.
     */
    protected Map<String, String> mHeaderParameter;

    public BaseAbstractRequest(Context context) {
        mContext = context;
    }

    /**
     * Prepare headers for request execution.
     * All necessary fields are initialized and added to headers map
     * If {@link #mAdditionalHeadersPreparer} if set, it is asked to prepare
     * additional headers.
     * @param headers - headers to prepare
     * @param token - authorization token
     */
    protected void prepareHeadersForExecution(Map<String, String> headers, Token token) {
        // With a null map or a null token nothing is added, and the additional preparer is not
        // called either.
        if (null != headers && null != token) {

            String connMode;
            String connId;
            String bssId = "";
            // On cellular the connect id is a fixed placeholder and bssId keeps its initial value.
            // Otherwise the SSID and BSSID of the current WiFi link are used.
            if (BaseNetworkUtils.isCellular(mContext)) {
                connMode = CELLULAR_CC_CLIENT_CONNECT_MODE;
                connId = CELLULAR_CCID;
            } else {
                connId = BaseNetworkUtils.getWifiConnectedInterfaceSsid(mContext);
                bssId = BaseNetworkUtils.getBssIdConnection(mContext);
                connMode = WIFI_CC_CLIENT_CONNECT_MODE;
            }

            // Joins token type and access token with one space, e.g. type "Bearer" and token "xyz"
            // give "Bearer xyz".
            headers.put(PARAM_AUTHORIZATION, token.getTokenType() + " " + token.getAccessToken());
            headers.put(PARAM_CC_CLIENT_CONNECT_MODE, connMode);
            headers.put(PARAM_CC_CLIENT_CONNECT_ID, connId);
            headers.put(PARAM_CC_DEVICE_TYPE, BaseUtils.getMyAndroidDeviceType());
            headers.put(PARAM_CC_DEVICE_ID, BaseUtils.getMyAndroidDeviceId(mContext));

            headers.put(PARAM_CC_DEVICE_OS_VERSION, BaseUtils.getMyAndroidDeviceOsVersion());
            headers.put(PARAM_CC_CLIENT_VERSION, BaseUtils.getCCAppVersion(mContext));
            headers.put(PARAM_CC_BSSID, bssId);
            headers.put(PARAM_CC_APPLICATION_ID, BaseUtils.getPackageName(mContext));
            headers.put(CC_DEVICE_MAC, BaseNetworkUtils.getMyMacAddress());

            // The country code header is set only when the telephony service is available.
            TelephonyManager telephonyManager = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
            if (null != telephonyManager) {
                headers.put(PARAM_CC_COUNTRY_CODE, telephonyManager.getNetworkCountryIso());
            }

            Location location = BaseUtils.getLocation(mContext);
            String latitude = COMMON_LONGITUDE_AND_LATITUDE;
            String longitude = COMMON_LONGITUDE_AND_LATITUDE;

            // A stored user id wins over a stored user name, and if neither key exists no userId
            // header is sent.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            if (prefs.contains(LOGIN_MANAGER_USER_ID)) {
                headers.put(
                        USER_ID,
                        prefs.getString(LOGIN_MANAGER_USER_ID, "")
                );
            } else if (prefs.contains(LOGIN_MANAGER_USER_NAME)) {
                headers.put(
                        USER_ID,
                        prefs.getString(LOGIN_MANAGER_USER_NAME, "")
                );
            }

            // wifiDeviceId comes from setWifiDeviceId. If it was never set the literal text "null"
            // is sent, an empty id sends "N/A", and anything else goes through unchanged.
            if (null == wifiDeviceId) {
                headers.put(PARAM_WIFI_DEVICE_ID, "null");
            } else if (wifiDeviceId.equals("")) {
                headers.put(PARAM_WIFI_DEVICE_ID, "N/A");
            } else {
                headers.put(PARAM_WIFI_DEVICE_ID, wifiDeviceId);
            }

            // Coordinates are converted with String.valueOf, e.g. a latitude of 51.5 becomes
            // "51.5". Without a location both headers keep the COMMON_LONGITUDE_AND_LATITUDE
            // default.
            if (null != location) {
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
            }

            headers.put(PARAM_CC_CLIENT_LATITUDE, latitude);
            headers.put(PARAM_CC_CLIENT_LONGITUDE, longitude);

            // we have to get as much headers from host
            if (null != mAdditionalHeadersPreparer) {
                // Runs after every built-in header is in place, so the host's preparer sees them
                // all and can replace any of them with Map.put.
                mAdditionalHeadersPreparer.prepareHeadersForExecution(headers, token);
            }
        }
    }

    /**
     * Execute request to server.
     * Basic part is to add some required headers is this method {@link #prepareHeadersForExecution(Map, com.weldabex.cloudcheck.smartifi.server.responses.data.Token)}
     * and execute own request with {@link #executeRequestImpl(com.weldabex.cloudcheck.smartifi.server.responses.data.Token)} method.
     * A token stored by the login manager takes precedence over the given one.
     * @param token - authorization token
     * @return A result of this method implementations execution
     */
    public T executeRequest(Token token) throws Exception {

        // prepareUrl is called on every execution, and a null result aborts with a
        // RuntimeException before any header work.
        mUrl = prepareUrl();
        if (null != mUrl) {
            mHeaderParameter = new HashMap<>();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            // The stored token is JSON under the LoginManagerUserToken key, and a missing key
            // leaves v2Token null.
            String tokenString = preferences.getString("LoginManagerUserToken", null);
            Token v2Token = null;
            if (tokenString != null) {
                v2Token = Token.fromJson(tokenString);
            }
            if (v2Token != null) {
                BaseCloudcheckLogger.info("BaseAbstractRequest", "v2Token present");
            }
            if (token != null) {
                BaseCloudcheckLogger.info("BaseAbstractRequest", "appToken present");
            }


            // The chosen token goes both to the headers and to executeRequestImpl. When both
            // tokens are null, no headers are added and executeRequestImpl receives null.
            prepareHeadersForExecution(mHeaderParameter, v2Token != null ? v2Token : token);

            return executeRequestImpl(v2Token != null ? v2Token : token);
        } else {
            throw new RuntimeException("You must provide an URL to access the server");
        }
    }

    /**
     * Called with the token used for the headers, after mHeaderParameter is filled. Its result or
     * exception passes straight back to the caller of executeRequest.
     */
    protected abstract T executeRequestImpl(Token token) throws Exception;

    /**
     * Returning null makes executeRequest throw instead of sending anything.
     */
    protected abstract String prepareUrl();

    public interface HeadersPreparer {
        void prepareHeadersForExecution(Map<String, String> headers, Token token);
    }

    /**
     * Per instance, unlike the static preparer, and read only while headers are being prepared.
     */
    private String wifiDeviceId;

    public void setWifiDeviceId(String id) {
        wifiDeviceId = id;
    }
}
