/*
 * Runs the broadband (Wi-Fi) or cellular speed test step and shows its download and upload
 * figures, ISP name and health verdict. onResume registers the fragment with ActionController. It
 * then either redraws a stored run or starts a BroadbandDiagnosticInvoker, whose progress arrives
 * through actionStatusChange. In-progress updates fill the download figure, a done state fills the
 * upload figure and notifies the execution listener, and an error marks the result failed. Shared
 * state is kept in a DiagnosticResultsFragment looked up by tag: the speed result, ISP name,
 * selected servers and whether the test already ran. Picking new servers opens another activity,
 * and its result is handed to BroadbandTestFragmentListener to rerun the test.
 */
package com.weldabex.cloudcheck.basictests.speedtest.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.basictests.speedtest.ConnectionType;
import com.weldabex.cloudcheck.basictests.speedtest.cache.BaseLocalData;
import com.weldabex.cloudcheck.basictests.speedtest.common.core.InternetReachabilityChecker;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.CloudcheckSpeedTestResult;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.HealthCodes;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.SpeedTestResult;
import com.weldabex.cloudcheck.basictests.speedtest.diagnostic.BroadbandDiagnosticInvoker;
import com.weldabex.cloudcheck.basictests.speedtest.ui.SimpleFragmentContainerActivity;
import com.weldabex.cloudcheck.common.utils.GoogleAnalyticsWrapper;
import com.weldabex.cloudcheck.basictests.storage.BaseBasicTestsStorageManager;
import com.weldabex.cloudcheck.cloudcheckmobilesdk.model.TestNode;
import com.weldabex.cloudcheck.common.ui.fragment.ConnectivityAwareFragment;
import com.weldabex.cloudcheck.common.utils.PermissionUtils;
import com.weldabex.cloudcheck.common.utils.UIUtility;
import com.weldabex.cloudcheck.smartifi.IDiagnosticExecutionListener;
import com.weldabex.cloudcheck.smartifi.IDiagnosticExecutionListener.DiagnosticType;
import com.weldabex.cloudcheck.smartifi.IGenericDialogFragmentEventListener;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.ActionController.State;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the ActionController status listener, dialog button listener, results-fragment listener
 * and click handler all at once, so each of these callbacks writes into the same view fields set
 * up in onCreateView.
 */
public class BroadbandTestFragment extends ConnectivityAwareFragment implements IActionStatusListener<Bundle>, IGenericDialogFragmentEventListener, IDiagnosticFragmentListener, View.OnClickListener {
    public static final String TAG = "BroadbandTestFragment";
    public static final int DEFAULT_SERVER_TEST_INDEX = 0;
    
    private TextView txtCheckingBroadband;
    private ProgressBar pgDownloadSpeed;
    private TextView txtDownloadBroadbandResult;
    private ProgressBar pgUploadSpeed;
    private TextView txtIspName;
    /**
     * Heading shown while the test runs; it and the finished heading below are set only for the
     * WIFI and CELLULAR_DATA_NETWORK types, so for any other type both stay null.
     */
    private String textTypeTestInProgress;
    private String textTypeFinsihTest;
    private TextView txtUploadBroadbandResult;
    private View rlIspDetails;
    private ImageView ivExpanderbroadbandResults;
    /**
     * Replaced by each run of startDiagnosticIfNeeded and stopped in onPause and onStopDiagnostic;
     * only the latest invoker is reachable from here.
     */
    private BroadbandDiagnosticInvoker mInvoker;

