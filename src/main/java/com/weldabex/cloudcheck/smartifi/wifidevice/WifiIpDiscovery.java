package com.weldabex.cloudcheck.smartifi.wifidevice;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Finds the IP address of a device on the LAN from its MAC address, through the ARP table.
 */
public final class WifiIpDiscovery {

    /**
     * Looks up IP addresses by MAC address.
     */
    public interface WifiIpSeeker {
        /**
         * @param macs MAC addresses to try in order; an entry ending with ':' matches as a prefix
         * @return the IP of the first match, or null
         */
        String seek(String[] macs);
    }

    private static final String ARP_TABLE = "/proc/net/arp";

    private static final WifiIpSeeker ARP_SEEKER = new WifiIpSeeker() {
        @Override
        public String seek(String[] macs) {
            for (String mac : macs) {
                if (mac == null || mac.isEmpty()) {
                    continue;
                }
                try (BufferedReader reader = new BufferedReader(new FileReader(ARP_TABLE))) {
                    String line;
                    // Each line: IP address, HW type, flags, HW address, mask, device.
                    while ((line = reader.readLine()) != null) {
                        String[] columns = line.trim().split("\\s+");
                        if (columns.length >= 4 && (mac.endsWith(":")
                                ? columns[3].toLowerCase().startsWith(mac.toLowerCase())
                                : columns[3].equalsIgnoreCase(mac))) {
                            return columns[0];
                        }
                    }
                } catch (IOException e) {
                    return null;
                }
            }
            return null;
        }
    };

    private WifiIpDiscovery() {
    }

    public static WifiIpSeeker getWifiIpSeeker() {
        return ARP_SEEKER;
    }
}
