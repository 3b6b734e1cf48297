/*
 * Shows a detail screen for one Wi-Fi station, looked up by MAC address, and substitutes the
 * localized "not available" string for any field the station lacks. newInstance takes the station
 * snapshot through setParams before the fragment is attached, so onCreateView only reads fields
 * that were already set. For an unblocked station the "connected to" value arrives later:
 * updateStationConnectedTo registers a listener with ActionController and starts a system-info
 * command, and when the command finishes the listener writes the band and SSID into the shared
 * TextView. While the fragment is resumed, a connectivity receiver passes reachability
 * notifications to a shared handler.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.utils.BaseUtils;
import com.weldabex.cloudcheck.smartifi.DefaultReachbilityHandlerForFragments;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.ReachabilityHandler;
import com.weldabex.cloudcheck.smartifi.ReachabilityManager;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.DetailedStationParameters;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.GetWifiDeviceSystemInfoCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.GetWifiDeviceSystemInfoResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.Station;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceSystemInfo;

public class StationExtraInfoFragment extends Fragment {
    /**
     * Used both as the log tag and as the fragment-manager tag that onBackPressed looks up to
     * remove the fragment.
     */
    public static final String TAG = "StationExtraInfoFragment";

    /// UI
    private TextView mTxvStationConnToValue;

    /// Members
    private DetailedStationParameters mParams;
    /**
     * Snapshot taken once in setParams; it stays null when the stations manager has no station
     * with the given MAC, and then every value on screen shows "not available".
     */
    private Station mStation;
    /**
     * Built against the application's reachability manager; the connectivity receiver below
     * delegates every notification to it.
     */
    private final ReachabilityHandler mReachbilityHandler = new DefaultReachbilityHandlerForFragments(Cloudcheck.APPLICATION.getSmartifiReachabilityManager());
    /**
     * One shared instance, so the exact object registered in updateStationConnectedTo is the one
     * the unregister calls remove.
     */
    private GetRouterSystemInfoCommandListener mGetRouterSystemInfoCommandListener = new GetRouterSystemInfoCommandListener();


    /**
     * This is the only shown path that sets mParams and mStation; a fragment constructed any other
     * way has both null.
     */
    public static StationExtraInfoFragment newInstance(DetailedStationParameters params) {
        StationExtraInfoFragment fragment = new StationExtraInfoFragment();
        fragment.setParams(params);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseCloudcheckLogger.debug(TAG, "onCreateView");
        View v = inflater.inflate(R.layout.station_extra_info_fragment, container, false);

        IResourceProvider resourceProvider = ResourceManager.getResourceProvider();
        final String notAvailable = resourceProvider.getString(ResourceConstants.not_available);
        // Suffix for signal readings, for example an RSSI of -65 is shown as "-65 (" followed by
        // the localized dbm string and ")".
        final String dBm = " (" + resourceProvider.getString(ResourceConstants.dbm) + ")";

        TextView stationNameTitle = v.findViewById(R.id.station_name_title);
        TextView stationTypeTitle = v.findViewById(R.id.station_type_title);
        TextView stationVendorTitle = v.findViewById(R.id.station_vendor_title);
        TextView stationIpTitle = v.findViewById(R.id.station_ip_title);
        TextView stationConnToTitle = v.findViewById(R.id.station_conn_to_title);
        TextView stationMacTitle = v.findViewById(R.id.station_mac_title);
        TextView stationRssiTitle = v.findViewById(R.id.station_rssi_title);
        TextView stationNoiseTitle = v.findViewById(R.id.station_noise_title);
        TextView stationLastUpdateTitle = v.findViewById(R.id.station_last_upd_title);

        TextView txvStationStationValue = v.findViewById(R.id.station_station_value);
        TextView txvStationTypeValue = v.findViewById(R.id.station_type_value);
        TextView txvStationVendorValue = v.findViewById(R.id.station_vendor_value);
        TextView txvStationIpValue = v.findViewById(R.id.station_ip_value);
        mTxvStationConnToValue = v.findViewById(R.id.station_conn_to_value);
        TextView txvStationMacValue = v.findViewById(R.id.station_mac_value);
        TextView txvStationRssiValue = v.findViewById(R.id.station_rssi_value);
        TextView txvStationNoiseValue = v.findViewById(R.id.station_noise_value);
        TextView txvStationLastUpdateValue = v.findViewById(R.id.station_last_upd_value);

        TextView stationModeTitle = v.findViewById(R.id.station_mode_title);
        TextView txvStationModeValue = v.findViewById(R.id.station_mode_value);
        TextView stationBandwidthTitle = v.findViewById(R.id.station_bandwidth_title);
        TextView txvStationBandwidthValue = v.findViewById(R.id.station_bandwidth_value);

        stationNameTitle.setText(resourceProvider.getString(ResourceConstants.name));
        stationTypeTitle.setText(resourceProvider.getString(ResourceConstants.type));
        stationVendorTitle.setText(resourceProvider.getString(ResourceConstants.vendor));
        stationIpTitle.setText(resourceProvider.getString(ResourceConstants.deviceid_ip));
        stationConnToTitle.setText(resourceProvider.getString(ResourceConstants.station_interface));
        stationMacTitle.setText(resourceProvider.getString(ResourceConstants.mac));
        stationRssiTitle.setText(resourceProvider.getString(ResourceConstants.rssi));
        stationNoiseTitle.setText(resourceProvider.getString(ResourceConstants.noise_level));
        stationLastUpdateTitle.setText(resourceProvider.getString(ResourceConstants.last_update));
        stationBandwidthTitle.setText(resourceProvider.getString(ResourceConstants.bandwidth));
        stationModeTitle.setText(resourceProvider.getString(ResourceConstants.mode));

        // No station was found for the MAC, so every value field gets the placeholder and no
        // system-info request is started.
        if (mStation == null) {
            txvStationStationValue.setText(notAvailable);
            txvStationTypeValue.setText(notAvailable);
            txvStationVendorValue.setText(notAvailable);
            txvStationMacValue.setText(notAvailable);
            txvStationLastUpdateValue.setText(notAvailable);
            txvStationIpValue.setText(notAvailable);
            txvStationRssiValue.setText(notAvailable);
            txvStationNoiseValue.setText(notAvailable);
            mTxvStationConnToValue.setText(notAvailable);
            txvStationModeValue.setText(notAvailable);
            txvStationBandwidthValue.setText(notAvailable);
        } else {
            // Both branches show name, type, vendor, MAC, last update, mode and bandwidth. Only an
            // unblocked station also shows IP, RSSI and noise, and only it starts the asynchronous
            // "connected to" lookup.
            if (!mStation.isBlocked()) {
                txvStationStationValue.setText(mStation.hasName() ? mStation.getName() : notAvailable);
                txvStationTypeValue.setText(mStation.hasType() ? mStation.getType() : notAvailable);
                txvStationVendorValue.setText(mStation.hasVendor() ? mStation.getVendorName() : notAvailable);
                // MAC is written without an availability check, unlike the other fields.
                txvStationMacValue.setText(mStation.getMacAddress());
                txvStationLastUpdateValue.setText(
                        mStation.hasRealtimeLastUpdateTimestamp() ? BaseUtils.getTimeString(mStation.getRealtimeLastUpdateTimestamp()) :notAvailable);

                // The enum constant's name is passed as a string key to the resource provider, so
                // each mode (and, on the next line, each bandwidth) constant is shown through its
                // matching localized string.
                txvStationModeValue.setText(mStation.getMode() != null ? resourceProvider.getString(mStation.getMode().name()) : notAvailable);
                txvStationBandwidthValue.setText(mStation.getBandwidth() != null ? resourceProvider.getString(mStation.getBandwidth().name()) : notAvailable);

                txvStationIpValue.setText(mStation.hasIpAddress() ? mStation.getIpAddress() : notAvailable);

                // Only strictly negative readings count as dBm values, for example -70 is shown
                // with the suffix while 0 or any positive number shows "not available"; the noise
                // reading below follows the same rule.
                final String rssiValueToShow = mStation.getRssi() < 0 ? String.valueOf(mStation.getRssi()) + dBm : notAvailable;
                txvStationRssiValue.setText(rssiValueToShow);

                final String noiseValueToShow = mStation.getNoise() < 0 ? String.valueOf(mStation.getNoise()) + dBm : notAvailable;
                txvStationNoiseValue.setText(noiseValueToShow);

                // The "connected to" field keeps its layout text until the system-info listener
                // fills it in.
                updateStationConnectedTo();

            } else {
                txvStationStationValue.setText(mStation.hasName() ? mStation.getName() : notAvailable);
                txvStationTypeValue.setText(mStation.hasType() ? mStation.getType() : notAvailable);
                txvStationVendorValue.setText(mStation.hasVendor() ? mStation.getVendorName() : notAvailable);
                txvStationMacValue.setText(mStation.getMacAddress());
                txvStationLastUpdateValue.setText(
                        mStation.hasRealtimeLastUpdateTimestamp() ?
                                BaseUtils.getTimeString(mStation.getRealtimeLastUpdateTimestamp()) : notAvailable);

                txvStationModeValue.setText(mStation.getMode() != null ? resourceProvider.getString(mStation.getMode().name()) : notAvailable);
                txvStationBandwidthValue.setText(mStation.getBandwidth() != null ? resourceProvider.getString(mStation.getBandwidth().name()) : notAvailable);

                txvStationIpValue.setText(notAvailable);
                txvStationRssiValue.setText(notAvailable);
                txvStationNoiseValue.setText(notAvailable);
                // A blocked station never triggers the lookup, so its "connected to" value is
                // fixed here.
                mTxvStationConnToValue.setText(notAvailable);
            }
        }

        return v;

    }



    /**
     * This is not a Fragment override, so the host has to call it. It broadcasts parameters
     * carrying the same MAC, max performance value and boost flag so that the detailed device
     * screen is shown again. It then removes whatever fragment is registered under TAG in the
     * application's fragment manager.
     */
    public void onBackPressed() {
        LocalBroadcastNotify.notifyUIAction(new DetailedStationParameters(
                UIActions.SHOW_DETAILED_DEVICE_SCREEN, mParams.getStationMacAddress(),
                mParams.getMaxPerformanceValue(),mParams.isBoostStarted() ));
        FragmentManager fragmentManager = Cloudcheck.APPLICATION.getFragmentManager();
        Fragment fragment =fragmentManager.findFragmentByTag(TAG);
        fragmentManager.beginTransaction().remove(fragment).commit();
    }


    @Override
    public void onResume() {
        super.onResume();
        BaseCloudcheckLogger.debug(TAG, "onResume");
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "StationExtraInfoScreen", TAG);
        // Pairs with the unregister in onPause, so connectivity notifications are handled only
        // while the screen is resumed.
        registerToReachability();
    }

    private void registerToReachability() {
        ReachabilityManager smartifiReachabilityManager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        // The receiver is registered before the manager is resumed and asked to refresh and
        // notify, so that the notification refresh produces can be delivered to this fragment.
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

    private void unregisterFromReachability() {
        // Only the receiver is removed here; the manager resumed in registerToReachability is not
        // paused by this fragment.
        Cloudcheck.APPLICATION.getSmartifiReachabilityManager().unregisterReceiver(mConnectivityReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseCloudcheckLogger.debug(TAG, "onDestroy");
        // Removes the system-info listener if the command has not reported yet, so that a late
        // result does not write into the TextView of a destroyed view.
        ActionController.INSTANCE.unregisterListener(mGetRouterSystemInfoCommandListener);
    }

    private void setParams(DetailedStationParameters params) {
        // The station is read once here; later changes in the stations manager are not reflected
        // on this screen.
        mStation = Cloudcheck.APPLICATION.getStationsManager().getStationWithMacAddress(params.getStationMacAddress());
        mParams = params;
    }

    private void updateStationConnectedTo() {
        // The listener is registered before the command starts, so its DONE or ERROR status change
        // cannot fire with nobody listening.
        ActionController.INSTANCE.registerListener(mGetRouterSystemInfoCommandListener, MonitoredAction.ACTION_WIFIDEVICE_GET_SYSTEM_INFO);
        new GetWifiDeviceSystemInfoCommand().executeInParallel();
    }

    /**
     * Builds "<band label> (<SSID for that band>)" from the station's connection band, compared
     * case-insensitively. For example, "Band5G" on a tri-band device gives the band_5HGz_1 label
     * followed by " (" + SSID + ")". A null station, band or data gives "not available", and a
     * band value other than the three handled gives an empty string.
     */
    private String buildConnectedToString(WifiDeviceSystemInfo data) {
        StringBuilder str = new StringBuilder();
        final IResourceProvider resourceProvider = ResourceManager.getResourceProvider();
        if (mStation != null && mStation.getConnectionBand() != null && data != null) {
            if (mStation.getConnectionBand().equalsIgnoreCase("Band2G")) {
                str.append(resourceProvider.getString(ResourceConstants.band_2_4HGz)).append(" (").append(data.getSsidForConnectionBand("Band2G")).append(")");

            } else if (mStation.getConnectionBand().equalsIgnoreCase("Band5G")) {
                // A tri-band device has two 5 GHz radios, so "Band5G" is labelled as the first of
                // them; on a dual-band device the plain 5 GHz label is used.
                if (data.isTriBand()) {
                    str.append(resourceProvider.getString(ResourceConstants.band_5HGz_1));
                } else {
                    str.append(resourceProvider.getString(ResourceConstants.band_5HGz));
                }
                str.append(" (").append(data.getSsidForConnectionBand("Band5G")).append(")");
            } else if (mStation.getConnectionBand().equalsIgnoreCase("Band5G_2")) {
                str.append(resourceProvider.getString(ResourceConstants.band_5HGz_2));
                str.append(" (").append(data.getSsidForConnectionBand("Band5G_2")).append(")");
            }
        } else {
            str.append(resourceProvider.getString(ResourceConstants.not_available));
        }

        return str.toString();
    }

    /**
     * Fills in the "connected to" value once the router system info arrives.
     */
    private class GetRouterSystemInfoCommandListener implements IActionStatusListener<GetWifiDeviceSystemInfoResponse> {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, GetWifiDeviceSystemInfoResponse response) {
            // On DONE the listener unregisters before it inspects the response. An unsuccessful
            // response is only logged and leaves the "connected to" text unchanged.
            if(state == ActionController.State.STATE_DONE){
                // we can unregister now
                ActionController.INSTANCE.unregisterListener(mGetRouterSystemInfoCommandListener, MonitoredAction.ACTION_WIFIDEVICE_GET_SYSTEM_INFO);
                if (response.isSuccess()) {
                    // The blocked flag is checked again when the result arrives, and a blocked
                    // station gets the placeholder instead of the band string.
                    if (!mStation.isBlocked()) {
                        mTxvStationConnToValue.setText(buildConnectedToString(response.getData()));
                    } else {
                        IResourceProvider resourceProvider = ResourceManager.getResourceProvider();
                        final String notAvailable = resourceProvider.getString(ResourceConstants.not_available);
                        mTxvStationConnToValue.setText(notAvailable);
                    }
                } else {
                    BaseCloudcheckLogger.debug(TAG, "Failed to get router system info.");
                }
            } else if (state == ActionController.State.STATE_ERROR){
                // On ERROR the listener also unregisters, so it never stays registered after a
                // terminal state.
                BaseCloudcheckLogger.debug(TAG, "Failed to get router system info.");
                // we can unregister now
                ActionController.INSTANCE.unregisterListener(mGetRouterSystemInfoCommandListener, MonitoredAction.ACTION_WIFIDEVICE_GET_SYSTEM_INFO);
            }
        }
    }

    /**
     * Broadcast receiver in order to get connectivity updates.
     */
    private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseCloudcheckLogger.debug(TAG, "Connectivity receiver has received a notification.");
            // Each connectivity broadcast is passed to the shared reachability handler, which
            // decides how this fragment reacts.
            mReachbilityHandler.handleReachability();
        }
    };
}
