/*
 * Reads the extras of an Intent whose action is com.weldabex.cloudcheck.LAUNCH and turns them into
 * three results: an analytics label, a Parameters object naming the UI section and action to open,
 * and the co-branding provider to apply. createLaunchParameters keeps one instance in a static
 * field, which getLaunchParameters returns. The constructor builds the label first, because
 * setting up the action and the branding then removes those extras from the Intent. The label and
 * the Parameters are each handed out once, through getAndConsume methods that clear the field.
 */
package com.weldabex.cloudcheck.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.weldabex.cloudcheck.basictests.speedtest.utils.BaseImageDownloader;
import com.weldabex.cloudcheck.cobranding.ui.AdvancedSettingsFragment;
import com.weldabex.cloudcheck.common.Flavor;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.google.gson.Gson;

public class LaunchParameters {
    private static final String TAG = LaunchParameters.class.getSimpleName();

    /**
     * Extra keys read from the launching Intent. "action" and "branding" are string extras, while
     * "auto_run" is read as a boolean extra.
     */
    private static final String LAUNCH_PARAMETER_ACTION_KEY = "action";
    private static final String LAUNCH_PARAMETER_AUTO_RUN_KEY = "auto_run";
    private static final String LAUNCH_PARAMETER_BRANDING_KEY = "branding";
    /**
     * Takes the place of a missing extra in the analytics label, so the label always has three
     * dash-separated parts.
     */
    private static final String LAUNCH_PARAMETER_EMPTY_DEFAULT_VALUE = "none";

    public static final String ACTION_LAUNCH = "com.weldabex.cloudcheck.LAUNCH";

    private String analyticsLabel;

    public String getAnalyticsLabel() {
        return analyticsLabel;
    }

    /**
     * The first call returns the label and a later call returns null, so a launch is reported at
     * most once.
     */
    public String getAndConsumeAnalyticsLabel() {
        String result = analyticsLabel;
        analyticsLabel = null;
        return result;
    }

    private static LaunchParameters sharedLaunchParameters;

    /**
     * If the Intent has a different action, or no action at all, the call returns early and the
     * static instance keeps whatever value it had before, which may be null.
     */
    public static void createLaunchParameters(Context context, Intent intent) {
        String action = intent.getAction();
        BaseCloudcheckLogger.debug(TAG, action);

        if (!ACTION_LAUNCH.equals(action))
            return;

        sharedLaunchParameters = new LaunchParameters(context, intent);
    }

    public static LaunchParameters getLaunchParameters() {
        return sharedLaunchParameters;
    }

    /**
     * Stays null when the action extra is missing, unknown or filtered out. In that case
     * getAndConsumeLaunchParameters returns null.
     */
    private Parameters launchParameters;

    public LaunchParameters(Context context, Intent args) {
        // This must run before the two setup calls below. They remove the action and branding
        // extras, and if the label were built afterwards both parts would read "none".
        analyticsLabel = getLaunchedByOtherAppLabel(args);

        setupLaunchActionParameter(args);
        setupLaunchBrandingParameter(context, args);

        BaseCloudcheckLogger.debug(TAG,"Analytics label " + analyticsLabel);
    }

    public Parameters getAndConsumeLaunchParameters() {
        Parameters parameters = launchParameters;
        launchParameters = null;
        return parameters;
    }


