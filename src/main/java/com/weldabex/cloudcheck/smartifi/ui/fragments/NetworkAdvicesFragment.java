/*
 * Shows network advice as an overall section plus up to three per-band sections (2.4 GHz, 5 GHz,
 * second 5 GHz), each with a severity label, icon and advice rows. All content comes from a
 * NetworkAdvicesParameters object, which is set through newInstance, saved as a Parcelable in
 * onSaveInstanceState and restored in onCreateView. Band sections are hidden when interface
 * severities exist but none is given for that band. While the fragment is resumed, a broadcast
 * receiver is registered with the shared reachability manager and forwards each notification to a
 * default reachability handler; onPause removes it. Going back sends a local UI-action broadcast
 * asking for the stations screen.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Severity;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.NetworkAdvicesParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.StationsParam;
import com.weldabex.cloudcheck.smartifi.ui.views.UIAdvicesRowBuilder;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceSystemInfo;

import java.util.List;

public class NetworkAdvicesFragment extends Fragment {

    public static final String TAG = "NetworkAdvicesFragment";
    private final static String ADVICES_PARAMS = "networking_advices_params";
    /**
     * Rebuilt in every onCreateView, with its severity map loaded before any advice layout is
     * built.
     */
    UIAdvicesRowBuilder mUiAdviceBuilder;
    /**
     * Created together with the fragment from the application's reachability manager, which must
     * already exist at that point.
     */
    private final ReachabilityHandler mReachbilityHandler = new DefaultReachbilityHandlerForFragments(
            Cloudcheck.APPLICATION.getSmartifiReachabilityManager());
    private LinearLayout mRltOverallAdvices;
    private TextView mTxvOverallTitle;
    private TextView mTxvOverallSeverity;
    private ImageView mImgOveralSeverity;
    private RelativeLayout mRly2GHzAdvices;
    private LinearLayout mLyt2GHzAdvices;
    private TextView mTxv2GHzlTitle;
    private TextView mTxv2GHzSeverity;
    private ImageView mImg2GHzSeverity;
    private LinearLayout mLyt5GHz2Advices;
    private TextView mTxv5GHz2lTitle;
    private TextView mTxv5GHz2Severity;
    private ImageView mImg5GHz2Severity;
    private RelativeLayout mRly5GHzAdvices;
    private LinearLayout mLyt5GHzAdvices;
    private TextView mTxv5GHzlTitle;
    private TextView mTxv5GHzSeverity;
    private ImageView mImg5GHzSeverity;
    private RelativeLayout mRly5_2GHzAdvices;

    /**
     * Must be non-null before onCreateView runs, either from setParams or from the saved state;
     * onCreateView dereferences it without a check.
     */
    private NetworkAdvicesParameters mParams;
    // The BroadcastReceiver that tracks network connectivity changes.
    private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseCloudcheckLogger.debug(TAG,
                    "Connectivity receiver has received a notification.");
            // All reachability logic is delegated, so this receiver only logs and forwards the
            // notification.
            mReachbilityHandler.handleReachability();
        }
    };
    /**
     * Routes a back click to the same broadcast that onBackPressed sends.
     */
    private View.OnClickListener mBackClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * The parameters go into a field, not into the arguments, so they survive recreation only
     * through onSaveInstanceState.
     */
    public static NetworkAdvicesFragment newInstance(NetworkAdvicesParameters param) {
        NetworkAdvicesFragment fragment = new NetworkAdvicesFragment();
        fragment.setParams(param);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        BaseCloudcheckLogger.debug(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.network_advices_fragment, null);

        IResourceProvider resManager = ResourceManager.getResourceProvider();
        mUiAdviceBuilder = new UIAdvicesRowBuilder(resManager);
        // Must run before any buildLayout call below, because those calls use the same builder.
        mUiAdviceBuilder.loadSeverityMap();
        // ----------------------------------------
        // Severity Support
        // ----------------------------------------

        mRltOverallAdvices = (LinearLayout) view.findViewById(R.id.rtl_overall_advices);
        mTxvOverallTitle = (TextView) view.findViewById(R.id.txv_overall_title);
        mTxvOverallTitle.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.overall_title));
        mTxvOverallSeverity = (TextView) view.findViewById(R.id.txv_severity_overall);
        mImgOveralSeverity = (ImageView) view.findViewById(R.id.img_severity_overall_icon);
        // After recreation the field is empty, since setParams is not called again, so the saved
        // Parcelable replaces it.
        if (savedInstanceState != null) {
            // reload the parameter
            mParams = savedInstanceState.getParcelable(ADVICES_PARAMS);
        }

        // Without an overall severity, the label and icon keep whatever the layout defines.
        if (mParams.hasSeverity()) {
            // Main severity
            setAggregatedSeverities(mTxvOverallSeverity, mImgOveralSeverity,
                    mParams.getSeverity());
        }
        // Only the overall container is needed here, so this can run before the band views are
        // looked up.
        updateOverallAdvices();

        mRly2GHzAdvices = (RelativeLayout) view.findViewById(R.id.rly_2ghz_title);
        mLyt2GHzAdvices = (LinearLayout) view.findViewById(R.id.rtl_24ghz_advices);
        mTxv2GHzlTitle = (TextView) view.findViewById(R.id.txv_24ghz_title);
        mTxv2GHzlTitle.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.title_2ghz));
        mTxv2GHzSeverity = (TextView) view.findViewById(R.id.txv_severity_2ghz);
        mImg2GHzSeverity = (ImageView) view.findViewById(R.id.img_severity_2ghz_icon);

        mRly5GHzAdvices = (RelativeLayout) view.findViewById(R.id.rly_5ghz_title);
        mLyt5GHzAdvices = (LinearLayout) view.findViewById(R.id.rtl_5ghz_advices);
        mTxv5GHzlTitle = (TextView) view.findViewById(R.id.txv_5ghz_title);
        mTxv5GHzlTitle.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.title_5ghz));
        mTxv5GHzSeverity = (TextView) view.findViewById(R.id.txv_severity_5ghz);
        mImg5GHzSeverity = (ImageView) view.findViewById(R.id.img_severity_5ghz_icon);

        mRly5_2GHzAdvices = (RelativeLayout) view.findViewById(R.id.rly_5ghz_2_title);
        mLyt5GHz2Advices = (LinearLayout) view.findViewById(R.id.rtl_5ghz_2_advices);
        mTxv5GHz2lTitle = (TextView) view.findViewById(R.id.txv_5ghz_2_title);
        mTxv5GHz2lTitle.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.title_5ghz_2));
        mTxv5GHz2Severity = (TextView) view.findViewById(R.id.txv_severity_5ghz_2);
        mImg5GHz2Severity = (ImageView) view.findViewById(R.id.img_severity_5ghz_2_icon);

        // Bands are hidden only when interface severities exist. If there are none, all three
        // sections stay visible with their layout defaults.
        if (mParams.hasInterfaceSeverity()) {
            //2GHz
            Severity interfaceSeverity = mParams.getSeverityPerInterface("Band2G");
            // A missing severity for a band hides both its title row and its advice list.
            if (interfaceSeverity != null) {
                setAggregatedSeverities(mTxv2GHzSeverity, mImg2GHzSeverity,
                        interfaceSeverity);
            } else {
                mRly2GHzAdvices.setVisibility(View.GONE);
                mLyt2GHzAdvices.setVisibility(View.GONE);
            }

            // 5GHz
            interfaceSeverity = mParams
                    .getSeverityPerInterface("Band5G");
            if (interfaceSeverity != null) {
                // On a tri-band router the first 5 GHz title is changed to tell it apart from the
                // second 5 GHz band; if no router info is available, the generic title stays.
                WifiDeviceSystemInfo wifiDeviceSystemInfo = Cloudcheck.APPLICATION.getWifiDeviceManager().getRouterSystemInfo();
                if (wifiDeviceSystemInfo != null && wifiDeviceSystemInfo.isTriBand()) {
                    mTxv5GHzlTitle.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.title_5ghz_1));
                }
                setAggregatedSeverities(mTxv5GHzSeverity, mImg5GHzSeverity, interfaceSeverity);
            } else {
                mRly5GHzAdvices.setVisibility(View.GONE);
                mLyt5GHzAdvices.setVisibility(View.GONE);
            }

            // 5GHz-2
            interfaceSeverity = mParams.getSeverityPerInterface("Band5G_2");
            if (interfaceSeverity != null) {
                setAggregatedSeverities(mTxv5GHz2Severity, mImg5GHz2Severity,
                        interfaceSeverity);
            } else {
                mRly5_2GHzAdvices.setVisibility(View.GONE);
                mLyt5GHz2Advices.setVisibility(View.GONE);
            }
        }
        // Runs after the visibility choices, so advice rows are still built for hidden bands.
        updateInterfacesAdvices();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseCloudcheckLogger.debug(TAG, "onDestroyView");
    }

    /**
     * The Parcelable stored here is read back in onCreateView under the same key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BaseCloudcheckLogger.debug(TAG, "onSaveInstanceState");
        // Save the parameter
        outState.putParcelable(ADVICES_PARAMS, mParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseCloudcheckLogger.debug(TAG, "onResume");
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(),
                "AdvicesScreen", TAG);

        // Registering in onResume and unregistering in onPause keep the receiver active only while
        // the screen is in the foreground.
        registerToReachability();
    }

    private void registerToReachability() {
        final ReachabilityManager manager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        // The receiver is registered before the manager is resumed and refreshed, so any
        // notification those calls send can already reach it.
        manager.registerReceiver(mConnectivityReceiver);
        // wakeup the manager
        manager.resume();
        manager.refreshAndNotify();
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseCloudcheckLogger.debug(TAG, "onPause");
        // Pairs with registerToReachability in onResume; leaving it out would keep this fragment's
        // receiver attached to the shared manager.
        unregisterFromReachability();
    }

    private void unregisterFromReachability() {
        final ReachabilityManager manager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        manager.unregisterReceiver(mConnectivityReceiver);
    }

    public void onBackPressed() {
        // Not a Fragment override; the back click listener calls it, and it works by broadcasting
        // a UI action rather than changing fragments itself.
        LocalBroadcastNotify.notifyUIAction(new StationsParam(
                UIActions.SHOW_STATIONS_SCREEN, false));
    }

    private void updateOverallAdvices() {
        // Overall advice rows are built into the container found in onCreateView, so this must run
        // after that lookup.
        List<String> lAdvices = mParams.getOverallAdvices();
        mUiAdviceBuilder.buildLayout(getActivity(), getLayoutInflater(null), mRltOverallAdvices, lAdvices);
    }

    private void updateInterfacesAdvices() {
        // The lists stay null when there is no interface advice, and every band's buildLayout
        // still runs with that null list.
        List<String> lAdvices2g = null;
        List<String> lAdvices5g = null;
        List<String> lAdvices5g2 = null;
        // The band keys must match those used for the severities in onCreateView.
        if (mParams.hasInterfaceAdvices()) {
            lAdvices2g = mParams.getAdvicesPerInterface("Band2G");
            lAdvices5g = mParams.getAdvicesPerInterface("Band5G");
            lAdvices5g2 = mParams.getAdvicesPerInterface("Band5G_2");
        }
        mUiAdviceBuilder.buildLayout(getActivity(), getLayoutInflater(null), mLyt2GHzAdvices, lAdvices2g);
        mUiAdviceBuilder.buildLayout(getActivity(), getLayoutInflater(null), mLyt5GHzAdvices, lAdvices5g);
        mUiAdviceBuilder.buildLayout(getActivity(), getLayoutInflater(null), mLyt5GHz2Advices, lAdvices5g2);
    }

    public NetworkAdvicesParameters getParams() {
        return mParams;
    }

    /**
     * Setting parameters after the view exists does not redraw it; the new values appear only when
     * onCreateView runs again.
     */
    public void setParams(NetworkAdvicesParameters param) {
        mParams = param;
    }

    private void setAggregatedSeverities(TextView ivTextSeverity, ImageView ivImageSeverity,
                                         Severity interfaceSeverity) {

        IResourceProvider resProvider = ResourceManager.getResourceProvider();
        // ACTION maps to red text and the high icon, INFO to green and the low icon, and WARN to
        // orange and the medium icon. Callers pass only non-null values: the bands are
        // null-checked first and the overall severity is guarded by hasSeverity.
        switch (interfaceSeverity) {
            case ACTION:
                ivTextSeverity.setText(resProvider
                        .getString(ResourceConstants.need_action_severity));
                ivTextSeverity.setTextColor(getResources().getColor(R.color.weldabex_red_4));
                ivImageSeverity.setImageDrawable(getResources().getDrawable(R.drawable.icondeviceseverity_high));
                break;
            case INFO:
                ivTextSeverity.setText(resProvider.getString(ResourceConstants.info_severity));
                ivTextSeverity.setTextColor(getResources().getColor(R.color.weldabex_green_2));
                ivImageSeverity.setImageDrawable(getResources().getDrawable(R.drawable.icondeviceseverity_low));
                break;
            case WARN:
                ivTextSeverity.setText(resProvider.getString(ResourceConstants.warning_severity));
                ivTextSeverity.setTextColor(getResources().getColor(R.color.weldabex_orange_1));
                ivImageSeverity.setImageDrawable(getResources().getDrawable(R.drawable.icondeviceseverity_medium));
                break;
            // Any other severity leaves the text and icon unchanged.
            default:
                break;
        }
    }

}
