/*
 * Shows the progress of a multi-step agent setup: a pulsing loading circle, three step rows
 * (getting router info, installing the agent, checking the agent is present) and a loading label.
 * The status passed to newInstance is kept both in a field and in the arguments bundle, so
 * onResume can recover it when the framework rebuilds the fragment without the field. Each
 * onResume restarts the animation and applies the status through changeStatus. changeStatus uses
 * switch fall-through to reveal rows and mark steps done, and the LOADING state also starts a
 * one-shot timer. After about ten seconds that timer switches the label to a still-loading text,
 * and onDestroyView cancels it.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.InitializeAgentParameter;

public class InstallingAgentFragment extends Fragment {

    public static final String TAG = "InstallingAgentFragment";
    private static final String ARG_STATUS = "installing_agent_status";
    // load the animation
    final Animation circle1Anim = AnimationUtils.loadAnimation(Cloudcheck.APPLICATION.getApplicationContext(),
            R.anim.scale_and_fade);
    /**
     * Both animations are loaded while the fragment object is being constructed, so
     * Cloudcheck.APPLICATION must already hold a context by then; one instance of each is reused
     * every time the view is rebuilt.
     */
    final Animation circle2Anim = AnimationUtils.loadAnimation(Cloudcheck.APPLICATION.getApplicationContext(),
            R.anim.scale_and_fade2);
    ImageView imageHold;
    ImageView imageHold2;
    /**
     * A null value means no still-loading timer is running; onFinish and onDestroyView reset it to
     * null so a later LOADING status can start a new one.
     */
    CountDownTimer countDownT = null;
    /**
     * Can be null after the framework recreates the fragment through its no-argument constructor;
     * onResume then reads it back from the arguments.
     */
    private InitializeAgentParameter.InitializationProgress mStatus;
    private LinearLayout lytGettingRouterInfo;
    private LinearLayout lytInstallAgent;
    private LinearLayout lytCheckAgent;
    private TextView txvRouterInfo;
    private TextView txvInstallAgent;
    private TextView txvCheckAgent;
    private TextView txvLoading;
    private ImageView imgRouterInfo;
    private ImageView imgInstallAgent;
    private ImageView imgCheckAgent;

    /**
     * The status is stored twice: the field gives onResume an immediate value, and the serialized
     * argument survives recreation, where the field would be lost.
     */
    public static InstallingAgentFragment newInstance(InitializeAgentParameter.InitializationProgress status) {
        InstallingAgentFragment fragment = new InstallingAgentFragment();
        fragment.mStatus = status;
        Bundle args = new Bundle();
        args.putSerializable(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.installing_agent_fragment, container, false);
        // Resetting clears any progress left from an earlier view, so the animations start from
        // their beginning on the new filler images.
        circle1Anim.reset();
        circle2Anim.reset();
        ImageView imageView = (ImageView) view.findViewById(R.id.loading_image);
        // The loading image's layout params are reused so both filler images get the same size as
        // the visible circle.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();

        // this is the filler frame image
        imageHold = new ImageView(Cloudcheck.APPLICATION.getApplicationContext());
        imageHold2 = new ImageView(Cloudcheck.APPLICATION.getApplicationContext());

        imageHold.setScaleType(ImageView.ScaleType.MATRIX);
        imageHold.setImageResource(R.drawable.loading1);
        imageHold2.setScaleType(ImageView.ScaleType.MATRIX);
        imageHold2.setImageResource(R.drawable.loading1);

        // get the layout
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.loading_circle);

        //add the filler image to animate as second image
        parent.addView(imageHold, 0, params);
        // Index 0 places each filler image before the children already in the layout, so they are
        // drawn behind them; the second call moves imageHold up to index 1.
        parent.addView(imageHold2, 0, params);

        lytGettingRouterInfo = (LinearLayout) view.findViewById(R.id.ly_getRouterInfo);
        lytInstallAgent = (LinearLayout) view.findViewById(R.id.ly_installAgent);
        lytCheckAgent = (LinearLayout) view.findViewById(R.id.ly_checkAgent);

        imgRouterInfo = (ImageView) view.findViewById(R.id.img_chkRouterInfo);
        imgInstallAgent = (ImageView) view.findViewById(R.id.img_chkInstallAgent);
        imgCheckAgent = (ImageView) view.findViewById(R.id.img_chkAgentPresent);

        txvRouterInfo = (TextView) view.findViewById(R.id.txv_router_info);
        txvInstallAgent = (TextView) view.findViewById(R.id.txv_installagent);
        txvCheckAgent = (TextView) view.findViewById(R.id.txv_checkagent);
        txvLoading = (TextView) view.findViewById(R.id.txv_loading);

        // update labels here
        txvRouterInfo.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.getting_router_info));
        txvInstallAgent.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.installing_agent));
        txvCheckAgent.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.checking_agent_present));
        txvLoading.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.loading));
        // Reuses InitializingSplashFragment's static logo setup on this view.
        InitializingSplashFragment.setupCustomLogos(view);
        return view;
    }

    //start both animation
    public void startLoadingAnimation() {

        // imageHold and imageHold2 exist only after onCreateView, so this must not be called
        // before the view is built; onResume satisfies that.
        imageHold.startAnimation(circle1Anim);
        imageHold2.startAnimation(circle2Anim);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseCloudcheckLogger.debug(TAG, "++onResume");
        startLoadingAnimation();
        // The bundle is read only when the field is empty, so a status set through newInstance is
        // used directly.
        if (mStatus == null && getArguments() != null) {
            mStatus = (InitializeAgentParameter.InitializationProgress) getArguments().getSerializable(ARG_STATUS);
        }
        // Runs on every resume, which is safe because the done steps and the timer start are
        // guarded against repeats.
        changeStatus(mStatus);
        BaseCloudcheckLogger.debug(TAG, "--onResume");
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "InstallAgentScreen", TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops onTick and onFinish from writing to the label of a discarded view, and
        // nulling the field allows a restart when the view is rebuilt.
        if (countDownT != null) {
            countDownT.cancel();
            countDownT = null;
        }
        super.onDestroyView();
    }

    // each state falls through to mark all earlier steps as done
    public void changeStatus(InitializeAgentParameter.InitializationProgress status) {
        // status must not be null, because a switch on a null enum throws. Example trace for
        // INSTALL_AGENT: the router row is marked done, the install row is shown, and then it
        // falls into GETTING_ROUTER_INFO to show the router row. LOADING runs all three cases and
        // also starts the timer.
        switch (status) {
            case LOADING:
                checkAgentPresent();
                // Only LOADING starts the timer, so the still-loading text can appear only once
                // the last step has been reached.
                startStillLoadingCountdown();
            case CHECK_AGENT_PRESENT:
                installAgentDone();
                setVisible(lytCheckAgent);
            case INSTALL_AGENT:
                gettingRouterInfoDone();
                setVisible(lytInstallAgent);
            case GETTING_ROUTER_INFO:
                setVisible(lytGettingRouterInfo);
                break;
            default:
                break;
        }
    }

    private void setVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private void gettingRouterInfoDone() {
        // The visibility of the check icon acts as the done flag, so the text is replaced only
        // once however often changeStatus runs.
        if (imgRouterInfo.getVisibility() != View.VISIBLE) {
            setVisible(imgRouterInfo);
            txvRouterInfo.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.router_info_obtained));
        }
    }

    private void installAgentDone() {
        if (imgInstallAgent.getVisibility() != View.VISIBLE) {
            setVisible(imgInstallAgent);
            txvInstallAgent.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.agent_installed));
        }
    }

    private void checkAgentPresent() {
        if (imgCheckAgent.getVisibility() != View.VISIBLE) {
            setVisible(imgCheckAgent);
            txvCheckAgent.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.agent_present));
        }
    }

    private void startStillLoadingCountdown() {
        // The guard prevents a second timer when LOADING is applied again, for example on another
        // resume.
        if (countDownT == null) {
            // The timer runs 10000 ms with a tick about every 1000 ms, and each tick puts the
            // plain loading text back.
            countDownT = new CountDownTimer(10000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Integer division rounds down, so 9400 ms left is logged as 9.
                    BaseCloudcheckLogger.debug(TAG, "Loading: (" + millisUntilFinished / 1000 + ")");
                    txvLoading.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.loading));
                }

                public void onFinish() {
                    txvLoading.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.still_loading));
                    BaseCloudcheckLogger.info(TAG, "Label Updated: " + ResourceManager.getResourceProvider().getString(ResourceConstants.still_loading));
                    // Clearing the field lets a later LOADING status start a fresh countdown.
                    countDownT = null;
                }

            }.start();
        }
    }
}
