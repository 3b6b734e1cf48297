/*
 * Maps four health labels to enum constants; getFromName turns a string back into its constant by
 * comparing it, ignoring case, against each stored label in turn.
 */
package com.weldabex.cloudcheck.basictests.speedtest.common.model;

public enum HealthCodes {
    GOOD("GOOD"), AVERAGE("AVERAGE"), POOR("POOR"), NA("NA");

    private String mName;

    private HealthCodes(String healthName) {
        this.mName = healthName;
    }

    /**
     * Returns null when nothing matches, including for null input, since equalsIgnoreCase is false
     * for null; for example "poor" gives POOR.
     */
    public static HealthCodes getFromName(String name) {
        HealthCodes result = null;
        if (GOOD.mName.equalsIgnoreCase(name)) {
            result = GOOD;
        } else if (AVERAGE.mName.equalsIgnoreCase(name)) {
            result = AVERAGE;
        } else if (POOR.mName.equalsIgnoreCase(name)) {
            result = POOR;
        } else if (NA.mName.equalsIgnoreCase(name)) {
            result = NA;
        }

        return result;
    }
}
