package com.weldabex.cloudcheck.basictests.speedtest.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.basictests.speedtest.cache.BaseLocalData;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.CloudcheckSpeedTestResult;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.HomeNetworkDiagnosticResult;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.PingResult;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.SpeedTestResult;
import com.weldabex.cloudcheck.basictests.speedtest.common.services.response.SpeedTestResultResponse;
import com.weldabex.cloudcheck.basictests.speedtest.common.services.response.TestServersResponse;
import com.weldabex.cloudcheck.basictests.speedtest.ui.SimpleFragmentContainerActivity;
import com.weldabex.cloudcheck.basictests.storage.BaseBasicTestsStorageManager;
import com.weldabex.cloudcheck.cloudcheckmobilesdk.model.TestNode;
import com.weldabex.cloudcheck.common.TaskRunner;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.utils.BaseNetworkUtils;
import com.weldabex.cloudcheck.common.ui.fragment.ConnectivityAwareFragment;
import com.weldabex.cloudcheck.smartifi.IDiagnosticExecutionListener;
import com.weldabex.cloudcheck.smartifi.server.ServicesAPI;
import com.weldabex.cloudcheck.smartifi.server.core.HttpManager;
import com.weldabex.cloudcheck.smartifi.server.requests.ServiceRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The speed-test screen: a broadband card and a Wi-Fi card, with a headless
 * DiagnosticResultsFragment holding their results. It asks the cloud for the test servers first
 * (offline, or with no answer, the cards show as disabled), and once both cards are over sends
 * the results for the cloud's rating, which the cards then show, and offers to rate the
 * connection.
 */