    /**
     * Request codes handed to PermissionUtils and matched again in onRequestPermissionsResult.
     */
    private static final int ACCESS_FINE_LOCATION = 1;
    private static final int ACCESS_COARSE_LOCATION = 2;
    private static final String TEST_SERVERS_INFO_SELECTED = "TEST_SERVERS_INFO_SELECTED";
    private View mServerSelectionView;
    private TextView mSelectServerTextView;
    private TextView txtBroadbandHealth;
    private ConnectionType mConnectionType;
    private View llHeadingDiagnostic;
    private ImageView ivIcon;
    private View mErrorMessageContainer;
    /**
     * Servers restored from saved state; used only as a fallback when the results fragment has no
     * list of its own.
     */
    private List<TestNode> mSavedServerInfoSelected;
    /**
     * -1 marks an unknown Wi-Fi speed: it formats to "-1", parses back to -1 and fails the up > 0
     * checks, so no ">= " prefix is ever added for it.
     */
    private float mWifiSpeed = -1f;
    /**
     * Guards against starting a second invoker while one run is still reporting.
     */
    private boolean diagnosticRunning;
    /**
     * Listener.
     */
    private IDiagnosticExecutionListener mListener;
    /**
     * Set only through setBroadbandTestFragmentListener and read only in onActivityResult.
     */
    private BroadbandTestFragmentListener mBroadbandTestListener;

    /**
     * @param listener listener
     * @return Return a new instance.
     */
    public static BroadbandTestFragment newInstance(IDiagnosticExecutionListener listener) {
        // The listener is kept in a plain field, not in the arguments bundle; onPause and
        // onStopDiagnostic set it to null, after which results are no longer forwarded.
        BroadbandTestFragment fragment = new BroadbandTestFragment();
        fragment.mListener = listener;
        return fragment;
    }

