package com.weldabex.cloudcheck.wifi.consoles.connection;

import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Trust managers for the router's admin page, which serves a self-signed certificate. The
 * callers check the peer host name themselves.
 */
public class TrustManagers {

    public static TrustManager[] getDefaultTrustManager() {
        return new TrustManager[] {new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};
    }
}