    /**
     * The branding extra is either a JSON object with logoURL, name and description, or a plain
     * provider key. A plain key such as "net" fails Gson parsing, so branding stays the empty
     * object made on the line below, with all fields null. The else branch then applies the index
     * that getProviderIdx returns. A missing extra, or JSON that has neither logoURL nor name,
     * applies index 0.
     */
    private void setupLaunchBrandingParameter(final Context context, Intent args) {
        final String brandingJson = getLaunchParameter(args, LAUNCH_PARAMETER_BRANDING_KEY, true);
        Branding branding = null;
        int providerIdx = 0;

        if (brandingJson != null) {
            branding = new Branding();
            try {
                branding = new Gson().fromJson(brandingJson, Branding.class);
            } catch (Throwable e) {
                // Not JSON: treat the value as a provider key.
                providerIdx = AdvancedSettingsFragment.ProviderModel.getProviderIdx(brandingJson);
            }

            BaseCloudcheckLogger.debug(TAG,String.valueOf(branding));
        }

        // If either logoURL or name is present, the provider is set only later, from the download
        // callback, which runs after this constructor has returned.
        if (branding != null && (branding.logoURL != null || branding.name != null)) {
            final String description = branding.description;
            final String name = branding.name;
            BaseImageDownloader.downloadImage(new BaseImageDownloader.OnDownloadFinishedListener() {
                @Override
                public void onDownloadFinished(Bitmap bitmap) {
                    // When the download gives no bitmap, no provider is set at all, and the
                    // index-based fallback in the else branch is not used either.
                    if (bitmap == null)
                        return;

                    AdvancedSettingsFragment.ProviderModel.setCurrentProvider(context, 1, name, bitmap, description, false);
                }
            }, branding.logoURL);
        } else {
            AdvancedSettingsFragment.ProviderModel.setCurrentProvider(context, providerIdx, false);
        }
    }

    /**
     * Gson fills these fields by matching the JSON keys logoURL, name and description. Any other
     * keys are ignored.
     */
    private class Branding {
        private String logoURL;
        private String name;
        private String description;
    }

    //region - get launch action settings
    private void setupLaunchActionParameter(Intent args) {
        LaunchAction launchAction = null;
        // autoRun stays true unless a valid action is accepted and the "auto_run" extra says
        // otherwise.
        boolean autoRun = true;
        String actionValue = getLaunchParameter(args, LAUNCH_PARAMETER_ACTION_KEY, true);

        if (actionValue != null) {
            try {
                // valueOf needs the exact, case-sensitive constant name. Any other text throws
                // IllegalArgumentException, which the catch below logs, and launchAction stays
                // null.
                launchAction = LaunchAction.valueOf(actionValue);

                // For this flavor, both test actions are dropped. The "auto_run" extra is then
                // neither read nor removed.
                if (Flavor.appFlavor() == Flavor.HITRON && (launchAction == LaunchAction.start_speed_test || launchAction == LaunchAction.start_wifi_test))
                    launchAction = null;
                else {
                    // The extra has to be sent as a boolean. Android returns the default (true)
                    // for a missing key or an extra of another type, such as the string "false".
                    autoRun = getBooleanLaunchParameter(args, LAUNCH_PARAMETER_AUTO_RUN_KEY, true, true);
                }
            } catch (Exception e) {
                BaseCloudcheckLogger.debug(TAG,"action not found.  Using default.");
            }
        }



        if (launchAction != null) {
            switch (launchAction) {
                case start_speed_test:
                // Both test actions open the same section. autoRun only chooses the second
                // argument, the screen with or without the start.
                case start_wifi_test: launchParameters = new Parameters(UISections.WIFI_SWEET_SPOT, autoRun ? UIActions.SHOW_WIFI_SPEED_START_SCREEN : UIActions.SHOW_WIFI_SPEED_SCREEN); break;
                // The third action passes 0 as the UI action and ignores autoRun.
                case smartifi: launchParameters = new Parameters(UISections.SMARTIFI, 0); break;
                }
        }
    }

    /**
     * The label uses the raw extras, even an action that valueOf would reject. For example, action
     * "start_wifi_test" with no branding gives "LaunchedByOtherApp-start_wifi_test-none".
     */
    private String getLaunchedByOtherAppLabel(Intent args) {
        String action = getLabelParameter(args, LAUNCH_PARAMETER_ACTION_KEY);
        String branding = getLabelParameter(args, LAUNCH_PARAMETER_BRANDING_KEY);

        return String.format("%s-%s-%s", GoogleAnalyticsConstants.Labels.LAUNCHED_BY_OTHER_APP, action, branding);
    }

