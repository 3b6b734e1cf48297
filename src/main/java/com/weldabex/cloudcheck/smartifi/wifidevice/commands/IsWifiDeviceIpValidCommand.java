/*
 * Decides whether a given IP is the address of the Wi-Fi device the phone is connected to. It
 * resolves the gateway IP from the current BSSID through WifiIpDiscovery and compares it with the
 * requested IP. Only when they match does it try to open a connection to the scheme, IP and port
 * endpoint. The response carries code 1 and the boolean verdict, or code 0 with an error state if
 * anything throws.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.utils.NetworkUtils;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiIpDiscovery;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.IsWifiDeviceIpValidResponse;
import com.weldabex.cloudcheck.wifi.consoles.connection.TrustManagers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class IsWifiDeviceIpValidCommand extends AsyncCommand<IsWifiDeviceIpValidResponse> {
    private static String TAG = "IsWifiDeviceIpValidCommand";

    /**
     * Scheme, IP and port fixed at construction; buildEndPoint joins them into the probed URL.
     */
    private String mSchemeToCheck;
    private int mPortToCheck;
    private String mIpToCheck;

    public IsWifiDeviceIpValidCommand(String schemeToCheck, String ipToCheck, int portToCheck){

        mSchemeToCheck = schemeToCheck;
        mIpToCheck = ipToCheck;
        mPortToCheck = portToCheck;
    }

    @Override
    public int getStepsToExecute() {
        return 1;
    }

    @Override
    public void prepareExecution() {

    }

    @Override
    public void executeStepInBackground(int stepIndex)  {
        BaseCloudcheckLogger.debug("++ IsWifiDeviceIpValidCommand Step " + stepIndex);

        // The response is created before the try block so the catch can set code 0 on it.
        mExtraData = new IsWifiDeviceIpValidResponse();

        try {
            String gatewayMac = NetworkUtils.getBssIdConnection();
            // The prefix keeps everything up to and including the last colon, so
            // "aa:bb:cc:dd:ee:ff" gives "aa:bb:cc:dd:ee:". With no colon, lastIndexOf returns -1
            // and the prefix is empty. A null BSSID throws here and ends in the catch below.
            String gatewayprefix = gatewayMac.substring(0, gatewayMac.lastIndexOf(":") + 1);
            String gatewayIp  = WifiIpDiscovery.getWifiIpSeeker().seek(new String[]{gatewayMac, gatewayprefix});

            boolean ipIsValid = false;
            // The comparison ignores case, and a null gateway IP simply leaves the result false.
            if (gatewayIp != null && gatewayIp.equalsIgnoreCase(mIpToCheck)){
                ipIsValid = true;
            }

            // The endpoint probe runs only after an IP match, so a mismatched IP never opens a
            // network connection.
            if (ipIsValid){
                ipIsValid = isValidEndPoint();
            }

            // Code 1 with false means the check ran and the IP is not the device; code 0 means the
            // check itself failed.
            mExtraData.setCode(1);
            mExtraData.setData(ipIsValid);

            mState = ActionController.State.STATE_DONE;

        } catch (Throwable e) {

            mExtraData.setCode(0);
            mState = ActionController.State.STATE_ERROR;
        }

        BaseCloudcheckLogger.debug("-- IsWifiDeviceIpValidCommand Step " + stepIndex);
    }

    /**
     * Sends a HEAD request and counts the endpoint as valid once connect() returns. No response
     * code is read, so any server that accepts the connection passes. Any exception is logged and
     * yields false.
     */
    private boolean isValidEndPoint() {

        boolean isValid = false;

        String endPoint = buildEndPoint();
        HttpURLConnection connection = null;

        try {
            URL request = new URL(endPoint);
            connection = buildConnection(request);
            connection.setRequestMethod("HEAD");
            connection.connect();

            isValid = true;
        } catch (Exception exp) {
            BaseCloudcheckLogger.error(TAG,  "End point is not valid " + endPoint + ". " + exp);
        } finally {
            // Connection is null only when URL parsing or connection setup failed before
            // assignment; otherwise it is always disconnected.
            if (connection != null){
                connection.disconnect();
            }
        }

        return isValid;
    }

    /**
     * Chooses the connection type from the URL protocol, compared without regard to case; any
     * protocol other than https falls to the plain branch.
     */
    private HttpURLConnection buildConnection(URL endPoint) throws NoSuchAlgorithmException, KeyManagementException, IOException {

        HttpURLConnection conn = null;
        // create SSL context|socket factory
        if (endPoint.getProtocol().equalsIgnoreCase("https")) {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, TrustManagers.getDefaultTrustManager(), new SecureRandom());


            HttpsURLConnection sslConn = (HttpsURLConnection) endPoint.openConnection();
            sslConn.setSSLSocketFactory(sslContext.getSocketFactory());
            sslConn.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return mIpToCheck.equalsIgnoreCase(s);
                }
            });

            conn = sslConn;

        } else {
            // Non-https endpoints get a plain connection with default settings.
            conn = (HttpURLConnection) endPoint.openConnection();
        }

        return conn;
    }

    private String buildEndPoint() {
        return mSchemeToCheck + "://" + mIpToCheck + ":" + mPortToCheck;
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_WIFIDEVICE_IS_IP_VALID;
    }
}
