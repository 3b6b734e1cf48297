/*
 * Shows the details of one Wi-Fi station: its name, type, IP address, vendor, mode, bandwidth, a
 * throughput bar, an overall advice severity and advice lists for each band. onCreateView looks up
 * the station in the StationsManager by the MAC address from the parameters and fills every view
 * from it. It then starts an asynchronous router system-info command, and that command's listener
 * later fills the "connected to" text. A stations-manager listener runs that command again after
 * each successful stations update, and a reachability receiver is active only between onResume and
 * onPause.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Severity;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.DetailedStationParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.StationsParam;
import com.weldabex.cloudcheck.smartifi.ui.views.MeasureBar;
import com.weldabex.cloudcheck.smartifi.ui.views.UIAdvicesRowBuilder;
import com.weldabex.cloudcheck.smartifi.wifidevice.IStationsManagerListener;
import com.weldabex.cloudcheck.smartifi.wifidevice.StationsManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.GetWifiDeviceSystemInfoCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.GetWifiDeviceSystemInfoResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.Station;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceSystemInfo;

import java.util.List;

/**
 * Screen for a single station; create it through newInstance so the parameters are set both as a
 * field and in the arguments bundle.
 */
public class StationDetailsFragment extends Fragment {
	public static final String TAG = "StationDetailsFragment";
	/**
	 * Bundle key under which the parameters are stored, so onCreateView can recover them after the
	 * system recreates the fragment with its no-argument constructor.
	 */
	private static final String ARG_PARAMS = "station_details_params";
	
    /**
     * Built when the fragment is constructed, so the application's reachability manager must
     * already exist by then; mConnectivityReceiver calls it on each broadcast.
     */
    private final ReachabilityHandler mReachbilityHandler = new DefaultReachbilityHandlerForFragments(Cloudcheck.APPLICATION.getSmartifiReachabilityManager());
    
	/**
	 * Screen states read by onBackPressed to decide whether a back press leaves for the stations
	 * screen.
	 */
	private enum UI_STATES {
		UI_STATE_UNKNOWN,
		UI_STATE_IDLE,
		UI_STATE_BLOCKING,
		UI_STATE_BLOCKING_DONE,
		UI_STATE_UNBLOCKING,
		UI_STATE_UNBLOCKING_DONE,
		UI_STATE_REESTABLISHLINK,
		UI_STATE_REESTABLISHLINK_DONE
    }

    /**
     * Last system info taken from a successful command result for a station that is not blocked;
     * only the command listener writes it.
     */
    private WifiDeviceSystemInfo wifiDeviceSystemInfo;
	/**
	 * Resolved in onCreateView by MAC address; the update methods and listeners dereference it
	 * without a null check.
	 */
	private Station mStation;
    private DetailedStationParameters mParams;
    
	private TextView mTxvStationIpTitle;
	private TextView mTxvStationIpValue;
	private TextView mTxvStationConnToTitle;
	private TextView mTxvStationConnToValue;
	private TextView mTxvStationVendorTitle;
	private TextView mTxvStationVendorValue;
	private TextView mTxvMode;
	private TextView mTxvBandwidth;

	private TextView mTxvSeverity;
	private ImageView mImgSeverity;
	private LinearLayout mSeverityLyt;
	private RelativeLayout mAdvicesLayout;
	private Button mBtnExtraInfo;
    private MeasureBar mMeasureBar;
    private MeasureBar mMeasureBarStationSleeping;
    private LinearLayout mPercentLayout;
    private TextView mTxvDeviceSleepingMessage;
    private LinearLayout mllDeviceSleeping;

	private RelativeLayout mAdvicesTileLayout;

	/**
	 * Builds the advice rows for each band; its severity map is loaded in onCreateView before any
	 * rows are built.
	 */
	private UIAdvicesRowBuilder mUiAdviceRowBuilder;
	private LinearLayout mRlt2GHzAdvices;
	private TextView mTxv2GHzlTitle;
	private RelativeLayout m2GRelativeLayout;

