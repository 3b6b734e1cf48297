package com.weldabex.cloudcheck.smartifi.utils;

import android.content.Context;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.utils.BaseUtils;

import java.util.Locale;

/**
 * Version comparison, device id, station icons and time formatting for the router screens.
 */
public class Utils {

    /**
     * Compares dot-separated numeric versions ("1.10.2"); missing parts count as 0.
     * @return -1, 0 or 1 as first is lower than, equal to or higher than second
     * @throws InvalidVersionException if either is null, empty or has a part that is not a number
     */
    public static int compareVersion(String first, String second) throws InvalidVersionException {
        long[] a = parseVersion(first);
        long[] b = parseVersion(second);
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? a[i] : 0;
            long y = i < b.length ? b[i] : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long[] parseVersion(String version) throws InvalidVersionException {
        if (version == null || version.trim().isEmpty()) {
            throw new InvalidVersionException("Empty version: " + version);
        }
        String[] parts = version.trim().split("\\.", -1);
        long[] numbers = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            if (!parts[i].matches("\\d{1,18}")) {
                throw new InvalidVersionException("Invalid version: " + version);
            }
            numbers[i] = Long.parseLong(parts[i]);
        }
        return numbers;
    }

    /** Uptime in seconds as "Nd Nh", e.g. "3d 4h". */
    public static String secondsToDaysHour(long seconds) {
        long days = seconds / 86400;
        long hours = (seconds % 86400) / 3600;
        return days + "d " + hours + "h";
    }

    public static String getMyAndroidDeviceId() {
        return BaseUtils.getMyAndroidDeviceId(Cloudcheck.APPLICATION);
    }

    /**
     * The drawable of a station type: "icondevice_" + the type in lower case ("Smart TV" -> icondevice_smart_tv),
     * or icondevice_unknown when there is no icon for that type.
     */
    public static int convertDeviceTypeToResourceId(String type) {
        Context context = Cloudcheck.APPLICATION;
        String name = type == null ? "" : type.trim().toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "_");
        int id = name.isEmpty() ? 0 : context.getResources().getIdentifier("icondevice_" + name, "drawable", context.getPackageName());
        return id != 0 ? id : context.getResources().getIdentifier("icondevice_unknown", "drawable", context.getPackageName());
    }
}
