/*
 * Shows the Wi-Fi diagnostic as a screen section with ping, average speed, a health rating and the
 * router vendor. onCreateView picks an active or disabled layout from the current connection type
 * and from whether DiagnosticResultsFragment, found by tag and shared with the other diagnostic
 * screens, already holds Wi-Fi results. onResume then either redraws those stored results or
 * registers with ActionController and starts a WifiDiagnosticInvoker. The run's ping, completion
 * and error updates then arrive in actionStatusChange, which updates the views, stores the data
 * and tells the listener. onPause and onStopDiagnostic undo the registration and finish the
 * invoker, and only onPause keeps the listener for the next resume.
 */
package com.weldabex.cloudcheck.basictests.speedtest.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.basictests.speedtest.ConnectionType;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.HealthCodes;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.HomeNetworkDiagnosticResult;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.PingResult;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.SpeedTestResult;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.WifiResult;
import com.weldabex.cloudcheck.basictests.speedtest.diagnostic.WifiDiagnosticInvoker;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.cloudcheckmobilesdk.model.TestNode;
import com.weldabex.cloudcheck.common.ui.fragment.ConnectivityAwareFragment;
import com.weldabex.cloudcheck.common.utils.UIUtility;
import com.weldabex.cloudcheck.smartifi.IDiagnosticExecutionListener;
import com.weldabex.cloudcheck.smartifi.IDiagnosticExecutionListener.DiagnosticType;
import com.weldabex.cloudcheck.smartifi.IGenericDialogFragmentEventListener;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.ActionController.State;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;

import java.util.List;

/**
 * Fragment for the Wi-Fi step; it receives diagnostic status bundles from ActionController, dialog
 * button events and result notifications from DiagnosticResultsFragment.
 */
