/*
 * Lazily builds one SSLSocketFactory and shares it among all callers; both methods are
 * synchronized on the class, so building and invalidating never interleave.
 */
package com.weldabex.cloudcheck.wifi.consoles.connection;

import com.weldabex.cloudcheck.protobuf.LogUtil;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Class SSLFactoryCache: Holds a cache for ssl factory.
 */
@SuppressWarnings("nls")
public class SSLFactoryCache  {
    
    private static String TAG = SSLFactoryCache.class.getName() + ": ";
    
    /**
     * Null until the first getDefaultFactory call, and again after invalidate, which makes the
     * next call rebuild it.
     */
    private static SSLSocketFactory sslFactory = null;
    
    /**
     * Gets the cached ssl socket factory, creating it on first use.
     *
     * @return the default factory
     */
    public static synchronized SSLSocketFactory getDefaultFactory() {
        if (SSLFactoryCache.sslFactory == null) {
            try {
                SSLContext ctx = SSLContext.getInstance("SSL");
                // Passes null key managers, so the provider default applies, plus the trust
                // managers from TrustManagers.
                ctx.init(null, TrustManagers.getDefaultTrustManager(), new SecureRandom());
                SSLFactoryCache.sslFactory = ctx.getSocketFactory();
            } catch (NoSuchAlgorithmException e) {
                // Both caught failures fall back to the platform default factory, so these two
                // errors still yield a cached factory instead of an exception.
                LogUtil.log(TAG + "Ssl context does not support SSL, using native ssl socket factory.");
                SSLFactoryCache.sslFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            } catch (KeyManagementException e) {
                LogUtil.log(TAG + "Ssl context init error, using native ssl socket factory.");
                SSLFactoryCache.sslFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            }
        }

        return SSLFactoryCache.sslFactory;
    }
    
    /**
     * Drops the cached factory.
     */
    public static synchronized void invalidate() {
        // The next getDefaultFactory call then creates a fresh SSL context.
        SSLFactoryCache.sslFactory = null;
    }
}
