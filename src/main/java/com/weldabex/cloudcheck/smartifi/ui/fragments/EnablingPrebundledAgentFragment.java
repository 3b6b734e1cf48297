/*
 * Shows a loading screen of two pulsing images while an agent is being enabled, and routes
 * connectivity changes to the shared reachability handler while the screen is visible. The
 * constructor loads two animations once for each fragment instance. onCreateView adds two new
 * images behind the other children of the loading layout, sized with the placeholder image's
 * layout params. onResume starts the animations and registers the receiver; onPause unregisters it
 * and clears the animations. startLoadingAnimation uses the image fields set in onCreateView, so
 * it depends on the fragment lifecycle running onCreateView before onResume.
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

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.DefaultReachbilityHandlerForFragments;
import com.weldabex.cloudcheck.smartifi.ReachabilityHandler;
import com.weldabex.cloudcheck.smartifi.ReachabilityManager;

/**
 * A fragment which represents the Enabling Prebundled Agent screen.
 */
public class EnablingPrebundledAgentFragment extends Fragment {

    public static final String TAG = EnablingPrebundledAgentFragment.class.getSimpleName();

    private final ReachabilityHandler mReachbilityHandler = new DefaultReachbilityHandlerForFragments(Cloudcheck.APPLICATION.getSmartifiReachabilityManager());

    /**
     * Loaded in the constructor using the application context, so Cloudcheck.APPLICATION must
     * exist when the fragment is instantiated. The same Animation objects are reused for every
     * view this fragment creates.
     */
    private final Animation circle1Anim;
    private final Animation circle2Anim;

    private ImageView imageHold2;
    private ImageView imageHold;

    /**
     * Receives connectivity change notifications and handles reachability.
     */
    private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseCloudcheckLogger.debug(TAG, "Connectivity receiver has received a notification.");
            mReachbilityHandler.handleReachability();
        }
    };

    /**
     * Construct an instance of {@link EnablingPrebundledAgentFragment}
     */
    public EnablingPrebundledAgentFragment() {
        // Load animations
        circle1Anim = AnimationUtils.loadAnimation(Cloudcheck.APPLICATION.getApplicationContext(), R.anim.scale_and_fade);
        circle2Anim = AnimationUtils.loadAnimation(Cloudcheck.APPLICATION.getApplicationContext(), R.anim.scale_and_fade2);
    }

    /**
     * Generates a new instance of {@link EnablingPrebundledAgentFragment}
     *
     * @return a new instance of {@link EnablingPrebundledAgentFragment}
     */
    public static EnablingPrebundledAgentFragment newInstance() {
        return new EnablingPrebundledAgentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.enabling_prebundled_agent_fragment, container, false);

        // The animations are reused across recreated views, so they are reset here to play from
        // the start.
        circle1Anim.reset();
        circle2Anim.reset();

        ImageView img = (ImageView) view.findViewById(R.id.loading_image);
        // These params are shared by both added images, giving them the same size and layout rules
        // as the placeholder image.
        ViewGroup.LayoutParams params = img.getLayoutParams();

        imageHold = new ImageView(Cloudcheck.APPLICATION.getApplicationContext());
        imageHold2 = new ImageView(Cloudcheck.APPLICATION.getApplicationContext());

        imageHold.setScaleType(ImageView.ScaleType.MATRIX);
        imageHold.setImageResource(R.drawable.loading1);
        imageHold2.setScaleType(ImageView.ScaleType.MATRIX);
        imageHold2.setImageResource(R.drawable.loading1);

        // Add images to the views
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.loading_circle);
        // Index 0 puts each image first in child order, so it is drawn beneath the other children.
        // imageHold2 is added second, which leaves it at index 0 below imageHold.
        layout.addView(imageHold, 0, params);
        layout.addView(imageHold2, 0, params);
        // A static helper of InitializingSplashFragment is given this fragment's root view.
        InitializingSplashFragment.setupCustomLogos(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseCloudcheckLogger.debug(TAG, "onResume");
        // Runs on every resume because onPause clears the animations.
        startLoadingAnimation();
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "Enabling Agent Screen", TAG);
        registerToReachability();
    }

    /**
     * Register to connection changes events.
     */
    private void registerToReachability() {
        ReachabilityManager rManager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        // Register to connectivity changes
        rManager.registerReceiver(mConnectivityReceiver);
        rManager.resume();
        rManager.refreshAndNotify();
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseCloudcheckLogger.debug(TAG, "onPause");
        unregisterFromReachability();
        // clearAnimation on both images stops the pulsing that startLoadingAnimation began.
        stopLoadingAnimation();
    }

    /**
     * Unregister from connection changes events.
     */
    private void unregisterFromReachability() {
        ReachabilityManager rManager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        // Unregister from connectivity changes
        rManager.unregisterReceiver(mConnectivityReceiver);
    }

    /**
     * Starts the loading animation.
     */
    private void startLoadingAnimation() {
        // Each image gets its own animation resource, so the two circles pulse independently
        // rather than in lockstep.
        imageHold.startAnimation(circle1Anim);
        imageHold2.startAnimation(circle2Anim);
    }

    /**
     * Stops the loading animation.
     */
    private void stopLoadingAnimation() {
        imageHold.clearAnimation();
        imageHold2.clearAnimation();
    }

}
