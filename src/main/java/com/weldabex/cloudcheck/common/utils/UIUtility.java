package com.weldabex.cloudcheck.common.utils;

import android.view.View;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.HealthCodes;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Small view and formatting helpers shared by the test result screens.
 */
public final class UIUtility {

    private static final long FADE_DURATION_MS = 300;

    private UIUtility() {
    }

    /**
     * One decimal, rounded up, with a dot: 50.03 gives "50.1".
     */
    public static String formatDoubleToOneDecimal(double d) {
        DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
        df.setRoundingMode(RoundingMode.UP);
        return df.format(d);
    }

    /**
     * Fades the progress view out (then gone) and the value view in.
     */
    public static void animateFadeInAndFadeOut(final View progress, View value) {
        progress.animate().alpha(0f).setDuration(FADE_DURATION_MS).withEndAction(() -> {
            progress.setVisibility(View.GONE);
            progress.setAlpha(1f);
        });
        value.setAlpha(0f);
        value.setVisibility(View.VISIBLE);
        value.animate().alpha(1f).setDuration(FADE_DURATION_MS);
    }

    /**
     * Background of a result heading for a health code; an unknown code shows as not available.
     */
    public static int getWifiHealthColorCode(HealthCodes healthCode) {
        if (healthCode == null) {
            return R.drawable.background_severity_unknown;
        }
        switch (healthCode) {
            case GOOD: return R.drawable.background_severity_low;
            case AVERAGE: return R.drawable.background_severity_medium;
            case POOR: return R.drawable.background_severity_high;
            default: return R.drawable.background_severity_unknown;
        }
    }

    /**
     * Key of the text for a health code.
     */
    public static ResourceConstants getWifiHealthTextCode(HealthCodes healthCode) {
        if (healthCode == null) {
            return ResourceConstants.not_available;
        }
        switch (healthCode) {
            case GOOD: return ResourceConstants.health_good;
            case AVERAGE: return ResourceConstants.health_average;
            case POOR: return ResourceConstants.health_poor;
            default: return ResourceConstants.not_available;
        }
    }
}