    /**
     * Stores the Wi-Fi speed and, if a download result is already stored, redraws it without
     * animation when the Wi-Fi speed caps it. For example, Wi-Fi 40 and download 48.31 (rounded up
     * to 48.4) gives 40 <= 48.4, so the figure is redrawn as ">= 48.4". Wi-Fi 50 leaves it
     * unchanged.
     */
    public void setWifiSpeed(float wifiSpeed) {
        this.mWifiSpeed = wifiSpeed;
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null) {
            SpeedTestResult speedTestResult = resultsFragment.getSpeedTestResult();
            if (speedTestResult != null) {
                // Both values go through the same one-decimal, round-up formatting as
                // processDownloadData, so the two comparisons agree on borderline values.
                double up = Double.parseDouble(formatDoubleToOneDecimal(mWifiSpeed));
                double speedTestResultDown = Double.parseDouble(formatDoubleToOneDecimal(speedTestResult.getDownloadSpeedInMbps()));
                if (up > 0 && up <= speedTestResultDown) {
                    processDownloadData(resultsFragment.getSpeedTestResult(), false);
                }
            }
        }
    }

    /**
     * When the results fragment reports a test type other than ONLINE, the disabled layout
     * replaces the whole test view. When no results fragment is found, the normal layout is built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null && resultsFragment.getBasicTestType() != DiagnosticResultsFragment.BasicTestType.ONLINE) {
            return setupDisableFragment(inflater, container, resultsFragment.getBasicTestType());
        }
        View view = inflater.inflate(R.layout.broadband_test_fragment, container, false);

        // Runs before getConnectionType so the type that chooses the headings and icon below is
        // read after the inherited detection update.
        updateStateFromDetection();
        mConnectionType = getConnectionType();
        txtCheckingBroadband = (TextView) view.findViewById(R.id.txt_checking_broadband);
        txtCheckingBroadband.setText(this.resProv.getString(ResourceConstants.checking_broadband));
        txtDownloadBroadbandResult = (TextView) view.findViewById(R.id.txt_download_broadband_result);
        pgDownloadSpeed = (ProgressBar) view.findViewById(R.id.pg_download_speed);
        txtUploadBroadbandResult = (TextView) view.findViewById(R.id.txt_upload_broadband_result);
        txtBroadbandHealth = (TextView) view.findViewById(R.id.txt_broadband_health);
        llHeadingDiagnostic = view.findViewById(R.id.ll_heading_diagnostic);
        pgUploadSpeed = (ProgressBar) view.findViewById(R.id.pg_upload_speed);
        TextView txtIspTitle = (TextView) view.findViewById(R.id.txt_isp);
        txtIspTitle.setText(this.resProv.getString(ResourceConstants.isp_name));
        txtIspName = (TextView) view.findViewById(R.id.txt_isp_name);
        // Starts with the same label as the title; setIspname later replaces it with the cached
        // ISP name when there is one.
        txtIspName.setText(this.resProv.getString(ResourceConstants.isp_name));
        rlIspDetails = view.findViewById(R.id.rl_isp_details);
        ivExpanderbroadbandResults = (ImageView) view.findViewById(R.id.iv_expander_broadband_results);
        ivExpanderbroadbandResults.setOnClickListener(this);

        mServerSelectionView = view.findViewById(R.id.broadband_server_selection_container);
        mSelectServerTextView = (TextView) view.findViewById(R.id.txt_isp_select_server_textview);
        mSelectServerTextView.setText(this.resProv.getString(ResourceConstants.server_test_selection_title));
        mSelectServerTextView.setOnClickListener(this);
        mErrorMessageContainer = view.findViewById(R.id.speed_test_error_container);
        ivIcon = (ImageView) view.findViewById(R.id.iv_broadband);
        switch (mConnectionType) {
            case WIFI:
                textTypeTestInProgress = this.resProv.getString(ResourceConstants.checking_broadband);
                textTypeFinsihTest = this.resProv.getString(ResourceConstants.broadband_l);
                ivIcon.setImageDrawable(getResources().getDrawable(R.drawable.broadband));
                break;
            case CELLULAR_DATA_NETWORK:
                textTypeTestInProgress = this.resProv.getString(ResourceConstants.checking_cellular_network);
                textTypeFinsihTest = this.resProv.getString(ResourceConstants.cellular_network);
                ivIcon.setImageDrawable(getResources().getDrawable(R.drawable.iconcellularnetwork));
                break;
            default:
                break;
        }
        txtCheckingBroadband.setText(textTypeTestInProgress);
        // The unchecked cast expects the list that onSaveInstanceState stored under the same key.
        if (savedInstanceState != null) {
            mSavedServerInfoSelected = (List<TestNode>) savedInstanceState.getSerializable(TEST_SERVERS_INFO_SELECTED);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whichever list getTestServersInfoSelected picks. The cast throws
        // ClassCastException if that list implementation is not Serializable.
        if (getTestServersInfoSelected() != null) {
            outState.putSerializable(TEST_SERVERS_INFO_SELECTED, (Serializable) getTestServersInfoSelected());
        }
    }

    /**
     * Reads the ISP name from local cached data and shows it with a leading space. A null name
     * leaves the label as it is, but null is still passed on to the results fragment.
     */
    private void setIspname() {
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        BaseLocalData localData = new BaseLocalData(getActivity());
        final String ispName = localData.getIspName();
        if (ispName != null) {
            txtIspName.setText(String.format(" %s", ispName));
        }
        if (resultsFragment != null) {
            resultsFragment.setIspName(ispName);
        }
    }

    /**
     * Registration happens on every resume and is undone in onPause, so status callbacks reach
     * this fragment only while it is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Don't start the test if the connectivity demanded is not ok
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null && resultsFragment.getBasicTestType() != DiagnosticResultsFragment.BasicTestType.ONLINE) {
            return;
        }

        ActionController.INSTANCE.registerListener(this, MonitoredAction.ACTION_SERVER_BROADBAND_DIAGNOSTIC);
        boolean hasBroadbandTestBeenExecuted = false;
        if (resultsFragment != null) {
            hasBroadbandTestBeenExecuted = resultsFragment.hasBroadbandTestBeenExecuted();
            resultsFragment.addListener(this);
        }

        // A run already recorded by the results fragment is redrawn instead of repeated. Otherwise
        // a new run starts only when the inherited connectivity check passes.
        if (hasBroadbandTestBeenExecuted) {
            populateFromPreviousExecution();
        } else {
            if (isConnectedAfterDetection()) {
                startDiagnosticIfNeeded();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ActionController.INSTANCE.unregisterListener(this);
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null) {
            resultsFragment.removeListener(this);
        }
        if (mInvoker != null) {
            mInvoker.stop();
        }
        diagnosticRunning = false;
        mListener = null;
    }

    /**
     * Precedence: the results fragment's list if it is non-null, else the list restored from saved
     * state. Returns null when neither exists, which makes startDiagnosticIfNeeded abort.
     */
    private List<TestNode> getTestServersInfoSelected() {
        DiagnosticResultsFragment resultFragment = getResultsFragment();
        if (resultFragment == null && mSavedServerInfoSelected == null) {
            return null;
        }
        if (resultFragment != null && resultFragment.getTestServersInfoSelected() != null) {
            return resultFragment.getTestServersInfoSelected();
        }
        return mSavedServerInfoSelected;
    }

    private void startDiagnosticIfNeeded() {
        if (diagnosticRunning) {
            return;
        }
        // The flag is cleared by a done or error state in actionStatusChange, on pause, or when no
        // servers are selected. Until then, further calls from onResume return without starting a
        // second invoker.
        diagnosticRunning = true;
        // The ISP name is set before the server check, so it is shown even when the run aborts for
        // lack of servers.
        setIspname();
        List<TestNode> testServerInfos = getTestServersInfoSelected();
        if (testServerInfos == null) {
            diagnosticRunning = false;
            return;
        }
        String testId = BaseBasicTestsStorageManager.getTestId(getActivity());
        // One URL per selected server, in list order.
        String[] gUrlCollection = new String[testServerInfos.size()];
        int i = 0;
        for (TestNode node : testServerInfos) {
            // For a node URL U and test id T, the entry is U + "?l=%d&rnd=" + T. The "%d" is left
            // in the string as-is and is not formatted here.
            gUrlCollection[i++] = node.getUrl() + "?l=%d" + "&rnd=" + testId;
        }
        Bundle params = new Bundle();
        // The invoker receives the URLs under the key URLS_TO_USE in its parameter bundle.
        params.putSerializable("URLS_TO_USE", gUrlCollection);

        // Clears any earlier run from view: result texts, ISP details, expander, server selection
        // and error box are hidden, and both spinners are shown until results arrive.
        txtDownloadBroadbandResult.setVisibility(View.GONE);
        txtUploadBroadbandResult.setVisibility(View.GONE);
        pgDownloadSpeed.setVisibility(View.VISIBLE);
        pgUploadSpeed.setVisibility(View.VISIBLE);
        rlIspDetails.setVisibility(View.GONE);
        ivExpanderbroadbandResults.setVisibility(View.GONE);
        mServerSelectionView.setVisibility(View.GONE);
        mErrorMessageContainer.setVisibility(View.GONE);

        // A new invoker is built for every run and overwrites the previous reference; the
        // reachability checker is passed in fresh each time.
        mInvoker = new BroadbandDiagnosticInvoker(getActivity(), params, new InternetReachabilityChecker());
        mInvoker.execute();
        GoogleAnalyticsWrapper.getInstance(getActivity()).sendEvent("UserBehavior", "CCTestScreen-BroadbandTest", null, 1L);
    }

    /**
     * Updates with a null bundle or null state are ignored. IN_PROGRESS fills the download side,
     * DONE fills the upload side and ends the run, and ERROR hands off to handleDiagnosticError.
     * Every handled state stores the bundle in the results fragment.
     */
    @Override
    public void actionStatusChange(MonitoredAction action, State state, Bundle diagnosticResults) {
        if (diagnosticResults != null && state != null) {
            switch (state) {
                case STATE_IN_PROGRESS:
                    // Each progress update animates the download figure again and overwrites the
                    // stored bundle with the latest partial result.
                    processDownloadData((SpeedTestResult) diagnosticResults.getSerializable("SPEED_RESULT"), true);
                    saveDiagnosticData(DiagnosticType.BROADBAND, diagnosticResults);
                    break;
                case STATE_DONE:
                    processUploadData((SpeedTestResult) diagnosticResults.getSerializable("SPEED_RESULT"), true);
                    saveDiagnosticData(DiagnosticType.BROADBAND, diagnosticResults);
                    if (mListener != null) {
                        mListener.onDiagnosticOver(DiagnosticType.BROADBAND, diagnosticResults);
                    }
                    // The run is finished here, so the guard is cleared and a later resume may
                    // start a new one.
                    txtCheckingBroadband.setText(textTypeFinsihTest);
                    diagnosticRunning = false;
                    break;
                case STATE_ERROR:
                    handleDiagnosticError(diagnosticResults);
                    diagnosticRunning = false;
                    break;
                default:
                    break;
            }
        }
    }

    private void saveDiagnosticData(DiagnosticType type, Bundle bundle) {
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null) {
            resultsFragment.putDiagnosticResults(type, bundle);
        }
    }

    /**
     * Makes sure a result object exists even when the error bundle carries none, marks it
     * unsuccessful, and draws both figures. Download is drawn without animation and upload with
     * it. The result is then written back into the same bundle before it is stored and forwarded.
     */
    private void handleDiagnosticError(Bundle intent) {
        SpeedTestResult result = (SpeedTestResult) intent.getSerializable("SPEED_RESULT");
        if (result == null) {
            result = new SpeedTestResult();
        }
        result.setSuccess(false);
        processDownloadData(result, false);
        processUploadData(result, true);
        // Writing the result back means both the stored bundle and the listener see a failed
        // result with the "SPEED_RESULT" key present.
        intent.putSerializable("SPEED_RESULT", result);
        saveDiagnosticData(DiagnosticType.BROADBAND, intent);
        if (mListener != null) {
            mListener.onDiagnosticOver(DiagnosticType.BROADBAND, intent);
        }
        txtCheckingBroadband.setText(textTypeFinsihTest);
    }

    /**
     * The neutral dialog button reports the broadband step as failed to the execution listener, if
     * one is still set.
     */
    @Override
    public void onNeutralButtonClicked() {
        if (mListener != null) {
            mListener.onDiagnosticFailed(DiagnosticType.BROADBAND);
        }
    }

    @Override
    public void onPositiveButtonClicked() {

    }

    @Override
    public void onNegativeButtonClicked() {

    }

    @Override
    protected void connectionStateChanged() {

    }

    /**
     * Request code 840 is the one used by selectServersScreen. The returned list is cast without a
     * check and passed on so the test reruns with those servers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 840 && resultCode == Activity.RESULT_OK) {
            List<TestNode> testServerSelected = (List<TestNode>) data.getSerializableExtra("INTENT_EXTRA_SERVERS_SELECTED");
            // Relaunch the test with new servers info :
            mBroadbandTestListener.runTestAgainWithContentSites(testServerSelected);
        }
    }

    /**
     * Does nothing for a null result. Values below 0.01 show the fixed text "ND". Otherwise the
     * download is rounded up to one decimal and gets a ">= " prefix when the known Wi-Fi speed is
     * at or below it. For example, download 12.34 becomes 12.4; with Wi-Fi 10 the text reads ">= "
     * followed by the formatted 12.4. The result is always stored in the results fragment, even
     * when the views are null.
     */
    private void processDownloadData(SpeedTestResult result, boolean animateProgressBar) {
        if (result != null) {
            float downstreamValue = (float) result.getDownloadSpeedInMbps();
            if (txtDownloadBroadbandResult != null) {
                if (downstreamValue >= 0.01) {
                    double up = Double.parseDouble(formatDoubleToOneDecimal(mWifiSpeed));
                    double down = Double.parseDouble(formatDoubleToOneDecimal(downstreamValue));
                    String text = String.format(resProv.getString(ResourceConstants.megabits_per_second), down);
                    if (up > 0 && up <= down) {
                        text = ">= " + text;
                    }
                    txtDownloadBroadbandResult.setText(text);
                } else {
                    txtDownloadBroadbandResult.setText("ND");
                }
            }
            // Animated updates fade the spinner into the figure; non-animated ones switch
            // visibility at once, as used for redraws and errors.
            if (animateProgressBar) {
                UIUtility.animateFadeInAndFadeOut(pgDownloadSpeed, txtDownloadBroadbandResult);
            } else {
                if (pgDownloadSpeed != null) {
                    pgDownloadSpeed.setVisibility(View.GONE);
                }
                if (txtDownloadBroadbandResult != null) {
                    txtDownloadBroadbandResult.setVisibility(View.VISIBLE);
                }
            }
            addSpeedTestResultToBackFragment(result);
        }
    }

    private void addSpeedTestResultToBackFragment(SpeedTestResult result) {
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null) {
            resultsFragment.setSpeedTestResult(result);
        }
    }

    /**
     * Uses Locale.US so the decimal separator is always ".", which keeps Double.parseDouble
     * working on the output. RoundingMode.UP rounds away from zero: 3.21 gives "3.3", 3.0 gives
     * "3" and -1 gives "-1".
     */
    private static String formatDoubleToOneDecimal(double d) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat df = new DecimalFormat("#.#", symbols);
        df.setRoundingMode(RoundingMode.UP);
        return df.format(d);
    }

    /**
     * Runs only when the upload figure, its spinner and the heading all exist. Below 0.01 it shows
     * "ND"; otherwise the rounded-up one-decimal string is inserted. Like the download side, the
     * result is stored in the results fragment even when drawing is skipped.
     */
    private void processUploadData(SpeedTestResult result, boolean animateProgressBar) {
        if (result != null) {
            float upstreamValue = (float) result.getUploadSpeedInMbps();
            if (txtUploadBroadbandResult != null && pgUploadSpeed != null && txtCheckingBroadband != null) {
                if (upstreamValue >= 0.01) {
                    txtUploadBroadbandResult.setText(String.format(resProv.getString(ResourceConstants.megabits_per_second), formatDoubleToOneDecimal(upstreamValue)));
                } else {
                    txtUploadBroadbandResult.setText("ND");
                }
                if (animateProgressBar) {
                    UIUtility.animateFadeInAndFadeOut(pgUploadSpeed, txtUploadBroadbandResult);

                    // If the spinner is still visible after the fade starts, it is hidden at once
                    // and the figure shown, so the final state does not depend on the animation.
                    if (pgUploadSpeed.getVisibility() == View.VISIBLE) {
                        pgUploadSpeed.setVisibility(View.GONE);
                        txtUploadBroadbandResult.setVisibility(View.VISIBLE);
                    }
                } else {
                    pgUploadSpeed.setVisibility(View.GONE);
                    txtUploadBroadbandResult.setVisibility(View.VISIBLE);
                }
                txtCheckingBroadband.setText(this.resProv.getString(ResourceConstants.broadband_l));
            }
            addSpeedTestResultToBackFragment(result);
        }
    }

    /**
     * Looks up the shared results fragment by its tag; every caller handles a null return by
     * skipping its work.
     */
    private DiagnosticResultsFragment getResultsFragment() {
        return (DiagnosticResultsFragment) getFragmentManager().findFragmentByTag(DiagnosticResultsFragment.TAG);
    }

    /**
     * Rebuilds the screen from stored state without animation: both figures, the ISP name, the
     * finished heading and the health verdict.
     */
    private void populateFromPreviousExecution() {
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null) {
            SpeedTestResult previousResults = resultsFragment.getSpeedTestResult();
            final String ispName = resultsFragment.getIspName();
            processDownloadData(previousResults, false);
            processUploadData(previousResults, false);
            txtIspName.setText(ispName);
            txtCheckingBroadband.setText(textTypeFinsihTest);
            populateBroadbandHealth(resultsFragment);
        }
    }

    /**
     * Called by the results fragment, which this fragment joins as a listener in onResume,
     * whenever new results arrive; it refreshes the health banner.
     */
    @Override
    public void onDiagnosticresultReceived() {
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null) {
            populateBroadbandHealth(resultsFragment);
        }
    }

    /**
     * @param resultsFragment results fragment
     */
    private void populateBroadbandHealth(DiagnosticResultsFragment resultsFragment) {
        // Draws nothing until the overall result and the overall speed test results are both
        // available. A missing or unsuccessful broadband result shows the error title, error
        // background and error box. Otherwise the health code string is mapped to HealthCodes, and
        // from there to text and colour.
        if(resultsFragment.isOverallResultAvailable()){
            CloudcheckSpeedTestResult speedTestResults = resultsFragment.getSpeedTestResults();
            if(speedTestResults != null){

                SpeedTestResult broadbandResult = resultsFragment.getSpeedTestResult();
                int backgroundRes;
                ResourceConstants textCode;

                if(broadbandResult == null || !broadbandResult.isSuccess()){
                    textCode =  ResourceConstants.speed_test_step_error_title;
                    backgroundRes = R.drawable.rounded_diagnostic_result_error;
                    mErrorMessageContainer.setVisibility(View.VISIBLE);
                }else{
                    HealthCodes healthCodes = HealthCodes.getFromName(speedTestResults.getHealthCode());
                    textCode = UIUtility.getWifiHealthTextCode(healthCodes);
                    backgroundRes = UIUtility.getWifiHealthColorCode(healthCodes);
                }

                txtBroadbandHealth.setText(resProv.getString(textCode));
                txtBroadbandHealth.setVisibility(View.VISIBLE);
                llHeadingDiagnostic.setBackgroundResource(backgroundRes);
                // ISP details and server selection appear only once a verdict has been drawn.
                rlIspDetails.setVisibility(View.VISIBLE);
                mServerSelectionView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The expander toggles the ISP details and swaps the open/close icon. The server label opens
     * selection only when fine location permission is already granted; otherwise the screen opens
     * from onRequestPermissionsResult after a grant.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ivExpanderbroadbandResults.getId()) {
            if (rlIspDetails.getVisibility() == View.GONE) {
                rlIspDetails.setVisibility(View.VISIBLE);
                ivExpanderbroadbandResults.setImageDrawable(getResources().getDrawable(R.drawable.expander_close));
            } else {
                rlIspDetails.setVisibility(View.GONE);
                ivExpanderbroadbandResults.setImageDrawable(getResources().getDrawable(R.drawable.expander_open));
            }
            GoogleAnalyticsWrapper.getInstance(getActivity()).sendEvent("UserInterface", "CCTestScreen-ResultsTable", null, 1L);
        } else if (v.getId() == mSelectServerTextView.getId()) {
            boolean hasPermission = PermissionUtils.checkAccessFineLocation(this, ACCESS_FINE_LOCATION);
            if (hasPermission) {
               selectServersScreen();
            }
        }
    }

    /**
     * Launch the server selection screen.
     */
    private void selectServersScreen() {
        // Opens only after every diagnostic has run. When Google Play services is available the
        // selection fragment is used, otherwise the list fragment. Null server lists are replaced
        // by empty ones, so the receiving screen always gets a list.
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null && resultsFragment.hasAllDiagnosticsBeenExecuted()) {
            Intent intent = new Intent(getActivity(), SimpleFragmentContainerActivity.class);
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getApplicationContext()) == ConnectionResult.SUCCESS) {
                intent.putExtra("INTENT_EXTRA_FRAGMENT_NAME", ServerTestSelectionFragment.class.getName());
                intent.putExtra("INTENT_EXTRA_FRAGMENT_TAG", ServerTestSelectionFragment.TAG);
            } else {
                intent.putExtra("INTENT_EXTRA_FRAGMENT_NAME", ServerTestListFragment.class.getName());
                intent.putExtra("INTENT_EXTRA_FRAGMENT_TAG", ServerTestListFragment.TAG);
            }
            // Current servers
            List<TestNode> infoSelected = resultsFragment.getTestServersInfoSelected();
            if (infoSelected == null) {
                infoSelected = new ArrayList<>();
            }
            intent.putExtra("INTENT_EXTRA_SERVERS_SELECTED", (Serializable) infoSelected);

            // Is the current test server from Map selection ?
            boolean fromMapSelection = getResultsFragment().isTestServerFromMapSelected();
            intent.putExtra("INTENT_EXTRA_SERVER_FROM_MAP", fromMapSelection);

            // Get best test servers to send to the test activity.
            List<TestNode> bestTestServers = getResultsFragment().getBestTestServers();
            if (bestTestServers == null) {
                bestTestServers = new ArrayList<>();
            }
            intent.putExtra("INTENT_EXTRA_BEST_SERVERS", (Serializable) bestTestServers);
            // The same request code, 840, is matched in onActivityResult to pick up the chosen
            // servers.
            startActivityForResult(intent, 840);
        }
    }

    /**
     * Performs the same teardown as onPause, but leaves diagnosticRunning as it is.
     */
    @Override
    public void onStopDiagnostic() {
        ActionController.INSTANCE.unregisterListener(this);
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null) {
            resultsFragment.removeListener(this);
        }
        if (mInvoker != null) {
            mInvoker.stop();
        }
        mListener = null;
    }

    public void setBroadbandTestFragmentListener(BroadbandTestFragmentListener listener) {
        this.mBroadbandTestListener = listener;
    }

    /**
     * Runs during onCreateView for any non-ONLINE type. It stores an empty ISP name and a blank
     * result, and reports the step as over with an empty bundle, so later steps can go on without
     * a real test.
     */
    private View setupDisableFragment(LayoutInflater inflater, ViewGroup container, DiagnosticResultsFragment.BasicTestType type) {
        // Shown instead of the test when the connection is not online
        View view = inflater.inflate(R.layout.disable_basic_test_fragment, container, false);
        ((ImageView) view.findViewById(R.id.iv_test_icon)).setImageResource(R.drawable.broadband);

        ((TextView) view.findViewById(R.id.txt_checking_test_disabled)).setText(resProv.getString(ResourceConstants.broadband_l));
        TextView messageTextView = (TextView) view.findViewById(R.id.txt_test_disabled_message);

        // indicate that couldn't connect
        ResourceConstants message = type == DiagnosticResultsFragment.BasicTestType.CC_SERVER_DOWN
                ? ResourceConstants.couldnt_connect_server : ResourceConstants.couldnt_connect;
        messageTextView.setText(resProv.getString(message));

        // Set neutral value to results fragment
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        if (resultsFragment != null) {
            resultsFragment.setIspName("");
            resultsFragment.setSpeedTestResult(new SpeedTestResult());
        }

        // inform the diag listener
        if (mListener != null) {
            mListener.onDiagnosticOver(DiagnosticType.BROADBAND, new Bundle());
        }

        return view;
    }

    /**
     * Both location request codes lead to the server selection screen when the first permission in
     * the result is granted; any other code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case ACCESS_FINE_LOCATION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectServersScreen();
                }
                break;
            case ACCESS_COARSE_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectServersScreen();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the host to rerun the broadband test with the servers chosen on the selection
     * screen.
     */
    public interface  BroadbandTestFragmentListener {
        void runTestAgainWithContentSites(List<TestNode> testNodes);
    }
}
