/*
 * Shows the onboarding consent screen, with text from the resource provider, and passes the user's
 * allow or don't-allow choice to the app's initialization flow. onCreateView inflates the layout
 * and fills the text views. It then calls init, which binds and labels the buttons and hides the
 * progress bar, and then clickListeners, which must come after init because it uses the buttons
 * init assigns. Between onResume and onPause the fragment's connectivity receiver is registered
 * with the app-wide reachability manager, and each broadcast goes to a handler built around that
 * same manager. Allow shows the progress bar and disables both buttons before notifying the flow;
 * don't-allow notifies without changing the screen.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.DefaultReachbilityHandlerForFragments;
import com.weldabex.cloudcheck.smartifi.ReachabilityHandler;
import com.weldabex.cloudcheck.smartifi.ReachabilityManager;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;

/**
 * A fragment which represents the consent screen and shown in the OnBoarding
 */
public class ConsentScreenFragment extends Fragment {

    public static final String TAG = ConsentScreenFragment.class.getSimpleName();

    /**
     * Created when the fields are initialized, so Cloudcheck.APPLICATION and its reachability
     * manager must already exist when the fragment is constructed. The handler wraps the same
     * manager that mConnectivityReceiver is registered with.
     */
    private final ReachabilityHandler mReachbilityHandler = new DefaultReachbilityHandlerForFragments(Cloudcheck.APPLICATION.getSmartifiReachabilityManager());

    private Button notAllow;
    private Button allow;

    /**
     * Assigned in onCreateView just before init runs, because init sets its visibility.
     */
    private ProgressBar accept_progress;

    /**
     * Receives connectivity change notifications and handles reachability.
     */
    private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseCloudcheckLogger.debug(TAG, "Connectivity receiver has received a notification.");
            // All reachability handling is delegated here, so the screen itself never inspects the
            // connection state.
            mReachbilityHandler.handleReachability();
        }
    };

    /**
     * Factory method to create a new instance of ConsentScreenFragment
     *
     * @return a new instance of ConsentScreenFragment
     */
    public static ConsentScreenFragment newInstance() {
        return new ConsentScreenFragment();
    }

    // *************************************************
    // LiveCycle
    // *************************************************

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.consent_screen_fragment, container, false);
        // Initialize text views
        TextView txv_welcome_text = (TextView) view.findViewById(R.id.txv_welcome_text);
        txv_welcome_text.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.gotit_welcome));
        TextView txtv_user_consent_title = (TextView) view.findViewById(R.id.txtv_user_consent_title);
        txtv_user_consent_title.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.user_consent_title));
        TextView txtv_user_consent_router_info = (TextView) view.findViewById(R.id.txtv_user_consent_router_info);
        txtv_user_consent_router_info.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.user_consent_router_info));
        TextView txtv_user_consent_comments_router_info = (TextView) view.findViewById(R.id.txtv_user_consent_comments_router_info);
        txtv_user_consent_comments_router_info.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.user_consent_subtitle));
        TextView txtv_user_consent_use_data = (TextView) view.findViewById(R.id.txtv_user_consent_use_data);
        txtv_user_consent_use_data.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.user_consent_router_data_exchange));
        TextView txtv_user_consent_comment_use_data = (TextView) view.findViewById(R.id.txtv_user_consent_comment_use_data);
        txtv_user_consent_comment_use_data.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.user_consent_data_subtitle));


        // Must be assigned before init(view), which calls setVisibility on this field; reversing
        // the order would throw a NullPointerException.
        accept_progress = (ProgressBar) view.findViewById(R.id.accept_progress_bar);
        init(view);
        // Relies on init having assigned allow and notAllow; calling it first would dereference
        // null buttons.
        clickListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseCloudcheckLogger.debug(TAG, "onResume");
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "ConsentScreen", TAG);
        // Registration happens on every resume and is undone in onPause, so the receiver is only
        // active while the fragment is in the foreground.
        registerToReachability();
    }

    /**
     * Register to connection changes events.
     */
    private void registerToReachability() {
        ReachabilityManager rManager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        // Register to connectivity changes
        rManager.registerReceiver(mConnectivityReceiver);
        // Called after registerReceiver, so any notification the manager sends during this refresh
        // reaches this fragment's receiver.
        rManager.resume();
        rManager.refreshAndNotify();
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseCloudcheckLogger.debug(TAG, "onPause");
        // Balances the registerReceiver call made in onResume so the manager does not keep a
        // receiver for a paused fragment.
        unregisterFromReachability();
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
     * Method to initiate layout params and variables.
     * @param view the root view of the fragment.
     */
    private void init(View view) {
        notAllow = (Button) view.findViewById(R.id.btn_cancel);
        notAllow.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.cancel_user_consent));
        allow = (Button) view.findViewById(R.id.btn_accept);
        allow.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.btn_accept_user_consent));
        // Resets the widgets to their starting state each time the view is created: progress
        // hidden and both buttons enabled, even if a previous view of this fragment had them
        // disabled.
        accept_progress.setVisibility(View.GONE);
        allow.setEnabled(true);
        notAllow.setEnabled(true);
    }

    /**
     * Method that sets click listeners to buttons.
     */
    private void clickListeners() {
        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseCloudcheckLogger.info(TAG, "User has allowed constents.");
                GoogleAnalyticsWrapper.getInstance(getActivity()).sendEvent("UserInterface", "SmartifiScreen-Consent_Allowed", null, 1L);
                // Only this class's own init re-enables the buttons, and only when the view is
                // created again. Until then a second tap cannot notify the flow twice.
                accept_progress.setVisibility(View.VISIBLE);
                allow.setEnabled(false);
                notAllow.setEnabled(false);
                // Notify EAC allowed.
                Cloudcheck.APPLICATION.getSmartifiInitializationFlow().EACAllowedByUser();
            }
        });

        notAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseCloudcheckLogger.info(TAG, "User has not allowed constents.");
                // The buttons stay enabled after don't-allow, so each further tap sends another
                // event and calls EACNotAllowedByUser again.
                GoogleAnalyticsWrapper.getInstance(getActivity()).sendEvent("UserInterface", "SmartifiScreen-Consent_Dont_Allow", null, 1L);
                // Notify EAC not allowed.
                Cloudcheck.APPLICATION.getSmartifiInitializationFlow().EACNotAllowedByUser();
            }
        });
    }

}
