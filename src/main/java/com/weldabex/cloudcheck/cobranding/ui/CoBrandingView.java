package com.weldabex.cloudcheck.cobranding.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The co-branding provider in About: its logo and its name.
 */
public class CoBrandingView extends LinearLayout {

    public CoBrandingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView logo = new ImageView(context);
        AdvancedSettingsFragment.ProviderModel.setImage(context, logo);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setText(AdvancedSettingsFragment.ProviderModel.getCoBrandingProviderName(context));
        addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
