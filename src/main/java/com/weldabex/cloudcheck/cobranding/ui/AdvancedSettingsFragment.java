package com.weldabex.cloudcheck.cobranding.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Co-branding settings, opened behind the co-branding password: picks the provider whose logos
 * and description the app shows next to its own.
 */
public class AdvancedSettingsFragment extends Fragment {

    public static final String TAG = AdvancedSettingsFragment.class.getSimpleName();

    /**
     * The co-branding view in About shows for a provider that was not set with it hidden.
     */
    public static boolean shouldShowCobrandingView(Activity activity) {
        return ProviderModel.getCurrentProviderIdx(activity) != ProviderModel.NO_PROVIDER
                && !ProviderModel.prefs(activity).getBoolean(ProviderModel.KEY_HIDE_VIEW, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = requireContext();
        RadioGroup providers = new RadioGroup(context);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        providers.setPadding(padding, padding, padding, padding);
        int current = ProviderModel.getCurrentProviderIdx(context);
        for (int idx = 0; idx < ProviderModel.NAMES.length; idx++) {
            // the provider given by a launching app has no entry: it comes with its own logo
            if (idx == ProviderModel.LAUNCH_PROVIDER) {
                continue;
            }
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setTag(idx);
            button.setText(idx == ProviderModel.NO_PROVIDER
                    ? ResourceManager.getResourceProvider().getString(ResourceConstants.cloudcheck) : ProviderModel.NAMES[idx]);
            providers.addView(button);
            button.setChecked(idx == current);
        }
        providers.setOnCheckedChangeListener((group, checkedId) -> {
            int idx = (Integer) group.findViewById(checkedId).getTag();
            ProviderModel.setCurrentProvider(context, idx, false);
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
            }
        });
        return providers;
    }

    /**
     * The current co-branding provider, kept in preferences: 0 none, 1 the provider a launching
     * app gave (name, downloaded logo, description), from 2 the providers whose logos are the
     * drawables "cobranding_" + key + suffix.
     */
    public static class ProviderModel {

        static final int NO_PROVIDER = 0;
        static final int LAUNCH_PROVIDER = 1;
        static final String[] NAMES = {null, null, "Hitron"};
        static final String[] KEYS = {null, "custom", "hitron"};

        private static final String PREFERENCES = "cobranding";
        private static final String KEY_IDX = "provider_idx";
        private static final String KEY_NAME = "provider_name";
        private static final String KEY_DESCRIPTION = "provider_description";
        static final String KEY_HIDE_VIEW = "hide_cobranding_view";
        private static final String LOGO_FILE = "cobranding_logo.png";

        /**
         * The index of the provider with this name or key, ignoring case; 0 when there is none.
         */
        public static int getProviderIdx(String nameOrKey) {
            for (int idx = LAUNCH_PROVIDER + 1; idx < NAMES.length; idx++) {
                if (NAMES[idx].equalsIgnoreCase(nameOrKey) || KEYS[idx].equalsIgnoreCase(nameOrKey)) {
                    return idx;
                }
            }
            return NO_PROVIDER;
        }

        public static void setCurrentProvider(Context context, int idx, boolean hideCoBrandingView) {
            setCurrentProvider(context, idx, null, null, null, hideCoBrandingView);
        }

        public static void setCurrentProvider(Context context, int idx, String name, Bitmap logo, String description,
                                              boolean hideCoBrandingView) {
            prefs(context).edit().putInt(KEY_IDX, idx).putString(KEY_NAME, name).putString(KEY_DESCRIPTION, description)
                    .putBoolean(KEY_HIDE_VIEW, hideCoBrandingView).apply();
            File logoFile = new File(context.getFilesDir(), LOGO_FILE);
            if (logo == null) {
                logoFile.delete();
                return;
            }
            try (FileOutputStream out = new FileOutputStream(logoFile)) {
                logo.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                BaseCloudcheckLogger.error(TAG, "Unable to keep the co-branding logo | " + e);
            }
        }

        public static String getCoBrandingProviderName(Context context) {
            int idx = getCurrentProviderIdx(context);
            return idx == LAUNCH_PROVIDER ? prefs(context).getString(KEY_NAME, null) : NAMES[idx];
        }

        public static String getCoBrandingProviderKey(Context context) {
            return KEYS[getCurrentProviderIdx(context)];
        }

        public static String getCoBrandingDescription(Context context) {
            return prefs(context).getString(KEY_DESCRIPTION, null);
        }

        /**
         * Shows the provider's logo in the view; without a provider logo the view keeps its image.
         */
        public static void setImage(Context context, ImageView imageView) {
            if (context == null || imageView == null) {
                return;
            }
            int idx = getCurrentProviderIdx(context);
            if (idx == LAUNCH_PROVIDER) {
                Bitmap logo = BitmapFactory.decodeFile(new File(context.getFilesDir(), LOGO_FILE).getPath());
                if (logo != null) {
                    imageView.setImageBitmap(logo);
                }
            } else if (idx != NO_PROVIDER) {
                int id = context.getResources().getIdentifier("cobranding_" + KEYS[idx], "drawable", context.getPackageName());
                Drawable drawable = id == 0 ? null : ContextCompat.getDrawable(context, id);
                if (drawable == null) {
                    id = context.getResources().getIdentifier("cobranding_" + KEYS[idx] + "_smartifi", "drawable", context.getPackageName());
                    drawable = id == 0 ? null : ContextCompat.getDrawable(context, id);
                }
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }
            }
        }

        static int getCurrentProviderIdx(Context context) {
            int idx = prefs(context).getInt(KEY_IDX, NO_PROVIDER);
            return idx >= 0 && idx < NAMES.length ? idx : NO_PROVIDER;
        }

        static SharedPreferences prefs(Context context) {
            return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        }
    }
}
