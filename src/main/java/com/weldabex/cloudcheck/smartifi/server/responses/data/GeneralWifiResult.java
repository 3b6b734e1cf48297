package com.weldabex.cloudcheck.smartifi.server.responses.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Recommendations for a Wi-Fi device as a whole and per interface (keyed by interface, e.g.
 * "Band2G"), their severities, and last week's download result.
 */
public class GeneralWifiResult {

    @SerializedName("overallRecommendations")
    private List<String> mOverallRecommendations;
    @SerializedName("interfaceRecommendations")
    private Map<String, List<String>> mInterfaceRecommendations;
    @SerializedName("overallSeverity")
    private Severity mOverallSeverity;
    @SerializedName("interfacesSeverity")
    private Map<String, Severity> mInterfacesSeverity;
    @SerializedName("downloadResults")
    private int mDownloadResults = -1;

    public boolean hasOverallRecommendations() {
        return mOverallRecommendations != null && !mOverallRecommendations.isEmpty();
    }

    public List<String> getOverallRecommendations() {
        return mOverallRecommendations;
    }

    public boolean hasInterfaceRecomendations() {
        return mInterfaceRecommendations != null && !mInterfaceRecommendations.isEmpty();
    }

    public Map<String, List<String>> getInterfaceRecomendations() {
        return mInterfaceRecommendations;
    }

    public Severity getOverallSeverity() {
        return mOverallSeverity;
    }

    public Map<String, Severity> getInterfacesSeverity() {
        return mInterfacesSeverity;
    }

    /** The most urgent of the overall and the interfaces' severities (UNKNOWN if none is given). */
    public Severity getMaxSeverity() {
        Severity max = mOverallSeverity != null ? mOverallSeverity : Severity.UNKNOWN;
        if (mInterfacesSeverity != null) {
            for (Severity severity : mInterfacesSeverity.values()) {
                if (severity != null && severity.compareTo(max) > 0) {
                    max = severity;
                }
            }
        }
        return max;
    }

    public int getDownloadResults() {
        return mDownloadResults;
    }
}