public class WifiTestFragment extends ConnectivityAwareFragment implements
        IActionStatusListener<Bundle>, IGenericDialogFragmentEventListener, IDiagnosticFragmentListener {

    public static final String TAG = "WifiTestFragment";

    /**
     * Vendor value that is treated as absent, so the vendor row stays hidden for it.
     */
    private static final String VENDOR_DEFAULT = "UNKNOWN";

    /**
     * Allows populateHealthValue to retry once when the home network result is still missing;
     * onResume sets it back to true each time.
     */
    private boolean recheckDiagnosticResult = true;

    private TextView txtWifiPingResult;
    private TextView txtNetworkSpeedResult;
    private ProgressBar pgWifiPing;
    private ProgressBar pgNetworkSpeed;
    private TextView mVendorName;
    private TextView txtCheckingWiFi;
    private TextView txtWifiHealth;
    private View llHeadingDiagnostic;
    private View mVendorDetails;

    private WifiDiagnosticInvoker mInvoker;

    private View mErrorMessageContainer;

    private ConnectionType mConnectionType;

    private IDiagnosticExecutionListener mListener;

    /**
     * Holds the listener between onPause and onResume so a diagnostic restarted on resume still
     * reports to it; onStopDiagnostic clears it so nothing is restored.
     */
    private IDiagnosticExecutionListener mPausedListener;

    /**
     * The listener is stored directly on the new instance and later receives onDiagnosticOver or
     * onDiagnosticFailed for the WIFI type.
     */
    public static WifiTestFragment newInstance(IDiagnosticExecutionListener listener) {
        WifiTestFragment wifiTestFragment = new WifiTestFragment();
        wifiTestFragment.mListener = listener;
        return wifiTestFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        updateStateFromDetection();
        boolean hasActionBeenExecuted = false;
        // The connection type is read once here and reused by onResume, so a network change after
        // the view is created does not change which branch onResume takes.
        mConnectionType = getConnectionType();
        View v = null;
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null) {
            // Stored results win over the connection type: a test that already ran shows the full
            // layout with its results even when the device is now on cellular or offline.
            hasActionBeenExecuted = resultsFragment.hasWifiTestBeenExecuted();   
        }
        if (hasActionBeenExecuted) {
            v = setupEnableFragment(inflater, container);
        } else {
            switch (mConnectionType) {
                case CELLULAR_DATA_NETWORK:
                case NONE:
                    // Cellular and no-connection cases use the disabled layout, so the result
                    // views and progress bars that setupEnableFragment assigns stay null.
                    v = inflater
                            .inflate(R.layout.disable_basic_test_fragment, container, false);
                    TextView txtTest = (TextView) v.findViewById(R.id.txt_checking_test_disabled);
                    txtTest.setText(resProv.getString(ResourceConstants.wi_fi));
                    break;
                case WIFI:
                    v = setupEnableFragment(inflater, container);
                    break;
            }
        }
        // Looked up in whichever layout was inflated; startDiagnostic and populateHealthValue
        // change its visibility.
        mErrorMessageContainer = v.findViewById(R.id.speed_test_error_container);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new resume gets a fresh one-time retry for the missing home network result.
        recheckDiagnosticResult = true;
        boolean hasActionBeenExecuted = false;
        if (mConnectionType.equals(ConnectionType.WIFI)) {
            // Registration happens before the diagnostic starts so that its progress and
            // completion updates reach actionStatusChange.
            ActionController.INSTANCE.registerListener(this,
                    MonitoredAction.ACTION_SERVER_WIFI_DIAGNOSTIC);
            DiagnosticResultsFragment resultsFragment = getResultsFragment();
            if (resultsFragment != null) {
                hasActionBeenExecuted = resultsFragment.hasWifiTestBeenExecuted();
                // Registering with the results fragment is what makes it call
                // onDiagnosticresultReceived when overall results arrive.
                resultsFragment.addListener(this);
            }
            if (hasActionBeenExecuted) {
                populateFromPreviousExecution();
            } else {
                // Restores the listener set aside in onPause; without it a resumed run would
                // finish without telling anyone.
                if (mPausedListener != null) {
                    mListener = mPausedListener;
                    mPausedListener = null;
                }
                startDiagnostic();
            }
        } else {
            DiagnosticResultsFragment resultsFragment = getResultsFragment();
            if (resultsFragment != null) {
                hasActionBeenExecuted = resultsFragment.hasWifiTestBeenExecuted();
            }
            if (hasActionBeenExecuted) {
                populateFromPreviousExecution();
            }
            //Notify the listener that the Wi-Fi diagnostic is over
            if (mListener != null) {
                // When Wi-Fi is not the connection, the listener gets an empty bundle so the
                // diagnostic sequence can move on without Wi-Fi data.
                Bundle resultBundle = new Bundle();
                mListener.onDiagnosticOver(IDiagnosticExecutionListener.DiagnosticType.WIFI,
                        resultBundle);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This teardown matches onStopDiagnostic. The listener is kept aside so that a diagnostic
        // that onResume starts again reports to it.
        ActionController.INSTANCE.unregisterListener(this);
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null) {
            resultsFragment.removeListener(this);
        }
        if (mInvoker != null) {
            mInvoker.finish();
        }
        mInvoker = null;
        // Clearing mListener means onNeutralButtonClicked reports nothing while paused, until
        // onResume moves the saved listener back.
        mPausedListener = mListener;
        mListener = null;
    }

    /**
     * Starts the Wi-Fi diagnostic through WifiDiagnosticInvoker, hides the previous results and
     * makes the progress bars visible.
     */
    private void startDiagnostic() {
        // Old values are hidden and the progress bars shown so each run starts from a loading
        // state; processPingValue and processHomeNetworkDiagnostic swap them back.
        txtWifiPingResult.setVisibility(View.GONE);
        txtNetworkSpeedResult.setVisibility(View.GONE);
        pgNetworkSpeed.setVisibility(View.VISIBLE);
        pgWifiPing.setVisibility(View.VISIBLE);
        mErrorMessageContainer.setVisibility(View.GONE);
        mVendorDetails.setVisibility(View.GONE);
        // A new invoker is made on every start; onPause and onStopDiagnostic finish it and drop
        // the reference.
        mInvoker = new WifiDiagnosticInvoker(getActivity(), null);
        mInvoker.execute();
        // Google Analytics call
        GoogleAnalyticsWrapper.getInstance(getActivity())
                .sendEvent("UserBehavior",
                        "CCTestScreen-WifiTest", null, 1L);
    }

    @Override
    public void actionStatusChange(MonitoredAction action, State state, Bundle data) {
        // Updates without a bundle or state are ignored. In progress carries the ping, done
        // carries the home network result, and error carries neither.
        if (data != null && state != null) {
            switch (state) {
                case STATE_IN_PROGRESS:
                    PingResult result = (PingResult) data
                            .getSerializable("PING_RESULT");
                    processPingValue(result, true);
                    break;
                case STATE_DONE:
                    HomeNetworkDiagnosticResult resultHND = (HomeNetworkDiagnosticResult) data
                            .getSerializable("HOME_NETWORK_DIAGNOSTIC_RESULT");
                    processHomeNetworkDiagnostic(resultHND, true);
                    //Notify the listener that the Wi-Fi diagnostic is over
                    DiagnosticType type = DiagnosticType.WIFI;
                    // The whole bundle is stored before the listener hears of it, so other screens
                    // can read the Wi-Fi data by type from the results fragment.
                    saveDiagnosticData(type, data);
                    if (mListener != null) {
                        mListener.onDiagnosticOver(type, data);
                    }
                    break;
                case STATE_ERROR:
                    handleDiagnosticError(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Saves the Wi-Fi diagnostic data in the fragment DiagnosticResultsFragment
     *
     * @param type  The type of diagnostic
     * @param bundle  the results data
     */
    private void saveDiagnosticData(DiagnosticType type, Bundle bundle) {
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null) {
            resultsFragment.putDiagnosticResults(type, bundle);
        }
    }

    /**
     * Handles a diagnostic that ended up in an error by filling in an unsuccessful Wi-Fi
     * diagnostic result.
     */
    private void handleDiagnosticError(Bundle data) {
        // A result with success false makes populateHealthValue choose the error background and
        // show the error container instead of a health rating.
        HomeNetworkDiagnosticResult result = new HomeNetworkDiagnosticResult();
        result.setSuccess(false);
        processHomeNetworkDiagnostic(result, true);
        // Stored under the same key as a completed run so readers of the bundle treat errors and
        // successes alike.
        data.putSerializable("HOME_NETWORK_DIAGNOSTIC_RESULT", result);
        DiagnosticType type = DiagnosticType.WIFI;
        saveDiagnosticData(type, data);
        if (mListener != null) {
            mListener.onDiagnosticOver(type, data);
        }
    }

    /**
     * Reports the Wi-Fi diagnostic as failed to the listener.
     */
    @Override
    public void onNeutralButtonClicked() {
        if (mListener != null) {
            mListener.onDiagnosticFailed(IDiagnosticExecutionListener.DiagnosticType.WIFI);   
        }
    }

    /**
     * The shared results store is looked up by tag on every call and may be null, so each caller
     * checks for null.
     */
    private DiagnosticResultsFragment getResultsFragment() {
        return (DiagnosticResultsFragment) getFragmentManager().findFragmentByTag(DiagnosticResultsFragment.TAG);
    }

    private void processPingValue(PingResult result, boolean animate) {
        // A null ping leaves the progress bar spinning and stores nothing. animate is true for
        // live updates and false when restoring stored results.
        if (result != null) {
            String pingFormat = resProv.getString(ResourceConstants.milliseconds);
            txtWifiPingResult.setText(String.format(pingFormat, result.getPingValueInMS()));
            if (animate) {
                UIUtility.animateFadeInAndFadeOut(pgWifiPing, txtWifiPingResult);
            } else {
                pgWifiPing.setVisibility(View.GONE);
                txtWifiPingResult.setVisibility(View.VISIBLE);
            }
            DiagnosticResultsFragment resultsFragment = getResultsFragment();
            if (resultsFragment != null) {
                // The ping is kept so populateFromPreviousExecution can show it again after the
                // view is recreated.
                resultsFragment.setPingResults(result);
            }
        }
    }

    private void processHomeNetworkDiagnostic(HomeNetworkDiagnosticResult result, boolean animate) {
        // The result is raised against the broadband speeds before it is displayed or stored.
        adjustWifiSpeedValue(result);
        if (result != null && txtNetworkSpeedResult != null) {
            // Values under 0.01 Mbps show "ND" instead: 0.005 gives "ND", while 12.34 is formatted
            // to one decimal in the megabits-per-second text.
            if (result.getAverageSpeedResultInMbps() >= 0.01) {
                String speedFormat = resProv
                        .getString(ResourceConstants.megabits_per_second);
                txtNetworkSpeedResult.setText(String.format(speedFormat,
                        UIUtility.formatDoubleToOneDecimal(result.getAverageSpeedResultInMbps())));
            } else {
                txtNetworkSpeedResult.setText("ND");
            }

            if (animate) {
                UIUtility.animateFadeInAndFadeOut(pgNetworkSpeed, txtNetworkSpeedResult);
                // If the progress bar is still visible after the fade call, the final state is set
                // directly so the speed text is shown.
                if (pgNetworkSpeed.getVisibility() == View.VISIBLE) {
                    pgNetworkSpeed.setVisibility(View.GONE);
                    txtNetworkSpeedResult.setVisibility(View.VISIBLE);
                }
            } else {
                pgNetworkSpeed.setVisibility(View.GONE);
                txtNetworkSpeedResult.setVisibility(View.VISIBLE);
            }
        }
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null) {
            // The result is stored even when null, replacing whatever the results fragment held
            // before.
            resultsFragment.setHomeNetworkDiagnosticResult(result);
        }
        //txtCheckingWiFi is null when the disabled layout was inflated
        if (txtCheckingWiFi != null) {
            txtCheckingWiFi.setText(resProv.getString(ResourceConstants.wi_fi));
        }
    }

    /**
     * Populates the layout with the results from a previous execution of the diagnostic which
     * results are already stored in the DiagnosticResultsFragment.
     *
     */
    private void populateFromPreviousExecution() {
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null) {
            // Passing false skips the fade so restored values appear at once.
            processPingValue(resultsFragment.getPingResults(), false);
            processHomeNetworkDiagnostic(resultsFragment.getHomeNetworkDiagnosticResult(), false);
            txtCheckingWiFi.setText(R.string.wi_fi);
            populateHealthValue(resultsFragment);
        }
    }

    /**
     * Called from the DiagnosticResultsFragment when diagnostic results have been received, so
     * the Wi-Fi health value can be populated.
     */
    @Override
    public void onDiagnosticresultReceived() {
        // Health depends on the overall result, which can arrive after the Wi-Fi step itself has
        // finished.
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null) {
            populateHealthValue(resultsFragment);
        }
    }

    /**
     * Calculates the health status for Wi-Fi and populates the outlined text box accordingly
     */
    private void populateHealthValue(DiagnosticResultsFragment fragment) {
        // Nothing is drawn until the overall result and its Wi-Fi data exist; a later
        // onDiagnosticresultReceived call tries again.
        if (fragment.isOverallResultAvailable()) {
            WifiResult result = fragment.getWifiDataResult();
            if (result != null) {
                HomeNetworkDiagnosticResult homeNetworkResult = fragment.getHomeNetworkDiagnosticResult();
                if (homeNetworkResult != null) {
                    int colorResourceId;
                    ResourceConstants textResourceId;
                    // Only a successful diagnostic gets a rating from the health code; a failed
                    // one shows the error title, error background and error container.
                    if (homeNetworkResult.isSuccess()) {
                        HealthCodes healthCode = HealthCodes.getFromName(result.getHealthCode());
                        colorResourceId = UIUtility.getWifiHealthColorCode(healthCode);
                        textResourceId = UIUtility.getWifiHealthTextCode(healthCode);
                    } else {
                        colorResourceId =
                                R.drawable.rounded_diagnostic_result_error;
                        textResourceId = ResourceConstants.speed_test_step_error_title;
                        mErrorMessageContainer.setVisibility(View.VISIBLE);
                    }
                    txtWifiHealth.setText(resProv.getString(textResourceId));
                    txtWifiHealth.setVisibility(View.VISIBLE);
                    llHeadingDiagnostic.setBackgroundResource(colorResourceId);
                } else {
                    //In this case, if HomeNetworkResult is null, we should recheck it one time
                    //to check if it arrives later
                    if (this.recheckDiagnosticResult) {
                        // The flag is cleared before the recursive call because
                        // populateFromPreviousExecution calls back into this method; without it a
                        // result that stays null would recurse without end.
                        this.recheckDiagnosticResult = false;
                        populateFromPreviousExecution();
                    }
                }
                String vendor = result.getVendor();
                // The vendor row is shown only for a non-empty name other than UNKNOWN, with a
                // leading space so it follows its label.
                if (vendor != null && vendor.length() > 0 && !vendor.equals(VENDOR_DEFAULT)) {
                    mVendorName.setText(String.format(" %s", vendor));
                    mVendorDetails.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Raises the Wi-Fi speed to at least the highest WAN speed (downstream or upstream) from the
     * broadband test, unless the Wi-Fi speed value is -1.
     */
    private void adjustWifiSpeedValue(HomeNetworkDiagnosticResult result) {
        SpeedTestResult speedTestResult = null;
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null) {
            resultsFragment
                    .getDataForDiagnostic(IDiagnosticExecutionListener.DiagnosticType.WIFI);
            Bundle dataForBroadbandDiagnostic = resultsFragment
                    .getDataForDiagnostic(IDiagnosticExecutionListener.DiagnosticType.BROADBAND);
            // Broadband data exists only if that step stored a bundle; without a SPEED_RESULT the
            // Wi-Fi value is left as it is.
            if (dataForBroadbandDiagnostic != null) {
                speedTestResult = (SpeedTestResult) dataForBroadbandDiagnostic
                        .getSerializable("SPEED_RESULT");
                List<TestNode> list = resultsFragment
                        .getTestServersInfoSelected();
                if (speedTestResult != null) {
                    if (list != null) {
                        // The selected test server list is attached to the stored speed result
                        // object itself, so it stays on that result for any later reader.
                        speedTestResult.setTestServersInfo(list);
                    }
                }
            }
        }
        if (result != null && speedTestResult != null) {
            float wanSpeedValue = speedTestResult.getDsSpeed();
            float usWanSpeedValue = speedTestResult.getUsSpeed();
            float wifiSpeedValue = result.getAverageActualSpeedResult();
            // Downstream 50, upstream 10 and Wi-Fi 30 give a WAN value of 50, so the Wi-Fi value
            // becomes 50; a Wi-Fi value of 60 would stay 60.
            wanSpeedValue = Math.max(wanSpeedValue, usWanSpeedValue);
            float originalSpeedValue = wanSpeedValue * 1.0f;
            // -1 marks a Wi-Fi speed that is left untouched, so a failed measurement is not
            // replaced by the WAN speed.
            if (wifiSpeedValue != -1f) {
                float finalValue = Math.max(wifiSpeedValue, originalSpeedValue);
                result.setAverageActualSpeedResult(finalValue);
            }
        }
    }

    @Override
    public void onStopDiagnostic() {
        // Unlike onPause, the saved listener is dropped too, so a later resume starts a run that
        // reports to nobody.
        mPausedListener = null;
        ActionController.INSTANCE.unregisterListener(this);
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null) {
            resultsFragment.removeListener(this);
        }
        if (mInvoker != null) {
            mInvoker.finish();
        }
        mInvoker = null;
        mListener = null;
    }

    /**
     * Sets up all UI elements to allow the execution of Wi-Fi Diagnostic
     */
    private View setupEnableFragment(LayoutInflater inflater, ViewGroup container) {
        // These views are assigned only here, so with the disabled layout they stay null; methods
        // that handle the disabled case check txtCheckingWiFi for null.
        View v = inflater.inflate(R.layout.wifi_test_fragment, container, false);
        txtWifiPingResult = (TextView) v
                .findViewById(R.id.txt_wifi_ping_result);
        txtNetworkSpeedResult = (TextView) v
                .findViewById(R.id.txt_network_speed_result);
        txtCheckingWiFi = (TextView) v.findViewById(R.id.txt_checking_wifi);
        txtCheckingWiFi
                .setText(resProv.getString(ResourceConstants.checking_wifi));
        txtWifiHealth = (TextView) v.findViewById(R.id.txt_wifi_health);
        llHeadingDiagnostic = v.findViewById(R.id.ll_heading_diagnostic);
        pgWifiPing = (ProgressBar) v.findViewById(R.id.pg_wifi_ping);
        pgNetworkSpeed = (ProgressBar) v
                .findViewById(R.id.pg_network_speed);
        mVendorDetails = v.findViewById(R.id.rl_vendor_details);
        // The vendor name is looked up inside the vendor container, which populateHealthValue
        // shows only for a known vendor.
        mVendorName = (TextView) mVendorDetails.findViewById(R.id.txt_vendor_name);
        return v;
    }

    /**
     * No response to connection changes: the layout and branch chosen at view creation stay until
     * the view is recreated.
     */
    @Override
    protected void connectionStateChanged() {
    }

    /**
     * Only the neutral button does anything; the negative and positive buttons are ignored.
     */
    @Override
    public void onNegativeButtonClicked() {
    }

    @Override
    public void onPositiveButtonClicked() {
    }
}
