/*
 * Shows a router's home screen: the router model and a picker of its access points, the broadband
 * speed and ISP name, a count of network recommendations, a boost button, and a list of connected
 * stations. On resume it checks data collection consent, then fetches router system info, the
 * offer and overall recommendations. The recommendations result starts the stations update, and
 * its success requests connection info, which fills the ISP bar. Each command reports to a
 * listener that is registered just before it runs and unregisters itself at its end state. A
 * nested ViewModel carries router info, the device list and refresh signals after an access point
 * switch.
 */
package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.DownloadSpeedTestResult;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.cobranding.ui.AdvancedSettingsFragment;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.ConsentsManager;
import com.weldabex.cloudcheck.smartifi.DefaultReachbilityHandlerForFragments;
import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.ReachabilityHandler;
import com.weldabex.cloudcheck.smartifi.ReachabilityManager;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.flow.smartifiswitchap.SmartifiSwitchAp;
import com.weldabex.cloudcheck.smartifi.models.IpAndBssids;
import com.weldabex.cloudcheck.smartifi.offer.manager.OfferManager;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.server.commands.GetConnectionCommand;
import com.weldabex.cloudcheck.smartifi.server.commands.GetOverallRecommendationsCommand;
import com.weldabex.cloudcheck.smartifi.server.responses.GetConnectionResult;
import com.weldabex.cloudcheck.smartifi.server.responses.GetOverallRecommendationsResult;
import com.weldabex.cloudcheck.smartifi.server.responses.data.ConnectionInfo;
import com.weldabex.cloudcheck.smartifi.server.responses.data.GeneralWifiResult;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Severity;
import com.weldabex.cloudcheck.smartifi.ui.DevicesSpinnerAdapter;
import com.weldabex.cloudcheck.smartifi.ui.ResumedNetworkListRecyclerViewAdapter;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIActions;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.DetailedStationParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.NetworkAdvicesParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SomethingWentWrongParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.StationsParam;
import com.weldabex.cloudcheck.smartifi.ui.views.MeasureBar;
import com.weldabex.cloudcheck.smartifi.utils.Utils;
import com.weldabex.cloudcheck.smartifi.wifidevice.IStationsManagerListener;
import com.weldabex.cloudcheck.smartifi.wifidevice.StationsManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.DeviceInfoListCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.GetConnectionInfoDetailCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.GetWifiDeviceSystemInfoCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.WifiDeviceRunDownloadSpeedTestCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.GetConnectionInfoDetailResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.GetWifiDeviceSystemInfoResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.RunDownloadSpeedTestResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.Station;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WANInfo;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceSystemInfo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Each network call follows one order: a listener is registered with ActionController, the command
 * is run, and the listener removes itself in its DONE or ERROR branch. A maintainer adding a
 * request must keep that pairing, or stale listeners will fire on later runs of the same action.
 */
public class StationsFragment extends Fragment {

    public static final String TAG = "StationsFragment";

    /**
     * Set only by newInstance and not stored in the arguments Bundle. A fragment rebuilt by the
     * no-argument constructor has null here, which onResume allows for.
     */
    private StationsParam mParams;

    /**
     * Built once per instance in the constructor. mConnectivityReceiver hands every reachability
     * broadcast to it.
     */
    private final ReachabilityHandler mReachbilityHandler;
    /**
     * Last week's download speed in kbps, taken from the overall recommendations result. It stays
     * at -1 until that result arrives, so the max() in updateISPPerformanceValue then falls back
     * to the real speed.
     */
    private int mLastWeekWanSpeed = -1;

    private ListView mLvStations;
    private StationsAdapter mLvStationsAdapter;
    private Button mUpdateResultButton;
    private TextView mStartBoostButton;
    private TextView mStationsTitleCount;
    private TextView mTxvWifiDeviceName;
    private TextView mTxvOverallCount;
    /**
     * Popup that lists the router's access points. It is built in setBSSIDListSpinnerView and gets
     * its adapter from the first device list.
     */
    ListPopupWindow mBssidList;
    private TextView mDevicesTextView;
    /**
     * Holds the last toast so showMessage can cancel it before showing the next one.
     */
    private Toast mToast;
    private ProgressBar mPgrUpdateResults;
    private ProgressBar mPgrUpdateDevicesList;
    private RelativeLayout mRlAdvices;
    private RelativeLayout mRlOverallRecommendations;

    /**
     * Copied from OfferManager.isOfferEnabled when the UI is built. It decides whether station
     * bars compare against the without-boost or with-boost throughput, and which panel is hidden
     * when there are no recommendations.
     */
    private boolean mBoostIsStarted;
    private boolean mIsOfferAvailable;
    /**
     * True from onCreateView until the user presses update results. updateStations passes it to
     * StationsManager.setFirstTimeStations.
     */
    private boolean mFirstTimeGetStations;
    /**
     * Latest interface and overall recommendations with their severities. They are kept so a tap
     * on the advices row can forward them to the recommendations screen.
     */
    private Map<String, List<String>> mInterfaceRecommendations;
    private Map<String, Severity> mInterfacesSeverity;
    private List<String> mOverallRecommendations;
    private Severity mOverallSeverity;
    private RecyclerView mRecyclerView;
    /**
     * Router info delivered by the ViewModel, possibly null. It is used to preselect the current
     * router when the device list arrives.
     */
    WifiDeviceSystemInfo mWifiInfo;
    private ResumedNetworkListRecyclerViewAdapter mResumedNetworkListAdapter;

    private TextView mISPName;
    private LinearLayout mWifiDeviceLayout;
    private ImageView mWifiDeviceDisclosureImageView;

    private MeasureBar mISPPerfBar;
    private LinearLayout mBssidListContainerLayout;

    private Button mUpdateBroadbandTestButton;
    private View mISPGatheringLayout;
    private View mISPPerformanceLayout;
    private ImageView mUpdateDevicesListImageView;
    /**
     * Last WANInfo shown in the ISP bar, or null after a failed lookup.
     */
    private WANInfo mWanInfo;

    private boolean mUserGeneratedUpdate;
    /**
     * Realtime broadband speed in kbps reported by StationsManager. A value above zero lets
     * updateConnectionInfoDetails draw the bar without asking the router. Zero forces a router
     * query.
     */
    private int mRealtimeIspDownloadSpeed;
    /**
     * Time paired with the realtime speed. It is kept from the previous report when a report
     * carries a non-positive timestamp.
     */
    private long mRealtimeIspDownloadTimestamp;

    /**
     * The only place mParams is set. A fragment rebuilt by the system therefore has no params.
     */
    public static StationsFragment newInstance(StationsParam params) {
        BaseCloudcheckLogger.debug(TAG, "newInstance");
        StationsFragment fragment = new StationsFragment();
        fragment.mParams = params;
        return fragment;
    }

    /**
     * Reachability handling is wired here rather than in onCreate, so it exists before any
     * lifecycle callback runs.
     */
    public StationsFragment() {
        mReachbilityHandler = new DefaultReachbilityHandlerForFragments(Cloudcheck.APPLICATION.getSmartifiReachabilityManager());
    }

    /**
     * The view is built from three observers and uiCalls. The router info observer starts the
     * device list load, so the list is requested only after getWifiInfo posts info or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseCloudcheckLogger.debug(TAG, "onCreateView");

        mFirstTimeGetStations = true;

        View view = inflater.inflate(R.layout.stations_fragment, container, false);

        // The ViewModel is scoped to the fragment. Its LiveData is observed with the view
        // lifecycle owner, so observers are dropped with the view and added again when it is
        // rebuilt.
        mViewModel = ViewModelProviders.of(this).get(StationsFragmentViewModel.class);
        mViewModel.getWifiDeviceSystemInfoLiveData().observe(getViewLifecycleOwner(), wifiDeviceSystemInfo -> {
            this.mWifiInfo = wifiDeviceSystemInfo;
            mViewModel.loadIpAndRouterModel(getContext());
        });
        mViewModel.getWifiInfo();

        mViewModel.getDevicesListLiveData().observe(getViewLifecycleOwner(), ipAndBssids -> {
            Log.d("getDevicesListLiveData", ipAndBssids.toString());
            // The spinner adapter is built once, from the first list. Later lists only update its
            // values. The router in use (its IP) starts selected.
            if (mSpinnerAdapter == null) {
                mSpinnerAdapter = new DevicesSpinnerAdapter(getContext(),
                        ipAndBssids,
                        Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiIpAddress(),
                        mListener);
                mBssidList.setAdapter(mSpinnerAdapter);
            }
            mSpinnerAdapter.updateValues(ipAndBssids);

            // If router info has not arrived yet, the selection is left to
            // updateWifiDeviceSystemInfoOk, which calls updateSelected as well.
            if (mWifiInfo != null) {
                mSpinnerAdapter.updateSelected(mWifiInfo);
            }
            stopUpdateDevicesListAnimation();
        });

        // The pair comes from switchToAp. first = true means the fragment is now talking to a
        // router: the station list is cleared, results are reloaded and a broadband test is run.
        // first = false stops the progress UI. second = true reloads the device list. Example: a
        // switch failure posts (false, true), which stops the spinner and refreshes the access
        // point list.
        mViewModel.getRefreshInfoLiveData().observe(getViewLifecycleOwner(), booleanBooleanPair -> {
            if (booleanBooleanPair == null) {
                return;
            }
            if (booleanBooleanPair.first) {
                mLvStationsAdapter.setData(null);
                updateResults();
                runBroadbandTest();
            } else {
                stopUpdateResultAnimation();
            }
            updateDevicesList(booleanBooleanPair.second);
            // Clearing the value keeps a rebuilt view from replaying the same switch result. The
            // null check above skips that cleared value.
            mViewModel.getRefreshInfoLiveData().setValue(null);
        });

        uiCalls(view);

        return view;
    }

    /**
     * Order matters: initUpdateDevicesListUi needs mWifiDeviceLayout from initRouterModelUi for
     * its animation. It also creates mBssidList, which the click listeners set up earlier only use
     * later.
     */
    void uiCalls(View view) {
        initInterfaceSsidsUi(view);
        initRouterModelUi(view);
        initBroadbandUi(view);
        initOverallRecomendationsUi(view);
        initRestartOfferUi(view);
        initUpdateRestulsUi(view);
        initStationsUi(view);
        initUpdateDevicesListUi(view);
    }

