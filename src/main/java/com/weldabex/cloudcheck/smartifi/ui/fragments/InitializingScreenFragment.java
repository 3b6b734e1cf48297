/*
 * Shows the "initializing" screen: two images created in code run scale-and-fade animations inside
 * the loading circle while a status label reports progress. The animations start when the view is
 * created and on each resume, and are cleared on pause. On resume the label either switches at
 * once to the "still initializing" text, when a stored preference flag says the countdown already
 * finished, or a countdown timer is started in slot 2 of the application's TimersManager; when
 * that timer ends it changes the label and sets the flag. showResult lets callers replace the
 * label with an agent-present or agent-absent message.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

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
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.timers.ResumeableCountdownTimer;
import com.weldabex.cloudcheck.smartifi.timers.TimersManager;

public class InitializingScreenFragment extends Fragment {
    public static final String TAG = InitializingScreenFragment.class.getName();

    /**
     * The same key string as InitializingSplashFragment.INIT_COUNTDOWN_FINISHED, so a flag set by
     * either fragment's timer is read by both.
     */
    public static final String INIT_COUNTDOWN_FINISHED = "INIT_COUNTDOWN_FINISHED";

    private TextView txvStatus;

    ImageView imageHold;
    ImageView imageHold2;

    /**
     * Loaded while the fragment object is constructed, using the application context, so
     * Cloudcheck.APPLICATION must already be initialized; each fragment instance holds its own
     * Animation objects.
     */
    final Animation circle1Anim = AnimationUtils.loadAnimation(Cloudcheck.APPLICATION.getApplicationContext(),
            R.anim.scale_and_fade);
    final Animation circle2Anim = AnimationUtils.loadAnimation(Cloudcheck.APPLICATION.getApplicationContext(),
            R.anim.scale_and_fade2);


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.initializing_screen_fragment, container, false);

        // Resetting lets a recreated view start both animations from their beginning.
        circle1Anim.reset();
        circle2Anim.reset();

        ImageView imageDummy = (ImageView) view.findViewById(R.id.loading_image);
        // The placeholder image in the layout only supplies size and position; its LayoutParams
        // object is reused for both added images.
        ViewGroup.LayoutParams layoutParams = imageDummy.getLayoutParams();

        imageHold = new ImageView(Cloudcheck.APPLICATION.getApplicationContext());
        imageHold2 = new ImageView(Cloudcheck.APPLICATION.getApplicationContext());

        imageHold.setScaleType(ImageView.ScaleType.MATRIX);
        imageHold.setImageResource(R.drawable.loading1);
        imageHold2.setScaleType(ImageView.ScaleType.MATRIX);
        imageHold2.setImageResource(R.drawable.loading1);

        RelativeLayout loadingCircle = (RelativeLayout) view.findViewById(R.id.loading_circle);

        // Index 0 places each image before the circle's existing children, so they are drawn
        // beneath them; after both calls imageHold2 is first and imageHold second.
        loadingCircle.addView(imageHold, 0, layoutParams);
        loadingCircle.addView(imageHold2, 0, layoutParams);

        txvStatus = (TextView) view.findViewById(R.id.txv_status);
        txvStatus.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.initialization));

        // Logo setup is shared with the splash screen.
        InitializingSplashFragment.setupCustomLogos(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        startLoadingAnimation();
    }

    /**
     * Also called from onResume, so on first display the animations are started twice;
     * startAnimation on a view replaces the animation already set on it.
     */
    public void startLoadingAnimation() {
        imageHold.startAnimation(circle1Anim);
        imageHold2.startAnimation(circle2Anim);
    }

    private void stopLoadingAnimation() {
        imageHold.clearAnimation();
        imageHold2.clearAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();

        startLoadingAnimation();

        updateInitLabelIfCountdownFinished();

        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "InitializingScreen", TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopLoadingAnimation();
    }

    /**
     * Relies on txvStatus, which is set only in onCreateView; calling this before the view exists
     * throws a NullPointerException.
     */
    public void showResult(boolean isAgentPresent) {
        if (isAgentPresent) {
            txvStatus.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.agent_present));
        } else {
            txvStatus.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.agent_no_present));
        }
    }

    /**
     * The timer is kept in the application-wide TimersManager, not in the fragment, and nothing
     * here removes it; if the slot is already taken, by this fragment or by
     * InitializingSplashFragment, which also uses slot 2, no new timer is made.
     */
    private void startTimeoutTimer(int initializationTimeoutTimerNumber) {
        TimersManager timers = Cloudcheck.APPLICATION.getTimers();

        if (!timers.contains(initializationTimeoutTimerNumber)) {
            // 10000 is the countdown length passed to the timer; didFinish updates the txvStatus
            // of the fragment instance that created the timer, whichever screen is showing by
            // then.
            ResumeableCountdownTimer initializingScreenTimer = new ResumeableCountdownTimer(10000L, "STILL_INITIALIZING_TIMEOUT_TIMER") {
                @Override
                public void didFinish(String timerName) {
                    BaseCloudcheckLogger.debug("Timer " + timerName + " has finished.");

                    txvStatus.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.still_initializing));

                    // Once true, later calls to updateInitLabelIfCountdownFinished in either
                    // fragment show the "still initializing" text right away and start no timer.
                    Cloudcheck.APPLICATION.getStoreManager().saveBooleanInPreference(INIT_COUNTDOWN_FINISHED, true);
                }
            };
            timers.put(initializationTimeoutTimerNumber, initializingScreenTimer);
            timers.start(initializationTimeoutTimerNumber);
        }
    }

    /**
     * Always passes slot 2, so repeated resumes find the existing timer instead of stacking new
     * ones.
     */
    private void updateInitLabelIfCountdownFinished() {
        if (Cloudcheck.APPLICATION.getStoreManager().getBooleanFromPreference(INIT_COUNTDOWN_FINISHED)) {
            txvStatus.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.still_initializing));
        } else {
            startTimeoutTimer(2);
        }
    }
}