    private String getLabelParameter(Intent args, String key) {
        String result = getLaunchParameter(args, key);
        if (result == null)
            result = LAUNCH_PARAMETER_EMPTY_DEFAULT_VALUE;
        return result;
    }

    /**
     * When consume is true the key is removed whether or not it was present.
     */
    private boolean getBooleanLaunchParameter(Intent args, String key, boolean defaultValue, boolean consume) {
        boolean result = args.getBooleanExtra(key, defaultValue);
        if (consume)
            args.removeExtra(key);
        return result;
    }

    /**
     * The key is removed only when a string was found and consume is true. The two-argument
     * overload below never removes it.
     */
    private String getLaunchParameter(Intent args, String key, boolean consume) {
        String result = args.getStringExtra(key);
        if (result != null && consume)
            args.removeExtra(key);

        return result;
    }

    private String getLaunchParameter(Intent args, String key) {
        return getLaunchParameter(args, key, false);
    }
    //endregion - get launch action settings

    public enum LaunchAction {
        start_speed_test, start_wifi_test, smartifi
    }

    /**
     * Each constant chooses a suffix for the drawable name "cobranding_<provider>" + suffix that
     * getCustomLoadingLogo looks up.
     */
    public enum BrandingLogoType {
        iconcloudcheck,
        smartifi_logo,
        logo;
        private static final String CUSTOM_LOGO_SUFFIX = "";
        private static final String CUSTOM_ICONCLOUDCHECK_SUFFIX = "_iconcloudcheck";
        private static final String CUSTOM_SMARTIFI_LOGO_SUFFIX = "_smartifi";

        public static Drawable getLogo(Context context, BrandingLogoType type) {
            String brandingProviderName = AdvancedSettingsFragment.ProviderModel.getCoBrandingProviderName(context);
            // With no co-branding provider name, no lookup takes place and callers get null.
            if (brandingProviderName == null)
                return null;

            switch (type) {
                case iconcloudcheck:return getCustomLoadingLogo(context, CUSTOM_ICONCLOUDCHECK_SUFFIX);
                case smartifi_logo:return getCustomLoadingLogo(context, CUSTOM_SMARTIFI_LOGO_SUFFIX);
                case logo:return getCustomLoadingLogo(context, CUSTOM_LOGO_SUFFIX);
                default:return null;
            }

        }

        // Look up the co-branding logo drawable for the current provider
        private static Drawable getCustomLoadingLogo(Context context, String suffix) {
            // Get the provider specific logo.
            String logoId = "cobranding_" + AdvancedSettingsFragment.ProviderModel.getCoBrandingProviderName(context).toLowerCase() + suffix;
            // getIdentifier returns 0 when no drawable has that name. For example, provider name
            // "Net" with type iconcloudcheck looks for "cobranding_net_iconcloudcheck".
            int drawableId = context.getResources().getIdentifier(logoId, "drawable",
                    context.getPackageName());
            BaseCloudcheckLogger.info(TAG,"Loading custom loading logo " + logoId);

            // Second try: the same pattern built from the provider key instead of the name. The
            // result is null when there is no key or that drawable does not exist either.
            if (drawableId == 0) {
                // Get the provider specific logo by key.
                String customProviderKey = AdvancedSettingsFragment.ProviderModel.getCoBrandingProviderKey(context);
                if (customProviderKey == null) {
                    return null;
                }

                logoId = "cobranding_" + customProviderKey.toLowerCase() + suffix;
                BaseCloudcheckLogger.info(TAG, "Loading custom loading logo " + logoId);

                drawableId = context.getResources().getIdentifier(logoId, "drawable",
                        context.getPackageName());

                if (drawableId == 0) {
                    return null;
                }
            }

            return context.getResources().getDrawable(drawableId);
        }
    }



}
