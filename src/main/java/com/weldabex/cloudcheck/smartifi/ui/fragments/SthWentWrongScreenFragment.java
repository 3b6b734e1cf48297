/*
 * Shows a generic error screen with a fixed message, an optional hint chosen from the failure
 * reason, and a continue button. The parameters given to newInstance drive both the hint and the
 * button: in the SMARTIFI section, continue runs the reachability handler, and in any other
 * section it broadcasts a request to show that section's settings screen. While the fragment is
 * resumed, connectivity broadcasts from the reachability manager go to the same handler, so the
 * screen can move on without a button press.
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
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.SthWentWrongFragmentReachabilityHandler;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SomethingWentWrongParameters;

public class SthWentWrongScreenFragment extends Fragment {


    public static final String TAG = "SthWentWrongScreenFragment";

    /**
     * Set only through newInstance; when it is null, onCreateView hides the hint.
     */
    private SomethingWentWrongParameters mParams;

    /// UI
    private TextView mTxtMessage;
    private TextView mTxtHintMessage;
    private Button mBtnContinue;

    // Members
    private final SthWentWrongFragmentReachabilityHandler mReachbilityHandler = new SthWentWrongFragmentReachabilityHandler(Cloudcheck.APPLICATION.getSmartifiReachabilityManager());

    public static SthWentWrongScreenFragment newInstance(SomethingWentWrongParameters params) {
        BaseCloudcheckLogger.debug(TAG, "newInstance");
        SthWentWrongScreenFragment fragment = new SthWentWrongScreenFragment();
        fragment.mParams = params;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseCloudcheckLogger.debug(TAG, "onCreateView");
        final IResourceProvider resourceProvider = ResourceManager.getResourceProvider();
        View v = inflater.inflate(R.layout.sth_went_wrong_fragment, container, false);
        mTxtMessage = v.findViewById(R.id.txtMessage);
        mTxtMessage.setText(resourceProvider.getString(ResourceConstants.sth_went_wrong));

        mTxtHintMessage = v.findViewById(R.id.txtHintMessage);

        // Only two reasons get a hint, a connection error or another user already logged in to the
        // router web admin; any other reason, or null parameters, hides the hint.
        if (mParams != null &&
                mParams.getReason() == SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR) {
            mTxtHintMessage.setText(resourceProvider.getString(ResourceConstants.check_internet_connectivity));
            mTxtHintMessage.setVisibility(View.VISIBLE);
        } else if (mParams != null &&
                mParams.getReason() == SomethingWentWrongParameters.SomethingWentWrongReason.ROUTER_WEBADMIN_OTHER_USER_LOGGED_IN) {
            mTxtHintMessage.setText(resourceProvider.getString(ResourceConstants.router_admin_already_logged_in));
            mTxtHintMessage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the hint's space in the layout, so the button does
            // not shift between the two cases.
            mTxtHintMessage.setVisibility(View.INVISIBLE);
        }

        mBtnContinue = v.findViewById(R.id.btnContinue);
        mBtnContinue.setText(resourceProvider.getString(ResourceConstants.not_connected_continue));
        // -- set button listener
        mBtnContinue.setOnClickListener(mBtnContinueOnclickListener);

        return v;

    }

    @Override
    public void onResume() {
        super.onResume();
        BaseCloudcheckLogger.debug(TAG, "onResume");
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "SomethingWentWrongScreen", TAG);
        // Registered here and removed in onPause, so connectivity updates are handled only while
        // the screen is resumed.
        Cloudcheck.APPLICATION.getSmartifiReachabilityManager().registerReceiver(mConnectivityReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseCloudcheckLogger.debug(TAG, "onPause");
        unregisterRecievers();
    }

    private void unregisterRecievers() {
        Cloudcheck.APPLICATION.getSmartifiReachabilityManager().unregisterReceiver(mConnectivityReceiver);
    }

    @Override
    public void onDestroy() {
        BaseCloudcheckLogger.debug(TAG, "onDestroy");
        super.onDestroy();
    }

    private View.OnClickListener mBtnContinueOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseCloudcheckLogger.info(TAG, "User has pressed continue.");
            // The section decides the action: SMARTIFI re-checks reachability, and any other
            // section asks the UI flow for its settings screen using the same section value.
            if(mParams.getSection() == UISections.SMARTIFI){
                mReachbilityHandler.handleReachability();
            } else {
                LocalBroadcastNotify.notifyUIAction(new Parameters(mParams.getSection(), UIActions.SHOW_SETTINGS_SCREEN));
            }
        }
    };


    /**
     * Broadcast receiver in order to get connectivity updates.
     */
    private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseCloudcheckLogger.debug(TAG, "Connectivity receiver has received a notification.");
            // Each connectivity broadcast re-runs the reachability handler, just as pressing
            // continue does in the SMARTIFI section.
            mReachbilityHandler.handleReachability();
        }
    };

}
