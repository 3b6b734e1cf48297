/*
 * Carries the outcome of one analysis: a list of advice codes and three health codes (overall,
 * broadband and WiFi). Fields are set and read through plain accessors, and toString renders all
 * four as labelled lines.
 */
package com.weldabex.cloudcheck.cloudcheckmobilesdk.model;

public class AnalysisResult {
    String[] adviceCodes;
    String healthCode;
    String healthCodeBroadband;
    String healthCodeWiFi;

    public AnalysisResult() {
    }

    @SuppressWarnings("StringBufferReplaceableByString") @Override
    public String toString() {
        // Builds the bracketed list, e.g. {"A1","B2"} gives "[A1, B2]" and an empty array gives
        // "[]". adviceCodes that were never set also give "[]".
        StringBuilder codes = new StringBuilder();
        codes.append("[");
        int i = 0;
        for (String code : adviceCodes != null ? adviceCodes : new String[0]) {
            // A separator goes before every code except the first, so {"A1"} prints "[A1]" with no
            // trailing comma.
            if (i > 0) {
                codes.append(", ");
            }
            codes.append(code);
            i++;
        }
        codes.append("]");
        // The label reads healthCodeBroadBand although the field is healthCodeBroadband, and
        // health codes that were never set print as "null".
        return String.format("*%s*\nadviceCodes:%s" +
                "\nhealthCode:%s" +
                "\nhealthCodeBroadBand:%s" +
                "\nhealthCodeWiFi:%s",
                getClass().getSimpleName(), codes.toString(),
                healthCode, healthCodeBroadband, healthCodeWiFi);
    }

    /**
     * Stores the caller's array itself, so later changes to its elements show up in getAdviceCodes
     * and toString.
     */
    public void setAdviceCodes(String[] adviceCodes) {
        this.adviceCodes = adviceCodes;
    }

    public String[] getAdviceCodes() {
        return adviceCodes;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public String getHealthCode() {
        return healthCode;
    }

    public void setHealthCodeBroadband(String healthCodeBroadband) {
        this.healthCodeBroadband = healthCodeBroadband;
    }

    public String getHealthCodeBroadband() {
        return healthCodeBroadband;
    }

    public void setHealthCodeWiFi(String healthCodeWiFi) {
        this.healthCodeWiFi = healthCodeWiFi;
    }

    public String getHealthCodeWiFi() {
        return healthCodeWiFi;
    }
}
