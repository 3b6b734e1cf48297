/*
 * Shows the first-run "got it" screen, filling its welcome text, message and button label from the
 * resource provider, and starting the Smartifi initialization flow when the button is pressed.
 * While the fragment is resumed it listens to the app-wide Smartifi reachability manager: onResume
 * registers the connectivity receiver and calls refreshAndNotify, and onPause unregisters it. Each
 * notification the receiver gets is passed to a reachability handler built around that same
 * manager.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.DefaultReachbilityHandlerForFragments;
import com.weldabex.cloudcheck.smartifi.ReachabilityHandler;
import com.weldabex.cloudcheck.smartifi.ReachabilityManager;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;

public class GotitScreenFragment extends Fragment {
    public static final String TAG = GotitScreenFragment.class.getSimpleName();

    private TextView mTxtvWelcome;
    private TextView mTxtvMessage;
    private Button mBtnGotit;

    /**
     * Built when the fragment object is constructed, so Cloudcheck.APPLICATION must already be set
     * by then; it wraps the same manager that the receiver below is registered with.
     */
    private final ReachabilityHandler mReachbilityHandler = new DefaultReachbilityHandlerForFragments(Cloudcheck.APPLICATION.getSmartifiReachabilityManager());

    /**
     * Registered only between onResume and onPause; it does not read the intent and hands every
     * broadcast it gets to the handler.
     */
    private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,
                              Intent intent) {
            BaseCloudcheckLogger.debug(TAG, "Connectivity receiver has received a notification.");
            mReachbilityHandler.handleReachability();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        BaseCloudcheckLogger.debug(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.got_it_screen_fragment, container, false);

        IResourceProvider resourceProvider = ResourceManager.getResourceProvider();

        mTxtvWelcome = (TextView) view.findViewById(R.id.txv_welcome_text);
        mTxtvWelcome.setText(resourceProvider.getString(ResourceConstants.gotit_welcome));

        mTxtvMessage = (TextView) view.findViewById(R.id.txtv_message);
        mTxtvMessage.setText(resourceProvider.getString(ResourceConstants.gotit_message));

        mBtnGotit = (Button) view.findViewById(R.id.btn_gotit);
        mBtnGotit.setText(resourceProvider.getString(ResourceConstants.gotit_button));
        // The button does not change screens itself: the log and the analytics event come first,
        // then the app-level initialization flow is run.
        mBtnGotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseCloudcheckLogger.info(TAG, "Use has pressed got-it.");

                // Event with category "UserInterface", action "SmartifiScreen-Gotit", no label and
                // a value of 1.
                GoogleAnalyticsWrapper.getInstance(getActivity()).sendEvent("UserInterface", "SmartifiScreen-Gotit", null, 1L);

                Cloudcheck.APPLICATION.getSmartifiInitializationFlow().run();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        BaseCloudcheckLogger.debug(TAG, "onResume");

        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "GotItScreen", TAG);

        registerToReachability();
    }

    /**
     * The receiver is registered before refreshAndNotify is called, so any notification that call
     * sends can reach it and the handler sees the current state right after resume.
     */
    private void registerToReachability() {
        ReachabilityManager smartifiReachabilityManager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        smartifiReachabilityManager.registerReceiver(mConnectivityReceiver);
        smartifiReachabilityManager.resume();
        smartifiReachabilityManager.refreshAndNotify();
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseCloudcheckLogger.debug(TAG, "onPause");

        unregisterFromReachability();
    }

    /**
     * Pairs with registerToReachability; without it the receiver would stay attached to the
     * application-wide manager after the screen is paused.
     */
    private void unregisterFromReachability() {
        ReachabilityManager smartifiReachabilityManager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        smartifiReachabilityManager.unregisterReceiver(mConnectivityReceiver);
    }
}
