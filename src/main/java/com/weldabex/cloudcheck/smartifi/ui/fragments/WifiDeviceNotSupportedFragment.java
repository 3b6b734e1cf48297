/*
 * Shows a screen telling the user their Wi-Fi device is not supported. An underlined text
 * broadcasts the SHOW_NOT_SUPPORTED_LIST_SCREEN UI action when tapped. All texts come from the
 * resource provider. While the fragment is resumed, a receiver is registered with the
 * application's reachability manager. Each notification it gets is forwarded to a
 * DefaultReachbilityHandlerForFragments, and onPause unregisters the receiver so notifications
 * stop while the screen is not in front.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.DefaultReachbilityHandlerForFragments;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.ReachabilityHandler;
import com.weldabex.cloudcheck.smartifi.ReachabilityManager;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;

public class WifiDeviceNotSupportedFragment extends Fragment {

    public static final String TAG = WifiDeviceNotSupportedFragment.class.getSimpleName();

    private TextView txvNotSuppoted;
    private TextView txvGoToSupportedList;

    /**
     * Built when the fragment object is constructed, so Cloudcheck.APPLICATION and its
     * reachability manager must already exist at that point.
     */
    private final ReachabilityHandler mReachbilityHandler = new DefaultReachbilityHandlerForFragments(Cloudcheck.APPLICATION.getSmartifiReachabilityManager());

    /**
     * Registered in onResume and unregistered in onPause. Every reachability notification
     * delivered in between is passed to the handler.
     */
    private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseCloudcheckLogger.debug(TAG, "Connectivity receiver has received a notification.");
            mReachbilityHandler.handleReachability();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        BaseCloudcheckLogger.debug(TAG, "onCreateView");

        final View rootView = inflater.inflate(R.layout.device_not_supported_fragment, container, false);

        txvNotSuppoted = (TextView) rootView.findViewById(R.id.txv_router_not_supported);
        txvNotSuppoted.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.your_router_not_prepared_without_list));

        txvGoToSupportedList = (TextView) rootView.findViewById(R.id.txv_supported_routers_list);
        SpannableString mySpannableString = new SpannableString(ResourceManager.getResourceProvider().getString(ResourceConstants.click_to_see_supported_routers));
        // Underlines the whole text, from index 0 to its length.
        mySpannableString.setSpan(new UnderlineSpan(), 0, mySpannableString.length(), 0);
        txvGoToSupportedList.setText(mySpannableString);
        // The color resource is read as a string and parsed. Color.parseColor throws
        // IllegalArgumentException unless that string is a color literal it accepts, such as
        // "#RRGGBB".
        txvGoToSupportedList.setLinkTextColor(Color.parseColor(getString(R.color.weldabex_white_3)));
        txvGoToSupportedList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_NOT_SUPPORTED_LIST_SCREEN));
            }
        });

        TextView txvAmpliation = (TextView) rootView.findViewById(R.id.txv_ampliation_text);
        txvAmpliation.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.not_supported_extra_text));

        TextView txvAdd = (TextView) rootView.findViewById(R.id.txv_workin_to_add_router);
        txvAdd.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.busily_working));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseCloudcheckLogger.debug(TAG, "onResume");
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "WifiDeviceNotSupportedScreen", TAG);
        // This notify runs before the receiver is registered. registerToReachability notifies
        // again after registering, and that is the notification the receiver can hear.
        Cloudcheck.APPLICATION.getSmartifiReachabilityManager().refreshAndNotify();
        //register again
        registerToReachability();
    }

    /**
     * Registers first, then resumes the manager and refreshes. The receiver therefore gets the
     * current connectivity state right away instead of waiting for the next change.
     */
    private void registerToReachability() {
        ReachabilityManager mReachabilityManager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        mReachabilityManager.registerReceiver(mConnectivityReceiver);
        mReachabilityManager.resume();
        mReachabilityManager.refreshAndNotify();
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseCloudcheckLogger.debug(TAG, "onPause");
        // unregister
        unregisterFromReachability();
    }

    /**
     * Only unregisters the receiver; it does not pause the manager that registerToReachability
     * resumed.
     */
    private void unregisterFromReachability() {
        ReachabilityManager mReachabilityManager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        mReachabilityManager.unregisterReceiver(mConnectivityReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseCloudcheckLogger.debug(TAG, "onDestroyView");
    }

}