	private LinearLayout mRlt5GHzAdvices;
	private TextView mTxv5GHzlTitle;
	private RelativeLayout m5GRelativeLayout;

	private LinearLayout mRlt5GHz2Advices;
	private TextView mTxv5GHz2lTitle;
	private RelativeLayout m5G2RelativeLayout;
	
	/**
	 * Starts as IDLE, which is one of the states in which onBackPressed navigates away.
	 */
	private UI_STATES mCurrentState = UI_STATES.UI_STATE_IDLE;
	/**
	 * Kept in a field so the same instance is registered with ActionController and later
	 * unregistered from it.
	 */
	private GetWifiDeviceSystemInfoCommandListener mGetWifiDeviceSystemInfoCommandListener = new GetWifiDeviceSystemInfoCommandListener();
    private IStationsManagerListener mStationManagerListener = new StationsManagerListener();

	/**
	 * Sets the field so it can be used at once, and also stores the parameters in the arguments
	 * bundle as the copy that survives fragment recreation.
	 */
	public static StationDetailsFragment newInstance(DetailedStationParameters params) {
		StationDetailsFragment fragment = new StationDetailsFragment();
		fragment.setParams(params);
		Bundle args = new Bundle();
		args.putParcelable(ARG_PARAMS, params);
		fragment.setArguments(args);
		return fragment;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		BaseCloudcheckLogger.debug(TAG, "onCreateView");
  
	    View myView = inflater.inflate(R.layout.station_details_fragment, container, false);
		int maxPerformanceValue;
		int currentStationThroughput;
		int lastWeekStationThroughput;
		
        IResourceProvider provider = ResourceManager.getResourceProvider();
        
        StationsManager stationMgr = Cloudcheck.APPLICATION.getStationsManager();
        stationMgr.addListener(mStationManagerListener);
        
        // The field is empty after recreation by the system, so the parcelable saved by
        // newInstance is read back instead.
        if (mParams == null && getArguments() != null) {
            mParams = getArguments().getParcelable(ARG_PARAMS);
        }
        if( mParams != null ){
        	// The station comes from the shared StationsManager, not from the parameters, so the
        	// screen shows the manager's current station object.
        	mStation = stationMgr.getStationWithMacAddress(mParams.getStationMacAddress());
        }
              
        mUiAdviceRowBuilder = new UIAdvicesRowBuilder(provider);
        mUiAdviceRowBuilder.loadSeverityMap();
        
		mPercentLayout = (LinearLayout) myView.findViewById(R.id.speed_layout);
		mMeasureBar = (MeasureBar) myView.findViewById(R.id.measureBarStation);
		mTxvDeviceSleepingMessage = (TextView) myView.findViewById(R.id.device_sleeping_message);
		mMeasureBarStationSleeping = (MeasureBar) myView.findViewById(R.id.measureBarStationSleeping);
		mllDeviceSleeping = (LinearLayout) myView.findViewById(R.id.ll_device_sleeping_message);
		
		// Sets the scale of the measure bar; both the current and last-week throughput are drawn
		// against it.
		maxPerformanceValue = mParams.getMaxPerformanceValue();
        currentStationThroughput = mStation.getThruPut();
        // Last-week throughput is looked up for the band the station is connected to now, so a
        // station that changed band shows that band's history.
        String thruPutLastWeekForConnectionBand = Integer.toString(mStation.getThruPutLastWeekForConnectionBand(mStation.getConnectionBand()));
        String noValue = provider.getString(ResourceConstants.not_available);
        
        // Only the sleeping-message container is toggled here; mMeasureBarStationSleeping and
        // mTxvDeviceSleepingMessage are bound but not filled in this method.
        if(mStation.isSleeping()){
        	mllDeviceSleeping.setVisibility(View.VISIBLE);
        	
        }else{
        	mllDeviceSleeping.setVisibility(View.GONE);
        	
        }
        
        // The maximum is set before the current and last-week values, and all three come from the
        // same station snapshot.
        mMeasureBar.setMaxValue(maxPerformanceValue);
        mMeasureBar.setCurrentValueInKbps(currentStationThroughput);
        mMeasureBar.setLastWeekValueInKbps(Integer.valueOf(thruPutLastWeekForConnectionBand));
        
        mMeasureBar.setCurrentTimestamp(mStation.getRealtimeLastUpdateTimestamp());

		TextView txv = (TextView) myView.findViewById(R.id.station_name_title);
		TextView txv2 = (TextView) myView.findViewById(R.id.station_type_title);
		mTxvStationIpTitle = (TextView) myView.findViewById(R.id.station_ip_title);
		mTxvStationConnToTitle = (TextView) myView.findViewById(R.id.station_conn_to_title);

        TextView txv3 = (TextView) myView.findViewById(R.id.station_station_value);
        TextView txv4 = (TextView) myView.findViewById(R.id.station_type_value);
		mTxvStationIpValue = (TextView) myView.findViewById(R.id.station_ip_value);
		mTxvStationConnToValue = (TextView) myView.findViewById(R.id.station_conn_to_value);

		txv.setText(provider.getString(ResourceConstants.name));
		txv2.setText(provider.getString(ResourceConstants.type));
		mTxvStationIpTitle.setText(provider.getString(ResourceConstants.deviceid_ip));
		mTxvStationConnToTitle.setText(provider.getString(ResourceConstants.station_interface));

		// Each field falls back to the provider's not_available text when the station lacks that
		// value.
		txv3.setText(mStation.hasName() ? mStation.getName() : noValue);
		txv4.setText((mStation.hasType() ? mStation.getType() : noValue));
		mTxvStationIpValue.setText(mStation.hasIpAddress() ? mStation.getIpAddress() : noValue);

		mTxvStationVendorTitle = (TextView) myView.findViewById(R.id.station_vendor);
		mTxvStationVendorTitle.setText(provider.getString(ResourceConstants.vendor));
		mTxvStationVendorValue = (TextView) myView.findViewById(R.id.station_vendor_value);
		mTxvStationVendorValue.setText(mStation.hasVendor() ? mStation.getVendorName() : noValue);
		
		// Starts the asynchronous lookup; mTxvStationConnToValue stays unset until the command
		// listener gets STATE_DONE with a success.
		updateStationConnectedTo();
		
        txv =  (TextView) myView.findViewById(R.id.station_mode_title);
        txv.setText(provider.getString(ResourceConstants.mode));

        mTxvMode =  (TextView) myView.findViewById(R.id.station_mode_value);
        // The mode enum's name is used as a resource key; without a mode, the name of the
        // not_available constant is used as the key instead.
        mTxvMode.setText(provider.getString(mStation.getMode() != null ? mStation.getMode().name() : ResourceConstants.not_available.toString()));

        txv =  (TextView) myView.findViewById(R.id.station_bandwidth_title);
        txv.setText(provider.getString(ResourceConstants.bandwidth));

        mTxvBandwidth =  (TextView) myView.findViewById(R.id.station_bandwidth_value);
        // Same lookup as mode: the bandwidth enum name is the key, and BandwidthUnknown is the
        // fallback key.
        mTxvBandwidth.setText(provider.getString(mStation.getBandwidth() != null ? mStation.getBandwidth().name() : ResourceConstants.BandwidthUnknown.toString()));

        mAdvicesTileLayout = (RelativeLayout) myView.findViewById(R.id.network_adv_title_ly);
        txv =  (TextView) myView.findViewById(R.id.network_adv_title);
        txv.setText(provider.getString(ResourceConstants.network_advice));
        
        mTxvSeverity = (TextView) myView.findViewById(R.id.txv_severity_overall);
        mImgSeverity = (ImageView) myView.findViewById(R.id.img_severity_overall_icon);
		mAdvicesLayout = (RelativeLayout) myView.findViewById(R.id.rtl_advices);
		mSeverityLyt = (LinearLayout) myView.findViewById(R.id.severity_lyt);

		// Runs only after mSeverityLyt, mTxvSeverity and mImgSeverity are bound, because it writes
		// to all three.
		updateAggregatedSeverity();
		
		m2GRelativeLayout =  (RelativeLayout) myView.findViewById(R.id.rly_2ghz_title);
		mRlt2GHzAdvices = (LinearLayout) myView.findViewById(R.id.rtl_24ghz_advices);
		mTxv2GHzlTitle = (TextView)myView.findViewById(R.id.txv_24ghz_title);
		mTxv2GHzlTitle.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.title_2ghz));

		m5GRelativeLayout =  (RelativeLayout) myView.findViewById(R.id.rly_5ghz_title);
		mRlt5GHzAdvices = (LinearLayout) myView.findViewById(R.id.rtl_5ghz_advices);
		mTxv5GHzlTitle = (TextView)myView.findViewById(R.id.txv_5ghz_title);
		mTxv5GHzlTitle.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.title_5ghz));

		m5G2RelativeLayout =  (RelativeLayout) myView.findViewById(R.id.rly_5ghz_2_title);
		mRlt5GHz2Advices = (LinearLayout) myView.findViewById(R.id.rtl_5ghz_2_advices);
		mTxv5GHz2lTitle = (TextView)myView.findViewById(R.id.txv_5ghz_2_title);
		mTxv5GHz2lTitle.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.title_5ghz_2));

		// Runs after all three band titles and containers are bound, because it may hide them or
		// replace the first 5 GHz title.
		updateAdvices();

		mBtnExtraInfo = (Button) myView.findViewById(R.id.btnExtraInfo);
		mBtnExtraInfo.setText(provider.getString(ResourceConstants.extra_info));
		mBtnExtraInfo.setOnClickListener(mExtraInfoClickListener);

        return myView;
    }
    
	/**
	 * Not a Fragment override, so the host must call it. A back press leads to the stations screen
	 * only in IDLE, BLOCKING_DONE or REESTABLISHLINK_DONE; in any other state it is ignored.
	 */
	public void onBackPressed() {
		boolean hide = false;

		hide = (mCurrentState == UI_STATES.UI_STATE_BLOCKING_DONE
				|| mCurrentState == UI_STATES.UI_STATE_REESTABLISHLINK_DONE
                || mCurrentState == UI_STATES.UI_STATE_IDLE);

        if (hide) {
            StationsManager stationMgr = Cloudcheck.APPLICATION.getStationsManager();
            StationsParam stationParams;

            stationParams = new StationsParam(UIActions.SHOW_STATIONS_SCREEN, false);
            // Stations are re-sorted and their listeners notified before the navigation broadcast
            // is sent.
            stationMgr.sortAndNotify();
            LocalBroadcastNotify.notifyUIAction(stationParams);
        }
	}

    @Override
	public void onDestroyView() {
		super.onDestroyView();

		BaseCloudcheckLogger.debug(TAG, "onDestroyView");

        ActionController.INSTANCE.unregisterListener(mGetWifiDeviceSystemInfoCommandListener);
        Cloudcheck.APPLICATION.getStationsManager().removeListener(mStationManagerListener);

		BaseCloudcheckLogger.debug(TAG, "--onDestroyView");
	}
    
    @Override
    public void onResume() {
		super.onResume();
		BaseCloudcheckLogger.debug(TAG, "onResume");
		GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "StationDetailsScreen", TAG);
		registerToReachability();
    }
    
    /**
     * The receiver is registered before refreshAndNotify is called, so any notification that call
     * raises reaches mConnectivityReceiver.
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
     * Only removes the receiver; it does not pause the reachability manager that
     * registerToReachability resumed.
     */
    private void unregisterFromReachability() {
        ReachabilityManager smartifiReachabilityManager = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        smartifiReachabilityManager.unregisterReceiver(mConnectivityReceiver);
    }

	private void setParams(DetailedStationParameters params) {
		this.mParams = params;
	}
	
	/**
	 * A null severity hides the layout with INVISIBLE rather than GONE, so the space it takes
	 * stays reserved.
	 */
	private void updateAggregatedSeverity(){
		Severity severity =  mStation.getAdviceSeverity();
		if(severity != null){
			mSeverityLyt.setVisibility(View.VISIBLE);
			setAggregatedSeverity(mTxvSeverity, mImgSeverity, severity);
		}else{
			mSeverityLyt.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * A band counts as bad when its advice key list is non-null and non-empty. The whole advice
	 * section is hidden if the station is blocked or no band is bad. For example, with 2 keys for
	 * Band2G, an empty list for Band5G and null for Band5G_2, only the 2 GHz rows are built and
	 * the two 5 GHz blocks are set to GONE. Rows for bad bands are still built while the station
	 * is blocked, but they sit inside the hidden section.
	 */
	private void updateAdvices(){

		List<String> gAdviceKeys = mStation.getAdvicesForBand("Band2G");
		List<String> aAdviceKeys = mStation.getAdvicesForBand("Band5G");
		List<String> aDvanceBand2Keys = mStation.getAdvicesForBand("Band5G_2");
		boolean bad2G = (gAdviceKeys != null) && (gAdviceKeys.size() != 0);
		boolean bad5G= (aAdviceKeys != null) && (aAdviceKeys.size() != 0);
		boolean bad5G_2 = (aDvanceBand2Keys != null) && (aDvanceBand2Keys.size() != 0);
		boolean noAdvices = true;
		
		if (bad2G || bad5G || bad5G_2) {
			noAdvices = false;
		}

		if (mStation.isBlocked() || noAdvices) {
			mAdvicesLayout.setVisibility(View.GONE);
			mAdvicesTileLayout.setVisibility(View.GONE);
		} else {
			mAdvicesLayout.setVisibility(View.VISIBLE);
			mAdvicesTileLayout.setVisibility(View.VISIBLE);
		}
		
		if(bad2G){
			mUiAdviceRowBuilder.buildLayout(getActivity(), getLayoutInflater(null), mRlt2GHzAdvices, gAdviceKeys);
		}else{
			m2GRelativeLayout.setVisibility(View.GONE);
			mRlt2GHzAdvices.setVisibility(View.GONE);
		}
		if(bad5G){
			// Uses the router info cached by the Wi-Fi device manager, not the result of this
			// screen's command. On a tri-band router the first 5 GHz block is retitled so it is
			// told apart from Band5G_2.
			WifiDeviceSystemInfo systemInfo = Cloudcheck.APPLICATION.getWifiDeviceManager().getRouterSystemInfo();
			if(systemInfo != null && systemInfo.isTriBand()){
				mTxv5GHzlTitle.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.title_5ghz_1));
			}

			mUiAdviceRowBuilder.buildLayout(getActivity(), getLayoutInflater(null), mRlt5GHzAdvices, aAdviceKeys);
		}else{
			m5GRelativeLayout.setVisibility(View.GONE);
			mRlt5GHzAdvices.setVisibility(View.GONE);
		}
		if(bad5G_2){
			mUiAdviceRowBuilder.buildLayout(getActivity(), getLayoutInflater(null), mRlt5GHz2Advices, aDvanceBand2Keys);
		}else{
			m5G2RelativeLayout.setVisibility(View.GONE);
			mRlt5GHz2Advices.setVisibility(View.GONE);
		}
	}

	/**
	 * Registers the listener before executing the command, so a result that arrives quickly is not
	 * missed. Called from onCreateView and again after each successful stations update; each run
	 * ends in a single unregistration by the listener.
	 */
	private void updateStationConnectedTo() {
        ActionController.INSTANCE.registerListener(mGetWifiDeviceSystemInfoCommandListener, MonitoredAction.ACTION_WIFIDEVICE_GET_SYSTEM_INFO);
		GetWifiDeviceSystemInfoCommand getWifiDeviceSystemInfoCommand = new GetWifiDeviceSystemInfoCommand();
		getWifiDeviceSystemInfoCommand.executeInParallel();
	}
	
    /**
     * Produces the band label followed by the SSID in parentheses. Example: a station band of
     * "band5g" (compared ignoring case) on a tri-band router gives the band_5HGz_1 label, then "
     * (", the SSID for Band5G, then ")". A null band, a null response or an unknown band gives the
     * not_available text.
     */
    private String buildConnectedToString(final WifiDeviceSystemInfo response)
    {
    	StringBuilder strBld = new StringBuilder();
        IResourceProvider provider = ResourceManager.getResourceProvider();

        if (mStation.getConnectionBand() != null && response != null) {
            if (mStation.getConnectionBand().equalsIgnoreCase("Band2G")) {
                strBld.append(provider.getString(ResourceConstants.band_2_4HGz));
                strBld.append(" (");
                strBld.append(response.getSsidForConnectionBand("Band2G"));
                strBld.append(")");
            } else if (mStation.getConnectionBand().equalsIgnoreCase("Band5G")) {
            	
            	if(response.isTriBand()){
            		 strBld.append(provider.getString(ResourceConstants.band_5HGz_1));
            	}else{
            		strBld.append(provider.getString(ResourceConstants.band_5HGz));
            	}
            	                
                strBld.append(" (");
                strBld.append(response.getSsidForConnectionBand("Band5G"));
                strBld.append(")");
            } 
            else if (mStation.getConnectionBand().equalsIgnoreCase("Band5G_2")) {

               strBld.append(provider.getString(ResourceConstants.band_5HGz_2));
               
               strBld.append(" (");
               strBld.append(response.getSsidForConnectionBand("Band5G_2"));
               strBld.append(")");
           } 
            else {
                strBld.append(provider.getString(ResourceConstants.not_available));
            }
        } else {
            strBld.append(provider.getString(ResourceConstants.not_available));
        }
        
        return strBld.toString();
    }
	
	/**
	 * Maps ACTION, WARN and INFO to a text, a color and an icon; any other severity leaves the
	 * views unchanged. The only caller passes a non-null severity, so the switch never receives
	 * null.
	 */
	private void setAggregatedSeverity(TextView txv,ImageView mImg ,
									   Severity severity) {
		
		IResourceProvider provider = ResourceManager.getResourceProvider();
		
		switch (severity) {
			case ACTION: {
				txv.setText(provider.getString(ResourceConstants.need_action_severity));
				txv.setTextColor(getResources()
						.getColor(R.color.weldabex_red_4));
				mImg.setImageDrawable(getResources().getDrawable(R.drawable.icondeviceseverity_high));
				}
			break;
			case WARN: {
				txv.setText(provider.getString(ResourceConstants.warning_severity));
				txv.setTextColor(getResources()
						.getColor(R.color.weldabex_orange_1));
				mImg.setImageDrawable(getResources().getDrawable(R.drawable.icondeviceseverity_medium));
				}
			break;
			case INFO: {
				txv.setText(provider.getString(ResourceConstants.info_severity));
				txv.setTextColor(getResources().getColor(R.color.weldabex_green_2));
				mImg.setImageDrawable(getResources().getDrawable(R.drawable.icondeviceseverity_low));
				}
			break;
		}
	}

    /**
     * Requests the extra-info screen by broadcast, identifying the station by its MAC address.
     */
    private View.OnClickListener mExtraInfoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			BaseCloudcheckLogger.info(TAG, "User has pressed extra info.");
			
			LocalBroadcastNotify.notifyUIAction(new DetailedStationParameters(UIActions.SHOW_DEVICE_EXTRA_INFO_SCREEN, mStation.getMacAddress()));

		}
	};
	
	/**
	 * Handles one command at a time: on STATE_DONE or STATE_ERROR it unregisters, so later
	 * system-info results are not received until updateStationConnectedTo registers again. On
	 * success, a blocked station shows not_available. A failed response or error is only logged
	 * and leaves the text as it was.
	 */
	private class GetWifiDeviceSystemInfoCommandListener implements IActionStatusListener<GetWifiDeviceSystemInfoResponse> {
		@Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, GetWifiDeviceSystemInfoResponse response) {
			if (state == ActionController.State.STATE_DONE) {
                // Unregisters before the response is read, so the listener is removed even if the
                // response handling below throws.
                ActionController.INSTANCE.unregisterListener(mGetWifiDeviceSystemInfoCommandListener, MonitoredAction.ACTION_WIFIDEVICE_GET_SYSTEM_INFO);
				if (response.isSuccess()) {
					if (!mStation.isBlocked()) {
						wifiDeviceSystemInfo = response.getData();
						mTxvStationConnToValue.setText(buildConnectedToString(response.getData()));
					} else {
                        IResourceProvider provider = ResourceManager.getResourceProvider();
						mTxvStationConnToValue.setText(provider.getString(ResourceConstants.not_available));
					}
				} else {
					BaseCloudcheckLogger.debug(TAG, "Failed to get router system info.");
				}
			} else if (state == ActionController.State.STATE_ERROR) {
				BaseCloudcheckLogger.debug(TAG, "Failed to get router system info.");
                ActionController.INSTANCE.unregisterListener(mGetWifiDeviceSystemInfoCommandListener, MonitoredAction.ACTION_WIFIDEVICE_GET_SYSTEM_INFO);
			}	
		}
	}
    
    /**
     * Alert that cannot be cancelled; its single button resets the whole application instead of
     * just closing the dialog.
     */
    private void needToRebootAlert(){
    	AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
		
		alertBuilder.setTitle(ResourceManager.getResourceProvider().getString(ResourceConstants.user_consent_not_found));
		
		alertBuilder.setMessage(ResourceManager.getResourceProvider().getString(ResourceConstants.consent_not_found_desc))
				.setCancelable(false).setNeutralButton(ResourceManager.getResourceProvider().getString(ResourceConstants.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Cloudcheck.APPLICATION.reset();
						
					}
				});
		
		AlertDialog alert = alertBuilder.create();
		alert.show();
    }
    
    /**
     * Same title as needToRebootAlert but a different message; its button only dismisses the
     * dialog.
     */
    private void PermissionNotFoundAlert(){
    	AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
		
		alertBuilder.setTitle(ResourceManager.getResourceProvider().getString(ResourceConstants.user_consent_not_found));
		
		alertBuilder.setMessage(ResourceManager.getResourceProvider().getString(ResourceConstants.user_consent_not_found_connection_issues))
				.setCancelable(false).setNeutralButton(ResourceManager.getResourceProvider().getString(ResourceConstants.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						
					}
				});
		
		AlertDialog alert = alertBuilder.create();
		alert.show();
    }

	/**
	 * Of all these callbacks, only didUpdateStationsWithSuccess does any work; the others are
	 * empty.
	 */
	private class StationsManagerListener implements IStationsManagerListener {

		@Override
		public void didStartUpdateStation() {
		}

		@Override
		public void didUpdateStationWithSuccess() {
		}

		@Override
		public void didUpdateStationWithError(int errorCode) {
		}

		@Override
		public void didUpdateStationsStart() {
		}

		@Override
		public void didUpdateStationsWithSuccess() {
			// isAdded guards against getActivity returning null once the fragment is detached. The
			// work is posted to the UI thread because the callback's thread is not known here.
			if (isAdded()) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updateStationConnectedTo();
					}
				});
			}
		}

		@Override
		public void didUpdateStationsWithError(int errorCode) {
		}

		@Override
		public void didUpdateStationsWithProgress() {
		}

		@Override
		public void didCancelStationsUpdate() {
		}

		@Override
		public void didSortStations() {
		}

		@Override
		public void didGetBroadbandSpeedWithSuccess(long speed, int downloadSizeBytes) {
		}
	}

	/**
	 * Active only between onResume and onPause; it passes every broadcast it receives to
	 * mReachbilityHandler without reading the intent.
	 */
	private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
			BaseCloudcheckLogger.debug(TAG, "Connectivity receiver has received a notification.");
            mReachbilityHandler.handleReachability();
        }
    };
}
