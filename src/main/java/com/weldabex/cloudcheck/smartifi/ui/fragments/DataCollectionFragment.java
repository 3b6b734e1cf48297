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
 * A fragment from which the data collection page is displayed.
 */
public class DataCollectionFragment extends Fragment {

    public static final String TAG = DataCollectionFragment.class.getSimpleName();

    /**
     * Constructed with the fragment, so Cloudcheck.APPLICATION must already be set up when an
     * instance is created.
     */
    private final ReachabilityHandler mReachbilityHandler = new DefaultReachbilityHandlerForFragments(Cloudcheck.APPLICATION.getSmartifiReachabilityManager());

    private ProgressBar accept_progress;

    // Allow and don't allow buttons
    private Button mNotAllow;
    private Button mAllow;

    /**
     * Receives connectivity change notifications and handles reachability.
     */
    private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseCloudcheckLogger.debug(TAG, "Connectivity receiver has received a notification.");
            // Connectivity changes are delegated entirely to the shared reachability handler.
            mReachbilityHandler.handleReachability();
        }
    };

    /**
     * Factory method (get instance) for creating an instance of {@link DataCollectionFragment}.
     * @return a new instance of {@link DataCollectionFragment}.
     */
    public static DataCollectionFragment getInstance() {
        return new DataCollectionFragment();
    }

    // *************************************************************************
    // LiveCycle
    // *************************************************************************

    /**
     * A method where the user layout is defined.
     * @param inflater a reference to {@link LayoutInflater}
     * @param container a reference to {@link ViewGroup}
     * @param savedInstanceState a reference to {@link Bundle}
     * @return a reference to the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the returned view to the container.
        final View view = inflater.inflate(R.layout.data_collection_fragment, container, false);
        // Initialize text views
        TextView txv_welcome_text = (TextView) view.findViewById(R.id.txv_welcome_text);
        // Text is taken from the resource provider, overriding whatever the layout defines.
        txv_welcome_text.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.gotit_welcome));
        TextView txtv_user_consent_title = (TextView) view.findViewById(R.id.txtv_user_consent_title);
        txtv_user_consent_title.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.user_consent_title));
        TextView txtv_user_consent_use_data = (TextView) view.findViewById(R.id.txtv_user_consent_use_data);
        txtv_user_consent_use_data.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.user_consent_router_data_exchange));
        TextView txtv_user_consent_comment_use_data = (TextView) view.findViewById(R.id.txtv_user_consent_comment_use_data);
        txtv_user_consent_comment_use_data.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.user_consent_data_subtitle));

        accept_progress = (ProgressBar) view.findViewById(R.id.accept_progress_bar);
        accept_progress = (ProgressBar) view.findViewById(R.id.accept_progress_bar);
        // Needs accept_progress already assigned because init hides it, and must precede
        // clickListeners(), which uses the button fields set here.
        init(view);
        clickListeners();
        return view;
    }

    /**
     * Method to initiate layout params and variables.
     *
     * @param view the root view of the fragment.
     */
    private void init(View view) {
        mNotAllow = (Button) view.findViewById(R.id.btn_cancel);
        mNotAllow.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.cancel_user_consent));
        mAllow = (Button) view.findViewById(R.id.btn_accept);
        mAllow.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.btn_accept_user_consent));
        // Restores the initial state whenever a view is created, so a re-created screen is not
        // left with disabled buttons from an earlier tap.
        accept_progress.setVisibility(View.GONE);
        mAllow.setEnabled(true);
        mNotAllow.setEnabled(true);
    }

    /**
     * Method that sets click listeners to buttons.
     */
    private void clickListeners() {
        mAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseCloudcheckLogger.info(TAG, "User pressed allow button.");
                // Both buttons stay disabled once pressed, and only a newly created view
                // re-enables them. This prevents DCAllowedByUser from firing twice.
                accept_progress.setVisibility(View.VISIBLE);
                mAllow.setEnabled(false);
                mNotAllow.setEnabled(false);
                // Notify DC allowed.
                Cloudcheck.APPLICATION.getSmartifiInitializationFlow().DCAllowedByUser();
            }
        });

        // This path leaves the buttons enabled, so repeated taps call DCNotAllowedByUser
        // repeatedly.
        mNotAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseCloudcheckLogger.info(TAG, "USer pressed don't allow button.");
                // Notify DC not allowed.
                Cloudcheck.APPLICATION.getSmartifiInitializationFlow().DCNotAllowedByUser();
            }
        });

    }

    /**
     * A Livecycle method that is called when the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        BaseCloudcheckLogger.debug(TAG, "onResume");
        // Reported under the screen name "ConsentScreen", the same name ConsentScreenFragment
        // sends.
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "ConsentScreen", TAG);
        // Paired with unregisterFromReachability in onPause so the receiver is only active while
        // resumed.
        registerToReachability();
    }

    /**
     * Register to connection changes events.
     */
    private void registerToReachability() {
        ReachabilityManager rManager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        // Register to connectivity changes
        rManager.registerReceiver(mConnectivityReceiver);
        // Registering before refreshAndNotify ensures the receiver gets the notification that call
        // triggers.
        rManager.resume();
        rManager.refreshAndNotify();
    }

    /**
     * A Livecycle method that is called when the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        BaseCloudcheckLogger.debug(TAG, "onPause");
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

}
