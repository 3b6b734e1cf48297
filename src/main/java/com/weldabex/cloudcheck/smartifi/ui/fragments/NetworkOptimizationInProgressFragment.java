/*
 * Shows a progress screen with two animated circle images while the application's network
 * optimization manager runs, then moves the UI to a follow-up screen based on the result. onResume
 * starts the animations, registers the optimization receiver, calls optimizeNetwork and subscribes
 * to reachability changes; onPause removes both receivers again. When the optimization receiver
 * sees Updated or Error, it unregisters itself and posts one UI action through
 * LocalBroadcastNotify. That action is the stations screen, the different-SSID screen, or a
 * something-went-wrong screen with a connection or default reason. Connectivity notifications that
 * arrive meanwhile go to a default reachability handler.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.DefaultReachbilityHandlerForFragments;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.NetworkOptimizationManager;
import com.weldabex.cloudcheck.smartifi.ReachabilityHandler;
import com.weldabex.cloudcheck.smartifi.ReachabilityManager;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SomethingWentWrongParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.StationsParam;

public class NetworkOptimizationInProgressFragment extends Fragment {
    public static final String TAG = NetworkOptimizationInProgressFragment.class.getSimpleName();

    private ImageView imageHold;
    private ImageView imageHold2;
    private TextView mTvOptimizing;

    /**
     * Built once per fragment instance around the application's reachability manager, and called
     * from mConnectivityReceiver on every connectivity notification.
     */
    private final ReachabilityHandler mReachbilityHandler = new DefaultReachbilityHandlerForFragments(Cloudcheck.APPLICATION.getSmartifiReachabilityManager());

    /**
     * Loaded with the application context when the fragment is constructed, so both animations
     * exist before any view does; onCreateView resets them and onResume starts them. The two use
     * different animation resources.
     */
    private final Animation circle1Anim = AnimationUtils.loadAnimation(Cloudcheck.APPLICATION.getApplicationContext(), R.anim.scale_and_fade);
    private final Animation circle2Anim = AnimationUtils.loadAnimation(Cloudcheck.APPLICATION.getApplicationContext(), R.anim.scale_and_fade2);

    /**
     * Reads the outcome from the manager's getStatus and getError rather than from the intent, so
     * the broadcast only acts as a wake-up signal.
     */
    private BroadcastReceiver networkOptimizationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkOptimizationManager networkOptimizationManager = Cloudcheck.APPLICATION.getNetworkOptimizationManager();

            switch (networkOptimizationManager.getStatus()) {
                case Updated:

                    // Removing the receiver before navigating means this run of the optimization
                    // requests its follow-up screen only once.
                    networkOptimizationManager.unregisterReceiver(this);
                    BaseCloudcheckLogger.error(TAG, "Optimization ok and we are in same wifi device. Show network summary");
                    showNetworkSummary();
                break;

                case Error:

                    networkOptimizationManager.unregisterReceiver(this);

                    final NetworkOptimizationManager.Error reason = networkOptimizationManager.getError();

                    // Enum comparison with == splits errors three ways.
                    // NotConnectedToSameWifiDevice leads to the different-SSID screen and
                    // Connection to CONNECTION_ERROR. Any other reason, including a null one,
                    // falls through to DEFAULT_REASON.
                    if (reason == NetworkOptimizationManager.Error.NotConnectedToSameWifiDevice) {
                        BaseCloudcheckLogger.error(TAG, "After optimizing network " +
                                "we are in a different wifi device. Show different ssid screen.");
                        showDifferentSsid();
                    } else if(reason == NetworkOptimizationManager.Error.Connection){
                        BaseCloudcheckLogger.error(TAG, "Unable to optimizing network.  " +
                                "Show something went wrong screen with a connection error.");
                        showSWW(SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR);
                    }else {
                        BaseCloudcheckLogger.error(TAG, "Unable to optimizing network. Show something went wrong screen.");
                        showSWW(SomethingWentWrongParameters.SomethingWentWrongReason.DEFAULT_REASON);
                    }
                break;

                // For any other status the receiver stays registered and keeps waiting for Updated
                // or Error.
                default:
                    //We got other statuses, so lets just leave them
                break;
            }
        }
    };

    public static NetworkOptimizationInProgressFragment newInstance() {
        return new NetworkOptimizationInProgressFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View mRootView = inflater.inflate(R.layout.network_optimization_in_progress_fragment, container, false);

        // Resetting on every view creation makes a recreated view start the animations from the
        // beginning rather than from a finished state.
        circle1Anim.reset();
        circle2Anim.reset();

        final RelativeLayout layout = mRootView.findViewById(R.id.loading_circle);
        // One LayoutParams object, taken from the existing loading image, is shared by both added
        // views, so both get the same size and placement.
        final ViewGroup.LayoutParams layoutParams = mRootView.<ImageView>findViewById(R.id.loading_image).getLayoutParams();

        imageHold =  new ImageView(Cloudcheck.APPLICATION.getApplicationContext());
        imageHold2 = new ImageView(Cloudcheck.APPLICATION.getApplicationContext());

        imageHold.setScaleType(ImageView.ScaleType.MATRIX);
        imageHold.setImageResource(R.drawable.loading1);

        imageHold2.setScaleType(ImageView.ScaleType.MATRIX);
        imageHold2.setImageResource(R.drawable.loading1);

        // Both views are inserted at index 0, so they draw beneath the layout's existing children.
        // The second insert pushes imageHold to index 1, giving the order imageHold2, imageHold,
        // then the original children.
        layout.addView(imageHold, 0, layoutParams);
        layout.addView(imageHold2, 0, layoutParams);

        mTvOptimizing = mRootView.findViewById(R.id.txv_prioritizing);

        final IResourceProvider resourceProvider = ResourceManager.getResourceProvider();

        // The text comes from the resource provider keyed by a ResourceConstants entry, not
        // directly from Android string resources.
        mTvOptimizing.setText(resourceProvider.getString(ResourceConstants.prioritizing));

        InitializingSplashFragment.setupCustomLogos(mRootView);

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseCloudcheckLogger.debug(TAG, "onResume");

        // Depends on onCreateView having created imageHold and imageHold2, which the fragment
        // lifecycle guarantees before onResume.
        startLoadingAnimation();

        /* Google analytics*/
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "PrioritizingScreen", TAG);

        NetworkOptimizationManager networkOptimizationManager = Cloudcheck.APPLICATION.getNetworkOptimizationManager();

        // The receiver is registered before optimizeNetwork so it is already listening when the
        // optimization starts reporting. Each resume starts a new optimization.
        networkOptimizationManager.registerReceiver(networkOptimizationReceiver);
        networkOptimizationManager.optimizeNetwork();

        registerToReachability();
    }

    private void showNetworkSummary() {
        LocalBroadcastNotify.notifyUIAction(new StationsParam(UIActions.SHOW_STATIONS_SCREEN, true));
    }

    private void showDifferentSsid() {
        LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_DIFF_SSID_SCREEN));
    }

    private void showSWW(SomethingWentWrongParameters.SomethingWentWrongReason reason) {
        LocalBroadcastNotify.notifyUIAction(new SomethingWentWrongParameters(UISections.SMARTIFI, UIActions.SHOW_STH_WENT_WRONG_SCREEN, reason));
    }

    /**
     * The receiver is registered before resume and refreshAndNotify, so any notification that
     * refresh produces reaches this fragment.
     */
    private void registerToReachability() {
        final ReachabilityManager manager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        manager.registerReceiver(mConnectivityReceiver);
        manager.resume();
        manager.refreshAndNotify();
    }

    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            BaseCloudcheckLogger.debug(TAG, "Connectivity receiver has received a notification.");
            mReachbilityHandler.handleReachability();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        BaseCloudcheckLogger.debug(TAG, "onPause");

        final NetworkOptimizationManager networkOptimizationManager = Cloudcheck.APPLICATION.getNetworkOptimizationManager();
        networkOptimizationManager.unregisterReceiver(networkOptimizationReceiver);

        unregisterFromReachability();
    }

    /**
     * Only detaches the receiver; the manager resumed in registerToReachability is not paused
     * here.
     */
    private void unregisterFromReachability() {
        final ReachabilityManager manager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        manager.unregisterReceiver(mConnectivityReceiver);
    }

    private void startLoadingAnimation(){

        imageHold.startAnimation(circle1Anim);
        imageHold2.startAnimation(circle2Anim);
    }
}
