/*
 * Runs the first screen of the Smartifi start-up and decides where to go next. Unless the activity
 * was launched with an action, it asks the WifiIpManager for the device IP, resets the WiFi device
 * manager with that IP, then asks the AgentPresenceManager whether an agent is present. A missing
 * IP, an error or an absent agent broadcasts the WiFi speed screen; a present agent leads to a
 * got-it screen broadcast on first run and to an application reset otherwise. Each receiver
 * unregisters itself once it gets a final status, and onDestroyView removes both. Meanwhile it
 * shows the same animated loading view, status label and countdown as InitializingScreenFragment.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.cobranding.ui.AdvancedSettingsFragment;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.Flavor;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.main.SmartifiActivity;
import com.weldabex.cloudcheck.common.utils.LaunchParameters;
import com.weldabex.cloudcheck.smartifi.AgentPresenceManager;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.timers.ResumeableCountdownTimer;
import com.weldabex.cloudcheck.smartifi.timers.TimersManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiIpManager;

public class InitializingSplashFragment extends Fragment {
    public static final String TAG = InitializingSplashFragment.class.getSimpleName();
    /**
     * Same key string as in InitializingScreenFragment, so both fragments read and set one shared
     * flag.
     */
    public static final String INIT_COUNTDOWN_FINISHED = "INIT_COUNTDOWN_FINISHED";
    private final Animation circle1Anim = AnimationUtils.loadAnimation(Cloudcheck.APPLICATION.getApplicationContext(),
            R.anim.scale_and_fade);
    private final Animation circle2Anim = AnimationUtils.loadAnimation(Cloudcheck.APPLICATION.getApplicationContext(),
            R.anim.scale_and_fade2);
    private TextView txvStatus;
    /**
     * Stays null until checkAgentPresence runs, which happens only after an Updated IP status;
     * onDestroyView checks for null for this reason.
     */
    private AgentPresenceManager mAgentPresenceManager;
    private ImageView imageHold;
    private ImageView imageHold2;

    /**
     * Statuses other than Updated, NoIp and Error fall to the default branch and leave the
     * receiver registered, so it keeps waiting for a later broadcast.
     */
    private BroadcastReceiver mWifiIpManagerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WifiIpManager wifiIpManager = Cloudcheck.APPLICATION.getWifiIpManager();
            WifiIpManager.Status status = wifiIpManager.getStatus();
            switch (status) {
                case Updated: {
                    // Unregistering first keeps a later IP broadcast from starting a second agent
                    // check.
                    wifiIpManager.unregisterReceiver(this);

                    BaseCloudcheckLogger.debug(TAG, "Obtained Device IP. Checking Agent Presence.");
                    // Done before checkAgentPresence, so the device manager already holds the new
                    // IP when the agent check begins.
                    Cloudcheck.APPLICATION.getWifiDeviceManager().resetWithIP(wifiIpManager.getIp());
                    checkAgentPresence();
                    break;
                }
                // NoIp and Error share one branch: without an IP no agent check is started and the
                // speed screen is shown.
                case NoIp:
                case Error: {
                    wifiIpManager.unregisterReceiver(this);

                    BaseCloudcheckLogger.error(TAG, "Could not obtain device IP. Showing Speed Test.");
                    showDefaultScreen();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Registered only by checkAgentPresence; like the IP receiver, it ignores statuses other than
     * Updated and Error and stays registered for those.
     */
    private BroadcastReceiver mAgentPresenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (mAgentPresenceManager.getStatus()) {
                case Updated: {
                    mAgentPresenceManager.unregisterReceiver(this);
                    // Either presence check is enough: the speed screen is shown only when both
                    // isPresent and issPreBundleAgentPresent return false.
                    if (!mAgentPresenceManager.isPresent() && !mAgentPresenceManager.issPreBundleAgentPresent()) {
                        BaseCloudcheckLogger.info(TAG, "Agent IS NOT Present. Showing Speed Test.");
                        showDefaultScreen();
                    } else {
                        BaseCloudcheckLogger.info(TAG, "Agent IS Present. Initializing Smartifi.");

                        // With an agent found, the first-run flag chooses between broadcasting
                        // SHOW_GOTIT_SCREEN and resetting the application straight away.
                        if (Cloudcheck.APPLICATION.getFirstRunManager().isFirstRunSmartifi()) {
                            BaseCloudcheckLogger.debug(TAG, "Is first run. Show gotit screen.");

                            Parameters showGotitScreenEvent = new Parameters(UIActions.SHOW_GOTIT_SCREEN);
                            LocalBroadcastNotify.notifyUIAction(showGotitScreenEvent);
                        } else {
                            Cloudcheck.APPLICATION.reset();
                        }
                    }
                    break;
                }
                case Error: {
                    mAgentPresenceManager.unregisterReceiver(this);
                    BaseCloudcheckLogger.error(TAG, "Updating agent presence manager done. Showing Speed Test");
                    showDefaultScreen();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        BaseCloudcheckLogger.debug(TAG, "onCreateView");
        // Same layout and image setup as InitializingScreenFragment: two code-made images take the
        // placeholder's LayoutParams and go in at index 0 of the loading circle, beneath its other
        // children.
        View view = inflater.inflate(R.layout.initializing_screen_fragment, container, false);

        circle1Anim.reset();
        circle2Anim.reset();

        ImageView imageDummy = (ImageView) view.findViewById(R.id.loading_image);
        ViewGroup.LayoutParams layoutParams = imageDummy.getLayoutParams();

        imageHold = new ImageView(Cloudcheck.APPLICATION.getApplicationContext());
        imageHold.setScaleType(ImageView.ScaleType.MATRIX);
        imageHold2 = new ImageView(Cloudcheck.APPLICATION.getApplicationContext());
        imageHold.setImageResource(R.drawable.loading1);

        imageHold2.setScaleType(ImageView.ScaleType.MATRIX);
        imageHold2.setImageResource(R.drawable.loading1);

        RelativeLayout loadingCircle = (RelativeLayout) view.findViewById(R.id.loading_circle);

        loadingCircle.addView(imageHold, 0, layoutParams);
        loadingCircle.addView(imageHold2, 0, layoutParams);

        txvStatus = (TextView) view.findViewById(R.id.txv_status);
        txvStatus.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.initialization));

        // Started from onCreateView, so the IP lookup begins again each time the view is
        // recreated; onDestroyView removes the receivers registered for the previous view.
        initializeCloudcheck();

        setupCustomLogos(view);

        return view;
    }

    /**
     * Static so InitializingScreenFragment can reuse it. For the HITRON flavor the current
     * provider is set to the "Hitron" entry before any logo is looked up; other flavors leave the
     * provider unchanged here.
     */
    public static void setupCustomLogos(View view) {

        if (Flavor.appFlavor() == Flavor.HITRON) {
            AdvancedSettingsFragment.ProviderModel.setCurrentProvider(view.getContext(),
                    AdvancedSettingsFragment.ProviderModel.getProviderIdx("Hitron"),
                    true);
        }

        setupCustomLogo(view, LaunchParameters.BrandingLogoType.iconcloudcheck, R.id.loading_logo);
        setupCustomLogo(view, LaunchParameters.BrandingLogoType.smartifi_logo, R.id.loading_smartifi_logo);
        setupCustomLogo(view, LaunchParameters.BrandingLogoType.logo, R.id.loading_logo_bottom);
    }

    /**
     * A null drawable leaves the layout's own image in place, and an id not found in the view is
     * skipped, so a missing logo or image view changes nothing.
     */
    private static void setupCustomLogo(View view, LaunchParameters.BrandingLogoType requestedLogo, int layoutID) {
        Drawable drawable = LaunchParameters.BrandingLogoType.getLogo(view.getContext(), requestedLogo);
        if (drawable != null) {
            ImageView imageView = (ImageView) view.findViewById(layoutID);
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
            }
        }
    }

    /**
     * When the activity was launched with an action, no receiver is registered and nothing is
     * broadcast from here; the fragment then only shows its loading view and countdown.
     */
    private void initializeCloudcheck() {
        if (SmartifiActivity.wasLaunchedWithAction()) {
            // Launched with an action: skip the device IP check.
            BaseCloudcheckLogger.debug(TAG, "Launching from App");

            return;
        }

        BaseCloudcheckLogger.debug(TAG, "Checking IP");
        WifiIpManager wifiIpManager = Cloudcheck.APPLICATION.getWifiIpManager();
        // The receiver is registered before update is called so a status broadcast sent by that
        // update can reach it.
        wifiIpManager.registerReceiver(mWifiIpManagerReceiver);
        wifiIpManager.update();
    }

    private void checkAgentPresence() {
        mAgentPresenceManager = Cloudcheck.APPLICATION.getAgentPresenceManager();
        mAgentPresenceManager.registerReceiver(mAgentPresenceReceiver);
        // Same order as for the IP: register first, then request the CheckAgentPresence operation.
        mAgentPresenceManager.update(AgentPresenceManager.UpdateOperations.CheckAgentPresence);
    }

    /**
     * Navigation goes through a local broadcast carrying the WIFI_SWEET_SPOT section and
     * SHOW_WIFI_SPEED_SCREEN action; the fragment does not replace itself.
     */
    private void showDefaultScreen() {
        Parameters defaultScreenEvent = new Parameters(UISections.WIFI_SWEET_SPOT, UIActions.SHOW_WIFI_SPEED_SCREEN);
        LocalBroadcastNotify.notifyUIAction(defaultScreenEvent);
    }

    /**
     * Both receivers are removed when the view goes away, so a status arriving after that no
     * longer triggers navigation from this fragment; the IP receiver is unregistered here even if
     * it already removed itself.
     */
    @Override
    public void onDestroyView() {
        BaseCloudcheckLogger.debug(TAG, "onDestroyView");

        Cloudcheck.APPLICATION.getWifiIpManager().unregisterReceiver(mWifiIpManagerReceiver);
        if (mAgentPresenceManager != null) {
            mAgentPresenceManager.unregisterReceiver(mAgentPresenceReceiver);
        }

        super.onDestroyView();
    }

    /**
     * Restarts the animations, then either shows the "still initializing" text at once or starts
     * the slot-2 timer, and reports the screen view as "FirstInitializingScreen".
     */
    @Override
    public void onResume() {
        BaseCloudcheckLogger.debug(TAG, "onResume");
        super.onResume();

        startLoadingAnimation();

        updateInitLabelIfCountdownFinished();

        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "FirstInitializingScreen", TAG);
    }

    @Override
    public void onPause() {
        BaseCloudcheckLogger.debug(TAG, "onPause");
        super.onPause();
        stopLoadingAnimation();
    }

    public void startLoadingAnimation() {
        imageHold.startAnimation(circle1Anim);
        imageHold2.startAnimation(circle2Anim);
    }

    private void stopLoadingAnimation() {
        imageHold.clearAnimation();
        imageHold2.clearAnimation();
    }


    /**
     * Uses slot 2 like InitializingScreenFragment, so whichever fragment resumes first owns the
     * timer and its didFinish updates only that fragment's label.
     */
    private void updateInitLabelIfCountdownFinished() {
        if (Cloudcheck.APPLICATION.getStoreManager().getBooleanFromPreference(INIT_COUNTDOWN_FINISHED)) {
            txvStatus.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.still_initializing));
        } else {
            startTimeoutTimer(2);
        }
    }

    private void startTimeoutTimer(int initializationTimeoutTimerNumber) {
        TimersManager timers = Cloudcheck.APPLICATION.getTimers();

        if (!timers.contains(initializationTimeoutTimerNumber)) {
            // 10000 is the countdown length passed to the timer; on finish it sets the label and
            // the shared flag, after which resumes of either fragment start no new timer.
            ResumeableCountdownTimer initializingSplashTimer = new ResumeableCountdownTimer(10000L, "STILL_INITIALIZING_TIMEOUT_TIMER") {
                @Override
                public void didFinish(String timerName) {
                    BaseCloudcheckLogger.debug("Timer " + timerName + " has finished.");

                    txvStatus.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.still_initializing));

                    Cloudcheck.APPLICATION.getStoreManager().saveBooleanInPreference(INIT_COUNTDOWN_FINISHED, true);
                }
            };
            timers.put(initializationTimeoutTimerNumber, initializingSplashTimer);
            timers.start(initializationTimeoutTimerNumber);
        }
    }
}
