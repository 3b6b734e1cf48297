package com.weldabex.cloudcheck.smartifi.ui.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills a container with one row per advice: the advice key's text from the resource provider (or
 * the advice itself when it is no key),
 * after the icon of the advice's severity. An advice's severity is the text of its key with the
 * suffix "_severity" (ACTION, WARN or INFO); without one the row has no icon.
 */
public class UIAdvicesRowBuilder {

    private static final String SEVERITY_SUFFIX = "_severity";

    private final IResourceProvider mResourceProvider;
    private final Map<String, Integer> mSeverityIcons = new HashMap<>();

    public UIAdvicesRowBuilder(IResourceProvider resourceProvider) {
        mResourceProvider = resourceProvider;
    }

    public void loadSeverityMap() {
        mSeverityIcons.put("ACTION", R.drawable.icondeviceseverity_high);
        mSeverityIcons.put("WARN", R.drawable.icondeviceseverity_medium);
        mSeverityIcons.put("INFO", R.drawable.icondeviceseverity_low);
    }

    /**
     * Replaces the container's rows; no advices leave it empty and hidden.
     */
    public void buildLayout(Activity activity, LayoutInflater inflater, LinearLayout container, List<String> advices) {
        container.removeAllViews();
        if (advices == null || advices.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.saved_spots_list_view_header_vertical_padding);
        for (String advice : advices) {
            TextView row = new TextView(activity);
            String text = mResourceProvider.getString(advice);
            // an advice that is no resource key is shown as it is
            row.setText(text == null || text.isEmpty() ? advice : text);
            row.setPadding(0, padding, 0, padding);
            row.setCompoundDrawablePadding(padding);
            Integer icon = mSeverityIcons.get(mResourceProvider.getString(advice + SEVERITY_SUFFIX));
            if (icon != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            }
            container.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
