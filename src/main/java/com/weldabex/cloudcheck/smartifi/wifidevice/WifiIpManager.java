package com.weldabex.cloudcheck.smartifi.wifidevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.weldabex.cloudcheck.common.BaseStoreManager;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Locale;

/**
 * Holds the address of the router: scheme, IP and port of its admin console. The IP is the Wi-Fi
 * gateway (update()), or comes from a URL the user typed (setUri()), which is kept in the
 * preferences and used when the Wi-Fi gives no gateway (or, naming the gateway, gives its scheme
 * and port). Receivers registered here are told when an
 * update ends.
 */
public class WifiIpManager {

    public enum Status {
        Updating, Updated, NoIp, Error
    }

    public enum Error {
        None, InvalidUrl
    }

    private static final String TAG = WifiIpManager.class.getSimpleName();
    private static final String UPDATE_ACTION = "WifiIpManagerUpdate";
    private static final String CUSTOM_URL_KEY = "custom_router_url";
    private static final String DEFAULT_SCHEME = "http";
    private static final int DEFAULT_PORT = 80;

    private final Context mContext;
    private final BaseStoreManager mStoreManager;
    private final HashSet<BroadcastReceiver> mReceivers = new HashSet<>();

    private volatile Status mStatus = Status.NoIp;
    private volatile Error mError = Error.None;
    private volatile String mScheme = DEFAULT_SCHEME;
    private volatile String mIp;
    private volatile int mPort = DEFAULT_PORT;
    private volatile boolean mIsValidIp = false;

    public WifiIpManager(Context context, BaseStoreManager storeManager) {
        mContext = context;
        mStoreManager = storeManager;
        useTypedUrl();
    }

    /** Takes the router URL the user typed earlier, if any. */
    private void useTypedUrl() {
        String customUrl = mStoreManager.getStringFromPreferences(CUSTOM_URL_KEY);
        if (customUrl != null) {
            parseUri(customUrl);
        }
    }

    /**
     * Reads the Wi-Fi gateway and tells the registered receivers. Without a gateway the typed URL, if
     * any, stays in use; with neither the status is NoIp.
     */
    public void update() {
        mStatus = Status.Updating;
        String gateway = null;
        try {
            WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifiManager != null ? wifiManager.getDhcpInfo() : null;
            if (dhcpInfo != null && dhcpInfo.gateway != 0) {
                int g = dhcpInfo.gateway;
                // The address is stored least significant byte first.
                gateway = (g & 0xff) + "." + ((g >> 8) & 0xff) + "." + ((g >> 16) & 0xff) + "." + ((g >> 24) & 0xff);
            }
        } catch (RuntimeException e) {
            BaseCloudcheckLogger.error(TAG, "Unable to read the Wi-Fi gateway | " + e);
            mStatus = Status.Error;
            notifyReceivers();
            return;
        }
        if (gateway != null) {
            // A typed URL naming the gateway keeps its scheme and port.
            if (!gateway.equals(mIp)) {
                mScheme = DEFAULT_SCHEME;
                mPort = DEFAULT_PORT;
            }
            mIp = gateway;
            mIsValidIp = true;
        } else if (mIsValidIp) {
            reset();
            useTypedUrl();
        }
        mStatus = mIp != null ? Status.Updated : Status.NoIp;
        BaseCloudcheckLogger.debug(TAG, "Update done " + mStatus + " " + getCompleteUrl());
        notifyReceivers();
    }

    /**
     * Takes a router URL the user typed: "host", "host:port" or "scheme://host[:port]", scheme http or
     * https. getError() tells whether it was taken.
     */
    public void setUri(String url) {
        if (parseUri(url)) {
            mStatus = Status.Updated;
            mStoreManager.saveStringInPreferences(CUSTOM_URL_KEY, url.trim());
        }
    }

    private boolean parseUri(String url) {
        try {
            String text = url.trim();
            URI uri = new URI(text.contains("://") ? text : DEFAULT_SCHEME + "://" + text);
            String scheme = uri.getScheme().toLowerCase(Locale.US);
            if (uri.getHost() == null || !(scheme.equals("http") || scheme.equals("https"))) {
                mError = Error.InvalidUrl;
                return false;
            }
            mScheme = scheme;
            mIp = uri.getHost();
            mPort = uri.getPort() != -1 ? uri.getPort() : (scheme.equals("https") ? 443 : DEFAULT_PORT);
            mIsValidIp = false;
            mError = Error.None;
            return true;
        } catch (URISyntaxException | RuntimeException e) {
            mError = Error.InvalidUrl;
            return false;
        }
    }

    public void setIp(String ip) {
        mIp = ip;
    }

    public void reset() {
        mStatus = Status.NoIp;
        mError = Error.None;
        mScheme = DEFAULT_SCHEME;
        mIp = null;
        mPort = DEFAULT_PORT;
        mIsValidIp = false;
    }

    public Status getStatus() {
        return mStatus;
    }

    public Error getError() {
        return mError;
    }

    public String getScheme() {
        return mScheme;
    }

    public String getIp() {
        return mIp;
    }

    public int getPort() {
        return mPort;
    }

    /**
     * @return true when the IP is the Wi-Fi gateway rather than a typed URL
     */
    public boolean getIsValidIp() {
        return mIsValidIp;
    }

    /**
     * @return scheme://ip:port, or null without an IP
     */
    public String getCompleteUrl() {
        return mIp == null ? null : mScheme + "://" + mIp + ":" + mPort;
    }

    public void registerReceiver(BroadcastReceiver receiver) {
        synchronized (mReceivers) {
            if (mReceivers.add(receiver)) {
                LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter(UPDATE_ACTION));
            }
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (mReceivers) {
            if (mReceivers.remove(receiver)) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
            }
        }
    }

    private void notifyReceivers() {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(UPDATE_ACTION));
    }
}
