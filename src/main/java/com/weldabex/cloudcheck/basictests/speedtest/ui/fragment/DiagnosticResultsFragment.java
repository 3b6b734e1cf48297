package com.weldabex.cloudcheck.basictests.speedtest.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.basictests.speedtest.common.model.CloudcheckSpeedTestResult;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.HomeNetworkDiagnosticResult;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.PingResult;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.SpeedTestResult;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.WifiResult;
import com.weldabex.cloudcheck.cloudcheckmobilesdk.model.TestNode;
import com.weldabex.cloudcheck.smartifi.IDiagnosticExecutionListener.DiagnosticType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Headless fragment holding one speed test's state for the cards of SpeedTestsFragment: whether
 * the test can run, the servers, each card's results and the cloud's overall rating.
 */
public class DiagnosticResultsFragment extends Fragment {
    public static final String TAG = "DiagnosticResultsFragment";

    /**
     * ONLINE: the test runs. CC_SERVER_DOWN: connected, but the cloud gave no test servers.
     * OFFLINE: no network.
     */
    public enum BasicTestType {
        ONLINE, CC_SERVER_DOWN, OFFLINE
    }

    private BasicTestType mBasicTestType = BasicTestType.ONLINE;
    private final List<IDiagnosticFragmentListener> mListeners = new CopyOnWriteArrayList<>();
    private final Map<DiagnosticType, Bundle> mResults = new EnumMap<>(DiagnosticType.class);
    private final Map<DiagnosticType, Boolean> mExecuted = new EnumMap<>(DiagnosticType.class);
    private SpeedTestResult mSpeedTestResult;
    private String mIspName;
    private List<TestNode> mTestServersInfoSelected;
    private List<TestNode> mBestTestServers;
    private boolean mTestServerFromMapSelected;
    private PingResult mPingResults;
    private HomeNetworkDiagnosticResult mHomeNetworkDiagnosticResult;
    private CloudcheckSpeedTestResult mSpeedTestResults;

    public BasicTestType getBasicTestType() {
        return mBasicTestType;
    }

    public void setBasicTestType(BasicTestType basicTestType) {
        mBasicTestType = basicTestType;
    }

    public void addListener(IDiagnosticFragmentListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(IDiagnosticFragmentListener listener) {
        mListeners.remove(listener);
    }

    public void putDiagnosticResults(DiagnosticType type, Bundle results) {
        mResults.put(type, results);
    }

    public Bundle getDataForDiagnostic(DiagnosticType type) {
        return mResults.get(type);
    }

    /**
     * Marks a card's diagnostic as over.
     */
    public void setDiagnosticExecuted(DiagnosticType type) {
        mExecuted.put(type, true);
    }

    public boolean hasBroadbandTestBeenExecuted() {
        return mExecuted.containsKey(DiagnosticType.BROADBAND);
    }

    public boolean hasWifiTestBeenExecuted() {
        return mExecuted.containsKey(DiagnosticType.WIFI);
    }

    public boolean hasAllDiagnosticsBeenExecuted() {
        return hasBroadbandTestBeenExecuted() && hasWifiTestBeenExecuted();
    }

    /**
     * Forgets the results, to test again with the servers given.
     */
    public void resetForServers(List<TestNode> servers, boolean fromMap) {
        mResults.clear();
        mExecuted.clear();
        mSpeedTestResult = null;
        mPingResults = null;
        mHomeNetworkDiagnosticResult = null;
        mSpeedTestResults = null;
        mTestServersInfoSelected = servers;
        mTestServerFromMapSelected = fromMap;
    }

    public SpeedTestResult getSpeedTestResult() {
        return mSpeedTestResult;
    }

    public void setSpeedTestResult(SpeedTestResult speedTestResult) {
        mSpeedTestResult = speedTestResult;
    }

    public String getIspName() {
        return mIspName;
    }

    public void setIspName(String ispName) {
        mIspName = ispName;
    }

    public List<TestNode> getTestServersInfoSelected() {
        return mTestServersInfoSelected;
    }

    public List<TestNode> getBestTestServers() {
        return mBestTestServers;
    }

    /**
     * The cloud's servers, best first; the best one is selected.
     */
    public void setBestTestServers(List<TestNode> bestTestServers) {
        mBestTestServers = bestTestServers;
        if (mTestServersInfoSelected == null && bestTestServers != null && !bestTestServers.isEmpty()) {
            mTestServersInfoSelected = new ArrayList<>(bestTestServers.subList(0, 1));
        }
    }

    public boolean isTestServerFromMapSelected() {
        return mTestServerFromMapSelected;
    }

    public PingResult getPingResults() {
        return mPingResults;
    }

    public void setPingResults(PingResult pingResults) {
        mPingResults = pingResults;
    }

    public HomeNetworkDiagnosticResult getHomeNetworkDiagnosticResult() {
        return mHomeNetworkDiagnosticResult;
    }

    public void setHomeNetworkDiagnosticResult(HomeNetworkDiagnosticResult result) {
        mHomeNetworkDiagnosticResult = result;
    }

    public boolean isOverallResultAvailable() {
        return mSpeedTestResults != null;
    }

    public CloudcheckSpeedTestResult getSpeedTestResults() {
        return mSpeedTestResults;
    }

    public WifiResult getWifiDataResult() {
        return mSpeedTestResults == null ? null : mSpeedTestResults.getWifi();
    }

    /**
     * Keeps the cloud's overall rating and tells the cards.
     */
    public void setSpeedTestResults(CloudcheckSpeedTestResult speedTestResults) {
        mSpeedTestResults = speedTestResults;
        for (IDiagnosticFragmentListener listener : mListeners) {
            listener.onDiagnosticresultReceived();
        }
    }

    /**
     * Tells the cards to stop their diagnostics.
     */
    public void stopDiagnostics() {
        for (IDiagnosticFragmentListener listener : mListeners) {
            listener.onStopDiagnostic();
        }
    }
}
