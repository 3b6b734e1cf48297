package com.weldabex.cloudcheck.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.weldabex.cloudcheck.common.Cloudcheck;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;

/**
 * The current connection (cellular or Wi-Fi, SSID, BSSID), MAC addresses and speed units.
 */
public class BaseNetworkUtils {
    private static final String UNKNOWN_SSID = "<unknown ssid>";
    private static final String ARP_TABLE = "/proc/net/arp";

    @SuppressWarnings("deprecation")
    public static boolean isCellular(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** SSID of the Wi-Fi network the device is on, without quotes; null when none is known. */
    public static String getWifiConnectedInterfaceSsid(Context context) {
        WifiInfo info = wifiInfo(context);
        if (info == null || info.getSSID() == null) {
            return null;
        }
        String ssid = info.getSSID();
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid.isEmpty() || UNKNOWN_SSID.equals(ssid) ? null : ssid;
    }

    public static String getBssIdConnection(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? null : info.getBSSID();
    }

    public static boolean isSSIDAvailable(Context context) {
        return getWifiConnectedInterfaceSsid(context) != null;
    }

    /** MAC address of this device's Wi-Fi interface (upper case), or null. */
    public static String getMyMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format(Locale.US, "%02X", b));
                }
                return sb.toString();
            }
        } catch (SocketException | NullPointerException e) {
            return null;
        }
        // no wlan0 interface to read: the MAC address the Wi-Fi service reports
        WifiInfo info = wifiInfo(Cloudcheck.APPLICATION);
        return info == null || info.getMacAddress() == null ? null : info.getMacAddress().toUpperCase(Locale.US);
    }

    /** MAC address of the LAN host at ip (e.g. the router), from the ARP table; null when unknown. */
    public static String getWifiLanMacAddress(String ip) {
        if (ip == null) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(ARP_TABLE))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length >= 4 && fields[0].equals(ip) && fields[3].matches("..(:..){5}")
                        && !fields[3].equals("00:00:00:00:00:00")) {
                    return fields[3];
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /** Speed in Mbps of bytes sent in the given milliseconds. */
    public static float calculateSpeed(long bytes, long milliseconds) {
        return bytes * 8f / (milliseconds * 1000f);
    }

    public static double kbpsToMbps(int kbps) {
        return kbps / 1000.0;
    }

    @SuppressWarnings("deprecation")
    private static WifiInfo wifiInfo(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }
}