    /**
     * Sets the image of the overall recommendations panel from the provider model. It runs each
     * time recommendations are shown, and not when the view is gone.
     */
    private void updateAdviceBackgroundUi(View view) {
        if (view != null) {
            ImageView imView = view.findViewById(R.id.rtl_overall_image_view);
            AdvancedSettingsFragment.ProviderModel.setImage(getContext(), imView);
        }
    }


    /**
     * Registers this fragment with the shared StationsManager and fills the list right away with
     * whatever stations it already holds. The listener is removed again in onDestroyView or when
     * boost is started.
     */
    private void initStationsUi(View view) {
        StationsManager stationsManager = Cloudcheck.APPLICATION.getStationsManager();
        stationsManager.addListener(mStationsManagerListener);

        TextView txt = view.findViewById(R.id.stations_list_title);
        txt.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.devices));
        mLvStationsAdapter = new StationsAdapter();
        mLvStations = view.findViewById(R.id.stations_list);
        mLvStations.setAdapter(mLvStationsAdapter);

        mLvStations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is cast to Station without a null check. getItem returns null only for
                // an index out of range, which a click on a visible row does not produce.
                String mac = ((Station) mLvStationsAdapter.getItem(position)).getMacAddress();
                BaseCloudcheckLogger.info(TAG, "User has selected station " + mac +
                        " at position " + position + " of " + mLvStationsAdapter.getCount());

                // The detail screen gets the list-wide maximum so its bar uses the same scale as
                // this list.
                LocalBroadcastNotify.notifyUIAction(new DetailedStationParameters(
                        UIActions.SHOW_DETAILED_DEVICE_SCREEN,
                        mac,
                        mLvStationsAdapter.getMaxPerformanceValueFromData(),
                        mBoostIsStarted
                ));

                // Stores the adapter's current list in memory under the key
                // "prioritizedDevicesList" when a station is opened.
                Cloudcheck.APPLICATION.getStoreManager().saveObjectInMemory("prioritizedDevicesList", mLvStationsAdapter.mData);
            }
        });

        mLvStationsAdapter.setData(stationsManager.getStations());
        mStationsTitleCount = view.findViewById(R.id.stations_list_title_count);
        setStationsCount();
    }

    /**
     * Shows the adapter's count, or 0 when the adapter is not built yet. It does nothing before
     * the title view is found in initStationsUi.
     */
    private void setStationsCount() {
        if (mStationsTitleCount != null) {
            int stationCount = mLvStationsAdapter != null ? mLvStationsAdapter.getCount() : 0;
            String nrOfDevices = getDevicesCountText(stationCount);
            mStationsTitleCount.setText(nrOfDevices);
        }
    }

    /**
     * Wraps the count in parentheses. Example: 5 gives "(5)" and 0 gives "(0)".
     */
    private String getDevicesCountText(int noOfDevices) {
        String dataText = ("(");
        dataText += (String.valueOf(noOfDevices));
        dataText += (")");
        return dataText;
    }

    /**
     * Pressing update turns off the first-time flag, then goes through the consent check. Results
     * load only once consent is known.
     */
    private void initUpdateRestulsUi(View view) {
        mUpdateResultButton = view.findViewById(R.id.btnUpdateResults);
        mUpdateResultButton.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.update_results));
        mUpdateResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseCloudcheckLogger.info(TAG, "User has pressed update results.");
                mFirstTimeGetStations = false;
                checkConsentAllowed();
                mUserGeneratedUpdate = true;
            }
        });

        mPgrUpdateResults = view.findViewById(R.id.pgrUpdateResults);
        mPgrUpdateResults.setVisibility(View.GONE);
    }

    /**
     * The device list spinner starts running at once and keeps running until the first list
     * reaches the LiveData observer, which stops it. While it runs, the router row and the access
     * point label cannot be clicked.
     */
    private void initUpdateDevicesListUi(View view) {

        mPgrUpdateDevicesList = view.findViewById(R.id.pgrUpdateDevicesList);
        mPgrUpdateDevicesList.setVisibility(View.GONE);
        mDevicesTextView = view.findViewById(R.id.devices_text_view);
        mDevicesTextView.setOnClickListener(view1 -> mBssidList.show());
        mBssidListContainerLayout = view.findViewById(R.id.lyt_wifidevice_info);

        mUpdateDevicesListImageView = view.findViewById(R.id.updateDevicesListImageView);
        // A manual refresh reloads only the access point list. Router info and stations are left
        // as they are.
        mUpdateDevicesListImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdateDevicesListAnimation();
                mViewModel.loadIpAndRouterModel(getContext());
            }
        });

        setBSSIDListSpinnerView();

        startUpdateDevicesListAnimation();
    }

    /**
     * Reacts to ConsentsManager status broadcasts and unregisters itself once the status is final.
     * Allowed consent loads results. Refused consent shows a dialog whose OK button resets the
     * app. A connection error opens the error screen. Any other error still loads results.
     */
    private BroadcastReceiver mConsentsManagerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConsentsManager consentsManager = Cloudcheck.APPLICATION.getConsentsManager();
            // Any status other than Updated or Error leaves the receiver registered, waiting for a
            // final status.
            switch (consentsManager.getStatus()) {
                case Updated:
                    consentsManager.unregisterReceiver(this);
                    if (consentsManager.isDataCollectionConsentAllowed()) {
                        BaseCloudcheckLogger.debug(TAG, "Data collection consent is allowed.");
                        updateResults();
                    } else {
                        BaseCloudcheckLogger.debug(TAG, "Data collection consent is not allowed.");
                        stopUpdateResultAnimation();
                        needToRebootAlert();
                    }
                    break;
                case Error:
                    consentsManager.unregisterReceiver(this);
                    if (consentsManager.getError() == ConsentsManager.Error.Connection) {
                        BaseCloudcheckLogger.error(TAG, "Failed to get data collection consent, connection error.");
                        LocalBroadcastNotify.notifyUIAction(new SomethingWentWrongParameters(
                                UISections.SMARTIFI,
                                UIActions.SHOW_STH_WENT_WRONG_SCREEN,
                                SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR
                        ));
                    } else {
                        BaseCloudcheckLogger.error(TAG, "Failed to get data collection consent.");
                        updateResults();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the progress UI first, so the buttons stay disabled until the consent outcome ends the
     * update or the stations manager reports its end.
     */
    private void checkConsentAllowed() {
        startUpdateResultAnimation();

        // Get consent status.
        ConsentsManager consentsManager = Cloudcheck.APPLICATION.getConsentsManager();
        // The receiver must be registered before update is called so the status broadcast is not
        // missed. onResume registers the same receiver as well.
        consentsManager.registerReceiver(mConsentsManagerReceiver);
        consentsManager.update(ConsentsManager.UpdateOperations.GetDataCollectionConsent);
    }

    /**
     * The boost button stays invisible until the offer receiver decides. Pressing it drops the
     * stations listener so a running stations update no longer drives this screen, resets network
     * optimization and opens the optimizing screen.
     */
    private void initRestartOfferUi(View view) {
        mStartBoostButton = view.findViewById(R.id.btn_start_boost);
        mStartBoostButton.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.boost_your_wifi_now));
        mStartBoostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseCloudcheckLogger.info(TAG, "User has pressed Smartifi your wifi NOW.");
                Cloudcheck.APPLICATION.getStationsManager().removeListener(mStationsManagerListener);
                Cloudcheck.APPLICATION.getNetworkOptimizationManager().reset();
                LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_OPTIMIZING_SCREEN));
            }
        });
        mStartBoostButton.setVisibility(View.INVISIBLE);

        OfferManager offerManager = Cloudcheck.APPLICATION.getOfferManager();
        mBoostIsStarted = offerManager.isOfferEnabled();
        mIsOfferAvailable = offerManager.isOfferAvailable();
    }

    /**
     * The counter starts at the zero value string. updateOverallRecommendations replaces it with
     * the real count and a severity background.
     */
    private void initOverallRecomendationsUi(View view) {
        TextView txt = view.findViewById(R.id.txv_overallRecommendations);
        txt.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.network_advices));
        mTxvOverallCount = view.findViewById(R.id.txv_count_overall);
        mTxvOverallCount.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.zero_value));
        mRlAdvices = view.findViewById(R.id.rl_advices);
        mRlAdvices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNetworkAdvices();
            }
        });
        mRlOverallRecommendations = (RelativeLayout) view.findViewById(R.id.rtl_overallrec);
    }

    /**
     * The gathering-data view is shown and the performance view hidden until the first broadband
     * result or connection detail arrives.
     */
    private void initBroadbandUi(View view) {
        TextView txt = view.findViewById(R.id.gathering_data_text);
        txt.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.gathering_data));
        txt = view.findViewById(R.id.txv_broadband_label);
        txt.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.broadband_label));

        mISPGatheringLayout = view.findViewById(R.id.isp_gathering_data);
        mISPGatheringLayout.setVisibility(View.VISIBLE);
        mISPPerformanceLayout = view.findViewById(R.id.isp_performance_data);
        mISPPerformanceLayout.setVisibility(View.GONE);

        mISPPerfBar = view.findViewById(R.id.isp_performance_bar);

        mISPName = view.findViewById(R.id.isp_provider_name);
        mISPName.setText("");

        mUpdateBroadbandTestButton = view.findViewById(R.id.btnUpdateBroadbandTest);
        mUpdateBroadbandTestButton.setVisibility(View.GONE);
        mUpdateBroadbandTestButton.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.update_results));
        // Zeroing the cached realtime speed means that, if this new test fails,
        // updateConnectionInfoDetails asks the router for details instead of reusing the old
        // realtime value.
        mUpdateBroadbandTestButton.setOnClickListener(view1 -> {
            BaseCloudcheckLogger.info(TAG, "User has pressed update Broadband results.");
            mRealtimeIspDownloadSpeed = 0; // To force real broadbad test.
            runBroadbandTest();
        });
    }

    /**
     * The disclosure icon stays disabled until router system info loads, and it is disabled again
     * whenever that load fails.
     */
    private void initRouterModelUi(View view) {
        TextView txt = view.findViewById(R.id.txv_wifidevice_label);
        txt.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.router_label));
        mTxvWifiDeviceName = view.findViewById(R.id.txv_wifidevice_name);

        mWifiDeviceLayout = view.findViewById(R.id.lyt_wifidevice);
        mWifiDeviceLayout.setEnabled(true);
        mWifiDeviceLayout.setOnClickListener(view1 -> mBssidList.show());

        mWifiDeviceDisclosureImageView = view.findViewById(R.id.ivWifiDeviceDisclosure);
        mWifiDeviceDisclosureImageView.setEnabled(false);
        mWifiDeviceDisclosureImageView.setOnClickListener(v -> {
            BaseCloudcheckLogger.info(TAG, "User has pressed wifi device details.");
            LocalBroadcastNotify.notifyUIAction(new Parameters(UIActions.SHOW_WIFI_DEVICE_EXTRA_INFO_SCREEN));
        });
    }


    /**
     * Callback from DevicesSpinnerAdapter when an access point row is picked. alreadyConnected
     * tells whether the pick is the router already in use.
     */
    public interface OnListFragmentInteractionListener {
        void onBSSIDSelected(IpAndBssids bssidDevice, boolean alreadyConnected);
    }

    private DevicesSpinnerAdapter mSpinnerAdapter;
    StationsFragmentViewModel mViewModel;
    /**
     * Closes the popup on every pick. A switch, with its progress UI, starts only for a router
     * other than the current one. The result comes back through refreshInfoLiveData.
     */
    private OnListFragmentInteractionListener mListener = new OnListFragmentInteractionListener() {
        @Override
        public void onBSSIDSelected(IpAndBssids bssidDevice, boolean alreadyConnected) {
            mBssidList.dismiss();

            if (!alreadyConnected) {
                mViewModel.switchToAp(bssidDevice);
                startUpdateResultAnimation();
            }
        }
    };

    /**
     * Anchors the popup to the router info row and makes it four fifths of the screen width,
     * centred. Example: a 1080 pixel wide screen gives width_5 = 216, a width of 864 and an offset
     * of 108. Without an activity the popup keeps its default size.
     */
    void setBSSIDListSpinnerView() {

        mBssidList = new ListPopupWindow(getContext());
        mBssidList.setAnchorView(mBssidListContainerLayout);

        mBssidList.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.color.weldabex_gray_16, getContext().getTheme()));

        if (getActivity() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int width_5 = (width / 5);
            mBssidList.setWidth(width - width_5);
            mBssidList.setHorizontalOffset(width_5 / 2);
        }
    }

    /**
     * The adapter starts empty and is filled from the router's profile interfaces when system info
     * loads.
     */
    private void initInterfaceSsidsUi(View view) {
        mRecyclerView = view.findViewById(R.id.resumed_network_list);
        LinearLayoutManager lln = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(lln);

        mResumedNetworkListAdapter = new ResumedNetworkListRecyclerViewAdapter(null);
        mRecyclerView.setAdapter(mResumedNetworkListAdapter);
    }

    /**
     * Stops the stations update, removes every listener and receiver this fragment registered, and
     * leaves the consents and reachability receivers to onPause. Removing them here keeps
     * callbacks from touching views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseCloudcheckLogger.debug(TAG, "onDestroyView");

        StationsManager stationsManager = Cloudcheck.APPLICATION.getStationsManager();
        stationsManager.cancelUpdates();
        stationsManager.removeListener(mStationsManagerListener);

        ActionController.INSTANCE.unregisterListener(mGetConnectionInfoListener);
        ActionController.INSTANCE.unregisterListener(mOverallRecommendationsListener);
        ActionController.INSTANCE.unregisterListener(mGetWifiDeviceSystemInfoCommandListener);
        Cloudcheck.APPLICATION.getOfferManager().unregisterReceiver(mOfferManagerGetOffersActionReceiver);
    }


    /**
     * Receivers are registered here and removed in onPause. A visible fragment, or one whose
     * params ask for it, reloads everything through the consent check. A hidden fragment without
     * that flag skips the reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        BaseCloudcheckLogger.debug(TAG, "onResume");

        registerToReachability();
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendScreenView(getActivity(), "StationsScreen", TAG);
        Cloudcheck.APPLICATION.getConsentsManager().registerReceiver(mConsentsManagerReceiver);

        if (!isHidden() || (mParams != null && mParams.shouldUpdateResults())) {
            checkConsentAllowed();
            // Marks this run as a system-started reload rather than a user press.
            mUserGeneratedUpdate = false;
        }
    }

    /**
     * Only a true flag reloads the list and shows the spinner, which the device list observer
     * later stops.
     */
    void updateDevicesList(boolean devicesListUpdated) {
        if (devicesListUpdated) {
            startUpdateDevicesListAnimation();
            mViewModel.loadIpAndRouterModel(getContext());
        }
    }

    /**
     * The receiver is registered before resume and refreshAndNotify, so it is in place for any
     * notification those calls produce.
     */
    private void registerToReachability() {
        ReachabilityManager rm = Cloudcheck.APPLICATION.getSmartifiReachabilityManager();
        rm.registerReceiver(mConnectivityReceiver);
        rm.resume();
        rm.refreshAndNotify();
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseCloudcheckLogger.debug(TAG, "onPause");

        Cloudcheck.APPLICATION.getConsentsManager().unregisterReceiver(mConsentsManagerReceiver);
        unregisterFromReachability();
    }

    private void unregisterFromReachability() {
        Cloudcheck.APPLICATION.getSmartifiReachabilityManager().unregisterReceiver(mConnectivityReceiver);
    }

    /**
     * Two separate paths that run side by side: router system info from the agent, and offer plus
     * recommendations from the server. The stations update is started only by the recommendations
     * listener.
     */
    private void updateResults() {
        updateWithAgentData();
        updateWithServer();
    }


    private void updateWithAgentData() {
        updateWifiDeviceSystemInfo();
    }

    /**
     * The listener is registered before the command runs, so a quick result is not lost.
     */
    private void updateWifiDeviceSystemInfo() {
        ActionController.INSTANCE.registerListener(mGetWifiDeviceSystemInfoCommandListener, MonitoredAction.ACTION_WIFIDEVICE_GET_SYSTEM_INFO);
        new GetWifiDeviceSystemInfoCommand().executeInParallel();
    }

    private void updateWithServer() {
        updateOffer();
        updateOverallRecomendations();
    }

    /**
     * The receiver listens only for the available-offer operation and unregisters itself once the
     * status is final.
     */
    private void updateOffer() {
        OfferManager offerManager = Cloudcheck.APPLICATION.getOfferManager();
        offerManager.registerReceiver(mOfferManagerGetOffersActionReceiver, OfferManager.GET_AVAILABLE_OFFER_OPERATION);
        offerManager.getAvailableOffer();
    }

    private void updateOverallRecomendations() {
        ActionController.INSTANCE.registerListener(mOverallRecommendationsListener, MonitoredAction.ACTION_SERVER_GET_OVERALL_RECOMMENDATIONS);
        new GetOverallRecommendationsCommand().execute();
    }

    /**
     * Refreshes the current rows first, then asks StationsManager for new data. Progress and
     * results arrive through mStationsManagerListener.
     */
    private void updateStations() {
        if (mLvStationsAdapter != null) {
            mLvStationsAdapter.notifyDataSetChanged();
        }
        StationsManager stationsManager = Cloudcheck.APPLICATION.getStationsManager();
        stationsManager.setFirstTimeStations(mFirstTimeGetStations);
        stationsManager.updateStations();
    }

    /**
     * Shows the results spinner and disables update and boost, greying the boost text, while any
     * update is running. stopUpdateResultAnimation reverses each change.
     */
    private void startUpdateResultAnimation() {
        BaseCloudcheckLogger.debug(TAG, "Start update Result Animation");
        mUpdateResultButton.setEnabled(false);
        mPgrUpdateResults.setVisibility(View.VISIBLE);
        mStartBoostButton.setEnabled(false);
        mStartBoostButton.setTextColor(getResources().getColor(R.color.weldabex_gray_22));
    }

    private void stopUpdateResultAnimation() {
        BaseCloudcheckLogger.debug(TAG, "Stop update Result Animation");
        mUpdateResultButton.setEnabled(true);
        mPgrUpdateResults.setVisibility(View.GONE);
        mStartBoostButton.setEnabled(true);
        mStartBoostButton.setTextColor(getResources().getColor(R.color.weldabex_green_3));
    }

    /**
     * While the access point list loads, the refresh icon is swapped for a spinner and the popup
     * cannot be opened from either view.
     */
    private void startUpdateDevicesListAnimation() {
        BaseCloudcheckLogger.debug(TAG, "Start update Devices List Animation");
        mUpdateDevicesListImageView.setVisibility(View.GONE);
        mPgrUpdateDevicesList.setVisibility(View.VISIBLE);
        mWifiDeviceLayout.setClickable(false);
        mDevicesTextView.setClickable(false);
    }

    private void stopUpdateDevicesListAnimation() {
        BaseCloudcheckLogger.debug(TAG, "Stop update Devices List Animation");
        mUpdateDevicesListImageView.setVisibility(View.VISIBLE);
        mPgrUpdateDevicesList.setVisibility(View.GONE);
        mWifiDeviceLayout.setClickable(true);
        mDevicesTextView.setClickable(true);
    }

    /**
     * Cancelling the previous toast keeps quick error reports from queueing. The application
     * context is used so the toast does not depend on this fragment's activity.
     */
    private void showMessage(ResourceConstants resourceConstants) {
        if (mToast != null) {
            mToast.cancel();
        }
        String msg = ResourceManager.getResourceProvider().getString(resourceConstants);
        BaseCloudcheckLogger.info(TAG, msg);
        mToast = Toast.makeText(Cloudcheck.APPLICATION, msg, Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * Passes the stored recommendations and severities to the recommendations screen. Any that
     * have not loaded yet are passed as null.
     */
    private void showNetworkAdvices() {
        LocalBroadcastNotify.notifyUIAction(new NetworkAdvicesParameters(
                UISections.SMARTIFI,
                UIActions.SHOW_OVERALL_RECOMMENDATIONS_SCREEN,
                mOverallRecommendations,
                mInterfaceRecommendations,
                mOverallSeverity,
                mInterfacesSeverity
        ));
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and it resets the whole
     * application.
     */
    private void needToRebootAlert() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(ResourceManager.getResourceProvider().getString(ResourceConstants.user_consent_not_found));
        dialogBuilder.setMessage(ResourceManager.getResourceProvider().getString(ResourceConstants.consent_not_found_desc))
                .setCancelable(false)
                .setNeutralButton(ResourceManager.getResourceProvider().getString(ResourceConstants.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Cloudcheck.APPLICATION.reset();
                    }
                });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * The count adds every overall recommendation, plus interface recommendations whose key starts
     * with "Band". Example: 2 overall items, 3 under a key starting with Band and 1 under another
     * key give 5. With a count of zero, a started boost hides the whole panel, while otherwise
     * only the advices row goes invisible and keeps its space.
     */
    @SuppressLint("NewApi")
    private void updateOverallRecommendations(GeneralWifiResult responseData) {
        int count = 0;
        if (responseData.hasOverallRecommendations()) {
            mOverallRecommendations = responseData.getOverallRecommendations();
            count += mOverallRecommendations.size();
        }
        if (responseData.hasInterfaceRecomendations()) {
            mInterfaceRecommendations = responseData.getInterfaceRecomendations();
            // Count only recommendations which are for wifi interfaces.
            for (String key : mInterfaceRecommendations.keySet()) {
                if (key.startsWith("Band")) {
                    count += mInterfaceRecommendations.get(key).size();
                } else {
                    BaseCloudcheckLogger.debug(TAG, "Ignoring recommendation for non-wifi interfaces: " + key);
                }
            }
        }
        boolean needToShowRecommendations = count > 0;

        if (needToShowRecommendations) {
            Severity sv = responseData.getMaxSeverity();
            // Maps the highest severity to the counter background: ACTION is high, WARN medium,
            // INFO low, and UNKNOWN or anything else the unknown style.
            switch (sv) {
                case ACTION:
                    mTxvOverallCount.setBackgroundResource(R.drawable.background_severity_high);
                    break;
                case INFO:
                    mTxvOverallCount.setBackgroundResource(R.drawable.background_severity_low);
                    break;
                case WARN:
                    mTxvOverallCount.setBackgroundResource(R.drawable.background_severity_medium);
                    break;
                case UNKNOWN:
                default:
                    mTxvOverallCount.setBackgroundResource(R.drawable.background_severity_unknown);
            }
            String str = "";
            str += count;
            mTxvOverallCount.setText(str);
            mRlAdvices.setVisibility(View.VISIBLE);
            updateAdviceBackgroundUi(getView());
            mRlOverallRecommendations.setVisibility(View.VISIBLE);

            // Severities are stored only when there is something to show. A later empty result
            // leaves the earlier values in place.
            mOverallSeverity = responseData.getOverallSeverity();
            mInterfacesSeverity = responseData.getInterfacesSeverity();
        } else if (mBoostIsStarted) {
            mRlOverallRecommendations.setVisibility(View.GONE);
        } else {
            mRlAdvices.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Listens for the router's download speed test. A successful response with a negative error
     * type is drawn straight into the ISP bar. A failed response, a non-negative error type, or an
     * error state falls back to updateConnectionInfoDetails.
     */
    private IActionStatusListener<RunDownloadSpeedTestResponse> mRunDownloadSpeedTestResponse = new IActionStatusListener<RunDownloadSpeedTestResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action,
                                       ActionController.State state,
                                       RunDownloadSpeedTestResponse responseMessage) {
            switch (state) {
                case STATE_DONE:
                    ActionController.INSTANCE.unregisterListener(this);

                    DownloadSpeedTestResult responseData = responseMessage.getData();
                    if (responseMessage.isSuccess()) {
                        if (responseData.getErrorType() < 0) {
                            // The timestamp is multiplied by 1000L as a long, so large values
                            // cannot overflow int arithmetic.
                            WANInfo wanInfo = new WANInfo(responseData.getTimestamp() * 1000L,
                                    responseData.getNormalizedDownloadSpeed());
                            updateISPPerformanceValue(wanInfo);
                            mISPGatheringLayout.setVisibility(View.GONE);
                            mISPPerfBar.setVisibility(View.VISIBLE);
                            mUpdateBroadbandTestButton.setVisibility(View.VISIBLE);
                        } else {
                            updateConnectionInfoDetails();
                        }
                    } else {
                        updateConnectionInfoDetails();
                    }
                    break;
                case STATE_ERROR:
                    ActionController.INSTANCE.unregisterListener(this);
                    updateConnectionInfoDetails();
            }
        }
    };

    /**
     * Router connection details feed the ISP bar. Any failure passes null, which zeroes the bar
     * and hides the performance layout.
     */
    private IActionStatusListener<GetConnectionInfoDetailResponse> mGetConnectionInfoDetailListener = new IActionStatusListener<GetConnectionInfoDetailResponse>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, GetConnectionInfoDetailResponse responseMessage) {
            switch (state) {
                case STATE_DONE:
                    ActionController.INSTANCE.unregisterListener(this);
                    if (responseMessage.isSuccess()) {
                        BaseCloudcheckLogger.debug(TAG, "Got connection info details.");
                        WANInfo wanInfo = responseMessage.getData();
                        updateISPPerformanceValue(wanInfo);
                    } else {
                        BaseCloudcheckLogger.error(TAG, "Failed to update connection info details.");
                        updateISPPerformanceValue(null);
                    }
                    break;
                case STATE_CONNECTION_ERROR:
                case STATE_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Failed to update connection info details.");
                    ActionController.INSTANCE.unregisterListener(this);
                    updateISPPerformanceValue(null);
            }
        }
    };

    /**
     * Reads the latest station list from the shared StationsManager and updates the title count to
     * match.
     */
    private void updateStationsDataAndCount() {
        mLvStationsAdapter.setData(Cloudcheck.APPLICATION.getStationsManager().getStations());
        setStationsCount();
    }

    /**
     * Called after stations finish loading or fail with a recoverable error. Its listener sets the
     * ISP name and then goes on to the connection details.
     */
    private void updateConnectionInfo() {
        ActionController.INSTANCE.registerListener(mGetConnectionInfoListener, MonitoredAction.ACTION_SERVER_GET_CONNECTION);
        new GetConnectionCommand().execute();
    }

    /**
     * A realtime speed above zero from StationsManager is drawn directly. Otherwise the router is
     * asked. Example: 35000 kbps reported earlier skips the router command.
     */
    private void updateConnectionInfoDetails() {
        if (mRealtimeIspDownloadSpeed > 0) {
            updateISPPerformanceValue(new WANInfo(mRealtimeIspDownloadTimestamp, mRealtimeIspDownloadSpeed));
        } else {
            ActionController.INSTANCE.registerListener(mGetConnectionInfoDetailListener, MonitoredAction.ACTION_WIFIDEVICE_GET_CONNECTION_INFO_DETAIL);
            new GetConnectionInfoDetailCommand().execute();
        }
    }

    /**
     * Shows the gathering view and hides the bar and update button until the test listener or its
     * fallback draws a result.
     */
    private void runBroadbandTest() {
        mISPGatheringLayout.setVisibility(View.VISIBLE);
        mISPPerfBar.setVisibility(View.GONE);
        mUpdateBroadbandTestButton.setVisibility(View.GONE);
        ActionController.INSTANCE.registerListener(mRunDownloadSpeedTestResponse, MonitoredAction.ACTION_WIFIDEVICE_RUN_DOWNLOAD_SPEED_TEST);
        new WifiDeviceRunDownloadSpeedTestCommand(getContext(), null, 0, true).execute();
    }


    /**
     * The bar's maximum is the largest of the real speed, last week's speed and the before-boost
     * speed. Example: real 40000, last week 50000 and before boost 30000 give a maximum of 50000,
     * with 40000 as the current value. A null input zeroes the bar, stamps it with the current
     * time and hides the performance layout. Both paths end the gathering view and show the update
     * button.
     */
    private void updateISPPerformanceValue(WANInfo wanInfo) {
        BaseCloudcheckLogger.debug(TAG, "Update ISP performance with info " + wanInfo);
        mWanInfo = wanInfo;
        if (wanInfo != null) {
            int realWanSpeed = wanInfo.getSpeedInKbps();
            int wanSpeed = mLastWeekWanSpeed > realWanSpeed ? mLastWeekWanSpeed : realWanSpeed;
            int beforeBoost = wanInfo.getBeforeBoostInKbps();
            int maxValue = beforeBoost > wanSpeed ? beforeBoost : wanSpeed;

            mISPPerfBar.setMaxValue(maxValue);
            mISPPerfBar.setCurrentValueInKbps(realWanSpeed);
            mISPPerfBar.setCurrentTimestamp(wanInfo.getCurrentTimestamp());
            mISPPerfBar.setLastWeekValueInKbps(mLastWeekWanSpeed);
            mISPPerfBar.setVisibility(View.VISIBLE);

            mISPPerformanceLayout.setVisibility(View.VISIBLE);
        } else {
            mISPPerfBar.setMaxValue(0);
            mISPPerfBar.setCurrentValueInKbps(0);
            mISPPerfBar.setCurrentTimestamp(System.currentTimeMillis());
            mISPPerfBar.setLastWeekValueInKbps(0);

            mISPPerformanceLayout.setVisibility(View.GONE);
        }
        mISPGatheringLayout.setVisibility(View.GONE);
        mUpdateBroadbandTestButton.setVisibility(View.VISIBLE);
    }

    //Listeners

    private OverallRecommendationsCommandListener mOverallRecommendationsListener = new OverallRecommendationsCommandListener();

    /**
     * Whatever the outcome, the stations update starts next, so the list loads even without
     * recommendations. Last week's WAN speed is updated only from a successful result that has
     * data.
     */
    private class OverallRecommendationsCommandListener implements IActionStatusListener<GetOverallRecommendationsResult> {

        @Override
        public void actionStatusChange(MonitoredAction action,
                                       ActionController.State state,
                                       GetOverallRecommendationsResult responseMessage) {
            switch (state) {
                case STATE_DONE:
                    ActionController.INSTANCE.unregisterListener(this);
                    if (responseMessage.isSuccess() && responseMessage.hasData()) {
                        GeneralWifiResult responseData = responseMessage.getData();
                        updateOverallRecommendations(responseData);
                        mLastWeekWanSpeed = responseData.getDownloadResults();
                    }
                    updateStations();
                    break;
                case STATE_ERROR:
                    ActionController.INSTANCE.unregisterListener(this);
                    updateStations();
                    BaseCloudcheckLogger.error(TAG, "Failed to update overall recomendations.");
                    break;
                case STATE_CONNECTION_ERROR:
                    ActionController.INSTANCE.unregisterListener(this);
                    // When offline use is allowed, a connection failure only hides the
                    // recommendations panel. Otherwise the error screen is shown, and stations are
                    // still updated after it.
                    if (Cloudcheck.APPLICATION.getCanGoOfflineManager().canWorkOffline()) {
                        BaseCloudcheckLogger.error(TAG, "Couldn't obtain Recommendations. Smartifi is working offline.");
                        mRlOverallRecommendations.setVisibility(View.GONE);
                    } else {
                        BaseCloudcheckLogger.error(TAG, "Connection error");
                        LocalBroadcastNotify.notifyUIAction(new SomethingWentWrongParameters(
                                UISections.SMARTIFI,
                                UIActions.SHOW_STH_WENT_WRONG_SCREEN,
                                SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR
                        ));
                    }
                    updateStations();
                    break;
            }
        }
    }

    private GetWifiDeviceSystemInfoCommandListener mGetWifiDeviceSystemInfoCommandListener = new GetWifiDeviceSystemInfoCommandListener();

    /**
     * Fills the interface list, router model and access point label from router system info. A
     * failure only disables the details icon, keeping earlier values on screen.
     */
    private class GetWifiDeviceSystemInfoCommandListener implements IActionStatusListener<GetWifiDeviceSystemInfoResponse> {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, GetWifiDeviceSystemInfoResponse responseMessage) {
            switch (state) {
                case STATE_DONE:
                    ActionController.INSTANCE.unregisterListener(this);
                    if (responseMessage.isSuccess()) {
                        updateWifiDeviceSystemInfoOk(responseMessage);
                    } else {
                        updateWifiDeviceSystemInfoFail();
                    }
                    break;
                case STATE_ERROR:
                    ActionController.INSTANCE.unregisterListener(this);
                    updateWifiDeviceSystemInfoFail();
            }
        }

        /**
         * Builds a band label from the "label_" resource key followed by the band, with a trailing
         * colon.
         */
        private String getBandLabel(String band) {
            return ResourceManager.getResourceProvider().getString("label_" + band) + ":";
        }

        /**
         * The null checks let a successful response without data still enable the details icon.
         * The label and selection change only once the spinner adapter exists, that is after the
         * first device list.
         */
        private void updateWifiDeviceSystemInfoOk(GetWifiDeviceSystemInfoResponse responseMessage) {
            WifiDeviceSystemInfo downloadResponseData = responseMessage.getData();
            if (downloadResponseData != null) {
                mResumedNetworkListAdapter.updateValues(downloadResponseData.getProfileInterfaces());
            }
            if (mLvStationsAdapter != null) {
                mLvStationsAdapter.notifyDataSetChanged();
            }
            if (downloadResponseData != null) {
                mTxvWifiDeviceName.setText(downloadResponseData.getModel());
            }
            if (downloadResponseData != null && mSpinnerAdapter != null) {
                mDevicesTextView.setText(downloadResponseData.getWifiDeviceId());
                mDevicesTextView.setVisibility(View.VISIBLE);
                mSpinnerAdapter.updateSelected(downloadResponseData);
            }
            mWifiDeviceDisclosureImageView.setEnabled(true);
        }

        private void updateWifiDeviceSystemInfoFail() {
            BaseCloudcheckLogger.error(TAG, "Failed to get router system info.");
            mWifiDeviceDisclosureImageView.setEnabled(false);
        }
    }

    private StationsManagerListener mStationsManagerListener = new StationsManagerListener();

    /**
     * StationsManager callbacks are moved to the UI thread before they touch views. isAdded skips
     * them once the fragment is detached, when getActivity could be null. The two empty callbacks
     * need no UI change.
     */
    private class StationsManagerListener implements IStationsManagerListener {
        @Override
        public void didStartUpdateStation() {

        }

        @Override
        public void didUpdateStationWithError(int error) {

        }

        @Override
        public void didUpdateStationWithSuccess() {
            if (isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateStationsDataAndCount();
                    }
                });
            }
        }

        @Override
        public void didUpdateStationsStart() {
            if (isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startUpdateResultAnimation();
                    }
                });
            }
        }

        /**
         * The end of a stations update leads into the connection info request, which leads to the
         * ISP bar.
         */
        @Override
        public void didUpdateStationsWithSuccess() {
            if (isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopUpdateResultAnimation();
                        updateStationsDataAndCount();
                        updateConnectionInfo();
                    }
                });
            }
        }

        @Override
        public void didUpdateStationsWithProgress() {
            if (isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateStationsDataAndCount();
                    }
                });
            }
        }

        @Override
        public void didCancelStationsUpdate() {
            if (isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopUpdateResultAnimation();
                        mLvStationsAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public void didSortStations() {
            if (isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLvStationsAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        /**
         * Codes are checked one by one: 6 opens the generic error screen, 4, 2, 3 and 7 each show
         * their own toast, and any other code shows nothing. Every code except 6 then redraws the
         * list and goes on to connection info, so the ISP bar still loads after a partial failure.
         */
        @Override
        public void didUpdateStationsWithError(int error) {
            if (isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopUpdateResultAnimation();

                        // Error codes reported by the stations manager.
                        if (error == 6) {
                            LocalBroadcastNotify.notifyUIAction(new SomethingWentWrongParameters(
                                    UISections.SMARTIFI,
                                    UIActions.SHOW_STH_WENT_WRONG_SCREEN,
                                    SomethingWentWrongParameters.SomethingWentWrongReason.DEFAULT_REASON
                            ));
                        } else if (error == 4) {
                            showMessage(ResourceConstants.unable_to_retrieve_device_history_data);
                        } else if (error == 2) {
                            showMessage(ResourceConstants.unable_to_retrieve_device_cache_data);
                        } else if (error == 3) {
                            showMessage(ResourceConstants.unable_to_retrieve_device_realtime_data);
                        } else if (error == 7) {
                            showMessage(ResourceConstants.check_internet_connectivity);
                        }

                        if (error != 6) {
                            mLvStationsAdapter.notifyDataSetChanged();
                            updateConnectionInfo();
                        }
                    }
                });
            }
        }

        /**
         * Not moved to the UI thread: it only stores values that updateConnectionInfoDetails reads
         * later. A non-positive timestamp leaves the previous one in place.
         */
        @Override
        public void didGetBroadbandSpeedWithSuccess(long timestamp, int kbps) {
            if (timestamp > 0) {
                mRealtimeIspDownloadTimestamp = timestamp;
            }
            mRealtimeIspDownloadSpeed = kbps;
        }

    }

    /**
     * Backs the station ListView with the list from StationsManager and draws each row through a
     * cached view holder. Row bars share a scale taken from the largest throughput across all
     * stations.
     */
    private class StationsAdapter extends BaseAdapter {

        private List<Station> mData;
        private int mCurrentMaxPerformanceValue;

        /**
         * Replaces the list and redraws. A null list counts as empty in getCount.
         */
        public void setData(List<Station> data) {
            mData = data;
            mLvStationsAdapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        /**
         * Returns null for a null list or an index out of range, instead of throwing.
         */
        @Override
        public Object getItem(int position) {
            if (mData != null && position >= 0 && position < mData.size()) {
                return mData.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are inflated once, their child views are cached in a holder on the view's tag, and
         * recycled rows reuse that holder. The blocked-time views start invisible until a blocked
         * station with a time shows them.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StationViewHolder holder;
            View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.station_item, null, false);

                ImageView typeIcon = view.findViewById(R.id.ivDeviceTypeIcon);
                TextView lblName = view.findViewById(R.id.lblDeviceName);
                TextView lblIp = view.findViewById(R.id.lblDeviceIp);
                TextView lblConnectedTo = view.findViewById(R.id.lblConnectedTo);
                lblConnectedTo.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.connected_to));
                TextView lblMeasureValue = view.findViewById(R.id.lblMeasureValue);
                ProgressBar pgrProgress = view.findViewById(R.id.pgrDeviceProgress);
                ImageView ivDisclosure = view.findViewById(R.id.ivDeviceDisclosure);
                View rlPerformanceLayout = view.findViewById(R.id.rltDevicPerformanceLayout);
                MeasureBar mbarPerformance = view.findViewById(R.id.mBarDevicPerformance);
                View rltInfoLayout = view.findViewById(R.id.rltDeviceInfoLayout);
                View rltBlockedLayout = view.findViewById(R.id.rltDeviceBlockedLayout);
                TextView lblBlockedName = view.findViewById(R.id.lblDeviceBlockedName);
                LinearLayout lblBlockedTime = view.findViewById(R.id.lblDeviceBlockedTime);
                lblBlockedTime.setVisibility(View.INVISIBLE);
                TextView lblBlockedTimeText = view.findViewById(R.id.lblDeviceBlockedTimeText);
                lblBlockedTimeText.setVisibility(View.INVISIBLE);
                ImageView severity = view.findViewById(R.id.ivLocalManageableNetwork);

                holder = new StationViewHolder(typeIcon,
                        lblName,
                        lblIp,
                        lblMeasureValue,
                        pgrProgress,
                        ivDisclosure,
                        rlPerformanceLayout,
                        mbarPerformance,
                        rltInfoLayout,
                        rltBlockedLayout,
                        lblBlockedName,
                        lblBlockedTime,
                        lblBlockedTimeText,
                        severity);
                view.setTag(holder);
            }

            // Reads mData directly, so a row is only requested while getCount reports it exists.
            Station station = mData.get(position);

            StationViewHolder holderAux = (StationViewHolder) view.getTag();
            holderAux.updateWithStation(station);

            // Stores the current list-wide maximum on each row draw.
            int maxPerformanceValue = getMaxPerformanceValueFromData();
            if (mCurrentMaxPerformanceValue != maxPerformanceValue) {
                mCurrentMaxPerformanceValue = maxPerformanceValue;
            }
            return view;
        }

        /**
         * Holds one row's views so recycled rows avoid repeated findViewById calls. Each update
         * method sets visibility for every layout it owns, so a recycled row does not keep state
         * from a station drawn before.
         */
        private class StationViewHolder {
            public final ImageView mIvTypeIcon;
            public final TextView mLblName;
            public final TextView mLblIp;
            public final TextView mlblMeasureValue;
            public final ProgressBar mPgrProgress;
            public final ImageView mIvDisclosure;
            public final View mRtlPerformanceLayout;
            public final MeasureBar mMbarPerformance;
            public final View mRtlInfoLayout;
            public final View mRtlBlockedLayout;
            public final TextView mLblBlockedName;
            public final LinearLayout mLblBlockedTime;
            public final TextView mLblBlockedTimeText;
            public final ImageView mIvSeverity;


            public StationViewHolder(ImageView IvTypeIcon,
                              TextView LblName,
                              TextView LblIp,
                              TextView lblMeasureValue,
                              ProgressBar PgrProgress,
                              ImageView IvDisclosure,
                              View RtlPerformanceLayout,
                              MeasureBar MbarPerformance,
                              View RtlInfoLayout,
                              View RtlBlockedLayout,
                              TextView LblBlockedName,
                              LinearLayout LblBlockedTime,
                              TextView LblBlockedTimeText,
                              ImageView IvSeverity) {
                mIvTypeIcon = IvTypeIcon;
                mLblName = LblName;
                mLblIp = LblIp;
                mlblMeasureValue = lblMeasureValue;
                mPgrProgress = PgrProgress;
                mIvDisclosure = IvDisclosure;
                mRtlPerformanceLayout = RtlPerformanceLayout;
                mMbarPerformance = MbarPerformance;
                mRtlInfoLayout = RtlInfoLayout;
                mRtlBlockedLayout = RtlBlockedLayout;
                mLblBlockedName = LblBlockedName;
                mLblBlockedTime = LblBlockedTime;
                mLblBlockedTimeText = LblBlockedTimeText;
                mIvSeverity = IvSeverity;
            }

            /**
             * A blocked station shows only the blocked layout. Any other station shows the info
             * layout with its performance, sleep and severity state.
             */
            public void updateWithStation(Station station) {
                if(station.isBlocked()) {
                    updateWithBlockedInfo(station);
                } else {
                    updateWithUnblockedInfo(station);
                }
            }

            /**
             * The progress, info and performance views are hidden so a recycled row shows only the
             * blocked layout. The date is the blocked-at time formatted in the device's short date
             * style.
             */
            private void updateWithBlockedInfo(Station station) {
                mPgrProgress.setVisibility(View.GONE);
                mRtlInfoLayout.setVisibility(View.GONE);
                mRtlPerformanceLayout.setVisibility(View.GONE);
                mRtlBlockedLayout.setVisibility(View.VISIBLE);

                String name = station.hasName() ? station.getName() : ResourceManager.getResourceProvider().getString(ResourceConstants.unknown_device_name);
                mLblBlockedName.setText(name);

                if (station.hasBlockedAt()) {
                    mLblBlockedTime.setVisibility(View.VISIBLE);
                    mLblBlockedTimeText.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    sb.append(ResourceManager.getResourceProvider().getString(ResourceConstants.blocked_since));
                    sb.append(" ");
                    sb.append(DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(station.getBlockedAt())));
                    mLblBlockedTimeText.setText(sb);
                } else {
                    mLblBlockedTime.setVisibility(View.INVISIBLE);
                    mLblBlockedTimeText.setVisibility(View.INVISIBLE);
                }
            }

            /**
             * Looks up the band label under the resource key "label_" followed by the band value.
             */
            private String getBand(String s) {
                return ResourceManager.getResourceProvider().getString("label_" + s);
            }

            /**
             * The name falls back to the unknown-device text, the address to the MAC address, and
             * the band to not-available. A null or UNKNOWN severity hides the icon. Sleeping
             * stations get the sleep icon and skip the performance bar.
             */
            private void updateWithUnblockedInfo(Station station) {
                mRtlPerformanceLayout.setVisibility(View.GONE);
                mRtlBlockedLayout.setVisibility(View.GONE);
                mRtlInfoLayout.setVisibility(View.VISIBLE);

                String unknownName = ResourceManager.getResourceProvider().getString(ResourceConstants.unknown_device_name);
                String name = station.hasName() ? station.getName() : unknownName;
                mLblName.setText(name);

                String ip = station.hasIpAddress() ? station.getIpAddress() : station.getMacAddress();
                mLblIp.setText(ip);

                String notAvailable = ResourceManager.getResourceProvider().getString(ResourceConstants.not_available);
                String measureValue = station.hasConnectionBand() ? getBand(station.getConnectionBand()) : notAvailable;
                mlblMeasureValue.setText(measureValue);

                Severity severity = station.getAdviceSeverity();
                if (severity != null) {
                    mIvSeverity.setVisibility(View.VISIBLE);
                    switch (severity) {
                        case INFO:
                            mIvSeverity.setImageResource(R.drawable.icondeviceseverity_low);
                            break;
                        case WARN:
                            mIvSeverity.setImageResource(R.drawable.icondeviceseverity_medium);
                            break;
                        case ACTION:
                            mIvSeverity.setImageResource(R.drawable.icondeviceseverity_high);
                            break;
                        case UNKNOWN:
                            mIvSeverity.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                } else {
                    mIvSeverity.setVisibility(View.GONE);
                }

                Context appCtx = Cloudcheck.APPLICATION.getApplicationContext();
                mIvDisclosure.setImageDrawable(appCtx.getResources().getDrawable(R.drawable.icondisclosure));

                if (!station.isSleeping()) {
                    mIvTypeIcon.setImageDrawable(appCtx.getResources().getDrawable(Utils.convertDeviceTypeToResourceId(station.getType())));
                    updateWithPerformanceInfo(station);
                } else {
                    mPgrProgress.setVisibility(View.GONE);
                    mIvTypeIcon.setImageDrawable(appCtx.getResources().getDrawable(R.drawable.icondevice_sleep));
                }
            }

            /**
             * Three states: performance data marked unavailable draws an empty bar, any realtime
             * or historical data draws a scaled bar, and no data yet shows the row's progress
             * spinner.
             */
            private void updateWithPerformanceInfo(Station station) {
                if (station.isPerformanceDataNotAvailable()) {
                    updateWithPerformanceDataNotAvailableInfo(station);
                } else if (station.hasRealtimePerformanceDataBeenInitialized() || station.hasHistoricalPerformanceDataBeenInitialized()) {
                    updateWithInitializedPerformanceInfo(station);
                } else {
                    updateWithUnitializedPerformanceInfo(station);
                }
            }

            /**
             * Draws an empty bar, all zeros with the last realtime timestamp, instead of a
             * spinner.
             */
            private void updateWithPerformanceDataNotAvailableInfo(Station station) {
                mPgrProgress.setVisibility(View.GONE);
                mRtlPerformanceLayout.setVisibility(View.VISIBLE);
                mMbarPerformance.setMaxValue(0);
                mMbarPerformance.setCurrentValueInKbps(0);
                mMbarPerformance.setLastWeekValueInKbps(0);
                mMbarPerformance.setCurrentTimestamp(station.getRealtimeLastUpdateTimestamp());
            }

            /**
             * Scales the bar to the maximum across all stations so rows can be compared. The
             * without-boost value is read only while boost is started and is zero otherwise.
             */
            private void updateWithInitializedPerformanceInfo(Station station) {
                mPgrProgress.setVisibility(View.GONE);
                mRtlPerformanceLayout.setVisibility(View.VISIBLE);

                int maxPerformanceValue = getMaxPerformanceValueFromData();
                int realtimePerformanceValue = station.getThruPut();
                int lastWeekPerformanceValue = station.getThruPutLastWeekForConnectionBand(station.getConnectionBand());
                int withBoostPerformanceValue = station.getThruPutWithBoost();
                int withoutBoostPerformanceValue;
                if (mBoostIsStarted) {
                    withoutBoostPerformanceValue = station.getThruPutWithoutBoost();
                } else {
                    withoutBoostPerformanceValue = 0;
                }
                mMbarPerformance.setMaxValue(maxPerformanceValue);
                mMbarPerformance.setCurrentValueInKbps(realtimePerformanceValue);
                mMbarPerformance.setLastWeekValueInKbps(lastWeekPerformanceValue);
                mMbarPerformance.setCurrentTimestamp(station.getRealtimeLastUpdateTimestamp());
            }

            /**
             * Shows the spinner in place of the bar. The bar is still given last week's value and
             * timestamp so it is ready when data arrives.
             */
            private void updateWithUnitializedPerformanceInfo(Station station) {
                mRtlPerformanceLayout.setVisibility(View.GONE);
                mPgrProgress.setVisibility(View.VISIBLE);

                int lastWeekPerformanceValue = station.getThruPutLastWeekForConnectionBand(station.getConnectionBand());
                mMbarPerformance.setCurrentValueInKbps(0);
                mMbarPerformance.setLastWeekValueInKbps(lastWeekPerformanceValue);
                mMbarPerformance.setCurrentTimestamp(station.getRealtimeLastUpdateTimestamp());
            }
        }

        //Used to calculate max station performance
        public int getMaxPerformanceValueFromData() {
            // The first station's throughput seeds the maximum only when it is not negative. Each
            // station then adds the largest of its throughput, last week's value for its band, and
            // its with-boost value, or without-boost value while boost is started. Example:
            // throughput 20000, last week 25000 and with-boost 30000 with boost off give 30000.
            int maxPerformanceValueFromData = 0;
            if (mData != null && mData.size() > 0) {
                int value = mData.get(0).getThruPut();
                if (value >= 0) {
                    maxPerformanceValueFromData = value;
                }
            }
            for (Station station : mData) {
                int actualThruPut = station.getThruPut();
                int oldThruPut = station.getThruPutLastWeekForConnectionBand(station.getConnectionBand());
                int betterOldThruPut = Math.max(actualThruPut, oldThruPut);
                int currentValue = betterOldThruPut;
                if (mBoostIsStarted) {
                    int wihoutBoost = station.getThruPutWithoutBoost();
                    currentValue = Math.max(wihoutBoost, betterOldThruPut);
                } else {
                    int withBoost = station.getThruPutWithBoost();
                    currentValue = Math.max(withBoost, betterOldThruPut);
                }
                if (currentValue > maxPerformanceValueFromData) {
                    maxPerformanceValueFromData = currentValue;
                }
            }
            return maxPerformanceValueFromData;
        }


    }


    /**
     * Every reachability broadcast is passed to the handler without looking at the intent. It is
     * registered in onResume and removed in onPause.
     */
    private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseCloudcheckLogger.debug(TAG, "Connectivity receiver has received a notification.");
            mReachbilityHandler.handleReachability();
        }
    };
    /**
     * Decides the boost button from the offer. A trial offer hides the button. An available offer
     * shows both the button and the recommendations panel. Otherwise both are hidden. Connection
     * errors open the error screen unless offline use is allowed, and other errors are only
     * logged.
     */
    private BroadcastReceiver mOfferManagerGetOffersActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            OfferManager offerManager = Cloudcheck.APPLICATION.getOfferManager();
            OfferManager.Status offerOperationStatus = offerManager.getStatus();
            OfferManager.Error error = offerManager.getError();

            // Status values other than Updated and Error leave the receiver registered until a
            // final status arrives.
            switch (offerOperationStatus) {
                case Updated:
                    offerManager.unregisterReceiver(this);

                    BaseCloudcheckLogger.debug(TAG, "Get available offer success.");

                    mIsOfferAvailable = offerManager.isOfferAvailable();
                    if (offerManager.isOfferTrial()) {
                        BaseCloudcheckLogger.debug(TAG, "Available offer is trial.");
                        mStartBoostButton.setVisibility(View.INVISIBLE);
                    } else if (mIsOfferAvailable) {
                        BaseCloudcheckLogger.debug(TAG, "Offer Is Available");
                        mRlOverallRecommendations.setVisibility(View.VISIBLE);
                        mStartBoostButton.setVisibility(View.VISIBLE);
                    } else {
                        BaseCloudcheckLogger.debug(TAG, "Offer is NOT Available nor Trial.");
                        mRlOverallRecommendations.setVisibility(View.GONE);
                        mStartBoostButton.setVisibility(View.INVISIBLE);
                    }
                    break;
                case Error:
                    offerManager.unregisterReceiver(this);
                    if (error == OfferManager.Error.Connection) {
                        if (Cloudcheck.APPLICATION.getCanGoOfflineManager().canWorkOffline()) {
                            BaseCloudcheckLogger.error(TAG, "Couldn't obtain Offers. Smartifi is working offline.");
                        } else {
                            BaseCloudcheckLogger.error(TAG, "Connection error");
                            LocalBroadcastNotify.notifyUIAction(new SomethingWentWrongParameters(
                                    UISections.SMARTIFI,
                                    UIActions.SHOW_STH_WENT_WRONG_SCREEN,
                                    SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR
                            ));
                        }
                    } else {
                        BaseCloudcheckLogger.error(TAG, "Failed to update offer");
                    }
            }
        }
    };

    /**
     * The ISP name is set from a successful result, or set to the unknown text on error. Both
     * cases go on to the speed details. An offline connection error clears the bar at once, while
     * other connection errors open the error screen without drawing it.
     */
    private IActionStatusListener<GetConnectionResult> mGetConnectionInfoListener = new IActionStatusListener<GetConnectionResult>() {
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, GetConnectionResult responseMessage) {
            switch (state) {
                case STATE_DONE: {
                    BaseCloudcheckLogger.error(TAG, "Got connection info.");
                    ActionController.INSTANCE.unregisterListener(mGetConnectionInfoListener, MonitoredAction.ACTION_SERVER_GET_CONNECTION);
                    if (responseMessage.isSuccess() && responseMessage.hasData()) {
                        ConnectionInfo connectionInfo = responseMessage.getData();
                        mISPName.setText(connectionInfo.getIspName());
                    }
                    updateConnectionInfoDetails();
                }
                break;
                case STATE_ERROR:
                    BaseCloudcheckLogger.error(TAG, "Failed to get connection info.");
                    ActionController.INSTANCE.unregisterListener(mGetConnectionInfoListener, MonitoredAction.ACTION_SERVER_GET_CONNECTION);
                    mISPName.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.unknown_isp_name));
                    updateConnectionInfoDetails();
                    break;
                case STATE_CONNECTION_ERROR:
                    ActionController.INSTANCE.unregisterListener(mGetConnectionInfoListener, MonitoredAction.ACTION_SERVER_GET_CONNECTION);
                    if (Cloudcheck.APPLICATION.getCanGoOfflineManager().canWorkOffline()) {
                        BaseCloudcheckLogger.error(TAG, "Couldn't obtain Connection Info. Smartifi is working offline.");
                        mISPName.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.unknown_isp_name));
                        updateISPPerformanceValue(null);
                    } else {
                        BaseCloudcheckLogger.error(TAG, "Connection error.");
                        LocalBroadcastNotify.notifyUIAction(new SomethingWentWrongParameters(
                                UISections.SMARTIFI,
                                UIActions.SHOW_STH_WENT_WRONG_SCREEN,
                                SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR
                        ));
                    }
                    break;
            }
        }
    };


    /**
     * Survives view rebuilds, so its LiveData keeps the last router info, device list and switch
     * result. Each getter creates its LiveData on first use.
     */
    public static class StationsFragmentViewModel extends ViewModel {

        private MutableLiveData<ArrayList<IpAndBssids>> devicesListLiveData;

        private MutableLiveData<Pair<Boolean, Boolean>> refreshInfoLiveData;
        private MutableLiveData<WifiDeviceSystemInfo> wifiDeviceSystemInfoLiveData = new MutableLiveData<>();

        public MutableLiveData<WifiDeviceSystemInfo> getWifiDeviceSystemInfoLiveData() {
            if (wifiDeviceSystemInfoLiveData == null) {
                wifiDeviceSystemInfoLiveData = new MutableLiveData<>();
            }
            return wifiDeviceSystemInfoLiveData;
        }

        public MutableLiveData<ArrayList<IpAndBssids>> getDevicesListLiveData() {
            if (devicesListLiveData == null) {
                devicesListLiveData = new MutableLiveData<>();
            }
            return devicesListLiveData;
        }

        public MutableLiveData<Pair<Boolean, Boolean>> getRefreshInfoLiveData() {
            if (refreshInfoLiveData == null) {
                refreshInfoLiveData = new MutableLiveData<>();
            }
            return refreshInfoLiveData;
        }

        /**
         * The device list command delivers through postValue, so results may come from a
         * background thread.
         */
        public void loadIpAndRouterModel(Context context) {

            if (devicesListLiveData == null) {
                devicesListLiveData = new MutableLiveData<>();
            }
            new DeviceInfoListCommand(devicesListLiveData::postValue).execute();
        }

        /**
         * The new router's IP and MAC are stored in WifiDeviceManager before switching. The MAC
         * falls back to the first BSSID when the device ID is null or empty, and the BSSID list is
         * assumed to be non-empty. Each outcome posts a pair that the fragment reads as (reload
         * results, reload device list).
         */
        public void switchToAp(IpAndBssids bssidDevice) {
            BaseCloudcheckLogger.debug("switchToAp: ", bssidDevice.getIp());
            if (refreshInfoLiveData == null) {
                refreshInfoLiveData = new MutableLiveData<>();
            }
            WifiDeviceManager wifiDeviceManager = Cloudcheck.APPLICATION.getWifiDeviceManager();
            SmartifiSwitchAp ap = new SmartifiSwitchAp(wifiDeviceManager);
            wifiDeviceManager.updateWifiIpAddress(bssidDevice.getIp());
            wifiDeviceManager.updateMacAddress(bssidDevice.getDeviceId() == null || bssidDevice.getDeviceId().equals("") ? bssidDevice.getBssids().get(0) : bssidDevice.getDeviceId());
            ap.switchTo(bssidDevice.getIp(), new SmartifiSwitchAp.SmartifiSwitchApListener() {
                @Override
                public void switchSuccess() {
                    refreshInfoLiveData.postValue(new Pair(true, false));
                    BaseCloudcheckLogger.debug("SmartifiSwitchApListener", "switchSuccess");
                }

                @Override
                public void switchFailed() {
                    refreshInfoLiveData.postValue(new Pair(false, true));
                    BaseCloudcheckLogger.debug("SmartifiSwitchApListener", "switchFailed");

                }

                @Override
                public void backToOriginalApSuccess() {
                    refreshInfoLiveData.postValue(new Pair(true, true));
                    BaseCloudcheckLogger.debug("SmartifiSwitchApListener", "backToOriginalApSuccess");

                }

                @Override
                public void backToOriginalApFail() {
                    refreshInfoLiveData.postValue(new Pair(false, true));
                    BaseCloudcheckLogger.debug(TAG, "backToOriginalApSuccess");
                }
            });
        }

        /**
         * Fetches router info on a new thread and posts it, or null on any exception, so the
         * observer always runs once and the device list load begins.
         */
        public void getWifiInfo() {
            new Thread(() -> {
                try {
                    // This runs on a background thread, so the value is posted. On an exception
                    // null is posted, so the observer in onCreateView still loads the device list.
                    wifiDeviceSystemInfoLiveData.postValue(Cloudcheck.APPLICATION.getWifiDeviceManager().getRouterSystemInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                    wifiDeviceSystemInfoLiveData.postValue(null);
                }
            }).start();


        }

    }
}