public class SpeedTestsFragment extends ConnectivityAwareFragment implements
        IDiagnosticExecutionListener, BroadbandTestFragment.BroadbandTestFragmentListener {
    public static final String TAG = "SpeedTestsFragment";

    private View mRateButton;
    private boolean mTestInterrupted;

    public static SpeedTestsFragment newInstance() {
        return new SpeedTestsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.speed_tests_fragment, container, false);
        mRateButton = view.findViewById(R.id.btn_speed_rate_connection);
        mRateButton.setOnClickListener(v -> rateConnection());
        if (getResultsFragment() == null) {
            getChildFragmentManager().beginTransaction()
                    .add(new DiagnosticResultsFragment(), DiagnosticResultsFragment.TAG).commitNow();
            updateStateFromDetection();
            if (isConnectedAfterDetection()) {
                callCloud(TestServersResponse.class, ServicesAPI.SpeedTestServers.PATH, ServicesAPI.SpeedTestServers.VERB,
                        null, null, this::onTestServers);
            } else {
                showCards(DiagnosticResultsFragment.BasicTestType.OFFLINE);
            }
        } else {
            showRateButtonIfRated();
        }
        return view;
    }

    /**
     * The cards stop their test for good when paused: a test left unfinished runs again on return,
     * on the servers chosen.
     */
    @Override
    public void onPause() {
        super.onPause();
        DiagnosticResultsFragment results = getResultsFragment();
        mTestInterrupted = results.getBasicTestType() == DiagnosticResultsFragment.BasicTestType.ONLINE
                && results.getTestServersInfoSelected() != null && !results.hasAllDiagnosticsBeenExecuted();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTestInterrupted) {
            runTestAgainWithContentSites(getResultsFragment().getTestServersInfoSelected());
            // the stopped cards go before they would resume
            getChildFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Intents that reach BasicTestActivity while this screen shows: the rating screen's answer.
     */
    public void onNewIntentReceived(Intent intent) {
        if (intent.getBooleanExtra(RateConnectionFeedbackFragment.INTENT_EXTRA_RATE_CONNECTION_SUCCESS, false)) {
            mRateButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void connectionStateChanged() {
    }

    private DiagnosticResultsFragment getResultsFragment() {
        return (DiagnosticResultsFragment) getChildFragmentManager().findFragmentByTag(DiagnosticResultsFragment.TAG);
    }

    /**
     * Calls the cloud in the background with the signed-in user's token, else the application's;
     * the answer (null when the call failed) comes back on the main thread.
     */
    private <T> void callCloud(final Class<T> answer, final String path, final HttpManager.Verb verb,
            final String id, final Object body, TaskRunner.Callback<T> callback) {
        new TaskRunner().executeAsync(() -> {
            try {
                return new ServiceRequest<>(answer, path, verb, id, body).executeRequest(ServiceRequest.availableToken());
            } catch (Exception e) {
                BaseCloudcheckLogger.error(TAG, "Speed test call failed: " + e);
                return null;
            }
        }, result -> {
            if (isAdded()) {
                callback.onComplete(result);
            }
        });
    }

    /**
     * (Re)creates both cards for a new test of the given kind, with its own test id.
     */
    private void showCards(DiagnosticResultsFragment.BasicTestType type) {
        BaseBasicTestsStorageManager.clearTestId(getActivity());
        getResultsFragment().setBasicTestType(type);
        mRateButton.setVisibility(View.GONE);
        BroadbandTestFragment broadband = BroadbandTestFragment.newInstance(this);
        broadband.setBroadbandTestFragmentListener(this);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.speed_broadband_card, broadband, BroadbandTestFragment.TAG)
                .replace(R.id.speed_wifi_card, WifiTestFragment.newInstance(this), WifiTestFragment.TAG)
                .commitAllowingStateLoss();
    }

    private void onTestServers(TestServersResponse servers) {
        DiagnosticResultsFragment results = getResultsFragment();
        boolean answered = servers != null && servers.getCode() == 1000
                && servers.getServers() != null && !servers.getServers().isEmpty();
        if (answered) {
            results.setIspName(servers.getIspName());
            new BaseLocalData(getActivity()).saveIspName(servers.getIspName());
            results.setBestTestServers(servers.getServers());
        }
        showCards(answered ? DiagnosticResultsFragment.BasicTestType.ONLINE : DiagnosticResultsFragment.BasicTestType.CC_SERVER_DOWN);
    }

    private void onRating(SpeedTestResultResponse rating) {
        if (rating != null && rating.getCode() == 1000 && rating.getData() != null) {
            getResultsFragment().setSpeedTestResults(rating.getData());
            showRateButtonIfRated();
        }
    }

    @Override
    public void onDiagnosticOver(DiagnosticType type, Bundle results) {
        DiagnosticResultsFragment resultsFragment = getResultsFragment();
        resultsFragment.setDiagnosticExecuted(type);
        HomeNetworkDiagnosticResult wifi = resultsFragment.getHomeNetworkDiagnosticResult();
        BroadbandTestFragment broadband = (BroadbandTestFragment) getChildFragmentManager().findFragmentByTag(BroadbandTestFragment.TAG);
        if (type == DiagnosticType.WIFI && wifi != null && broadband != null) {
            broadband.setWifiSpeed(wifi.getAverageActualSpeedResult());
        }
        if (resultsFragment.hasAllDiagnosticsBeenExecuted()
                && resultsFragment.getBasicTestType() == DiagnosticResultsFragment.BasicTestType.ONLINE) {
            SpeedTestResult speed = resultsFragment.getSpeedTestResult();
            PingResult ping = resultsFragment.getPingResults();
            Map<String, Object> body = new HashMap<>();
            body.put("downloadSpeed", speed == null ? 0 : speed.getDownloadSpeedInMbps());
            body.put("uploadSpeed", speed == null ? 0 : speed.getUploadSpeedInMbps());
            body.put("wifiSpeed", wifi == null ? 0 : wifi.getAverageSpeedResultInMbps());
            body.put("wifiPing", ping == null ? 0 : ping.getPingValueInMS());
            body.put("ispName", resultsFragment.getIspName());
            body.put("bssid", BaseNetworkUtils.getBssIdConnection(getActivity()));
            callCloud(SpeedTestResultResponse.class, ServicesAPI.SpeedTestRating.PATH, ServicesAPI.SpeedTestRating.VERB,
                    BaseBasicTestsStorageManager.getTestId(getActivity()), body, this::onRating);
        }
    }

    @Override
    public void onDiagnosticFailed(DiagnosticType type) {
        getResultsFragment().setDiagnosticExecuted(type);
    }

    @Override
    public void runTestAgainWithContentSites(List<TestNode> testNodes) {
        getResultsFragment().stopDiagnostics();
        getResultsFragment().resetForServers(testNodes, false);
        showCards(DiagnosticResultsFragment.BasicTestType.ONLINE);
    }

    private void showRateButtonIfRated() {
        if (mRateButton != null && getResultsFragment().isOverallResultAvailable()) {
            mRateButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the rating screen for the test just rated by the cloud.
     */
    private void rateConnection() {
        DiagnosticResultsFragment results = getResultsFragment();
        CloudcheckSpeedTestResult overall = results.getSpeedTestResults();
        Intent intent = new Intent(getActivity(), SimpleFragmentContainerActivity.class);
        intent.putExtra(SimpleFragmentContainerActivity.INTENT_EXTRA_FRAGMENT_NAME, RateConnectionFeedbackFragment.class.getName());
        intent.putExtra(SimpleFragmentContainerActivity.INTENT_EXTRA_FRAGMENT_TAG, RateConnectionFeedbackFragment.TAG);
        intent.putExtra(RateConnectionFeedbackFragment.TEST_ID_PARAM, overall.getTestId());
        intent.putExtra(RateConnectionFeedbackFragment.OVERAL_RATING_PARAM, overall.getHealthCode());
        intent.putExtra("INTENT_EXTRA_ISP_NAME", results.getIspName());
        startActivity(intent);
    }
}
