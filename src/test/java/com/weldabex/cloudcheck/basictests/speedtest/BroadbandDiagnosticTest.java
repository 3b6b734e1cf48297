package com.weldabex.cloudcheck.basictests.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.basictests.speedtest.common.core.InternetReachabilityChecker;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.SpeedTestResult;
import com.weldabex.cloudcheck.basictests.speedtest.diagnostic.BroadbandDiagnosticInvoker;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.ActionController.State;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.stubs.speedtest.SpeedTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The broadband test as BroadbandTestFragment starts it: BroadbandDiagnosticInvoker runs
 * DownloadDiagnostic then MultisessionUploadTester against the speed-test server stand-in and
 * reports on ACTION_SERVER_BROADBAND_DIAGNOSTIC.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BroadbandDiagnosticTest {
    private final List<State> states = new ArrayList<>();
    private final List<SpeedTestResult> results = new ArrayList<>();
    private final IActionStatusListener<Bundle> listener = (action, state, data) -> {
        states.add(state);
        results.add((SpeedTestResult) data.getSerializable("SPEED_RESULT"));
    };

    @After
    public void tearDown() {
        ActionController.INSTANCE.unregisterListener(listener);
    }

    private BroadbandDiagnosticInvoker start(String url) {
        ActionController.INSTANCE.registerListener(listener, MonitoredAction.ACTION_SERVER_BROADBAND_DIAGNOSTIC);
        Bundle params = new Bundle();
        params.putSerializable("URLS_TO_USE", new String[]{url});
        BroadbandDiagnosticInvoker invoker = new BroadbandDiagnosticInvoker(RuntimeEnvironment.getApplication(), params, new InternetReachabilityChecker());
        invoker.execute();
        return invoker;
    }

    private void run(String url) throws InterruptedException {
        start(url + "?l=%d&rnd=t1");
        StandIns.waitFor(() -> states.contains(State.STATE_DONE) || states.contains(State.STATE_ERROR), 15000);
    }

    @Test
    public void downloadThenUploadReachTheServerAndGiveBothSpeeds() throws Exception {
        SpeedTestServer server = new SpeedTestServer(0).start();
        try {
            run(server.baseUrl() + "lon");
        } finally {
            server.stop();
        }
        assertEquals(Arrays.asList(State.STATE_IN_PROGRESS, State.STATE_DONE), states);
        assertTrue(results.get(0).getDownloadSpeedInMbps() > 0);
        SpeedTestResult done = results.get(1);
        assertTrue(done.isSuccess() && done.getLatency() > 0 && done.getUploadSpeedInMbps() > 0);
        assertEquals(Arrays.asList("GET /lon", "POST /lon", "GET /lon/result"), server.requests());
    }

    @Test
    public void aStoppedTestSendsNothingMore() throws Exception {
        SpeedTestServer server = new SpeedTestServer(0).start();
        try {
            // stopped during its download (half a second), as a replaced or paused screen stops it
            start(server.baseUrl() + "lon?l=500&rnd=t2").stop();
            assertTrue(StandIns.waitFor(() -> server.requests().contains("GET /lon"), 5000));
            assertFalse(StandIns.waitFor(() -> server.requests().size() > 1, 3000));
        } finally {
            server.stop();
        }
        assertTrue(states.isEmpty());
    }

    @Test
    public void unreachableServerIsAnError() throws Exception {
        SpeedTestServer server = new SpeedTestServer(0).start();
        String url = server.baseUrl() + "lon";
        server.stop();
        run(url);
        assertEquals(Arrays.asList(State.STATE_ERROR), states);
        assertFalse(results.get(0).isSuccess());
    }

    @Test
    public void anEmptyDownloadIsASpeedOfZero() throws Exception {
        SpeedTestServer server = new SpeedTestServer(0).start();
        try {
            start(server.baseUrl() + "lon?l=0&rnd=t3");
            StandIns.waitFor(() -> states.contains(State.STATE_DONE) || states.contains(State.STATE_ERROR), 15000);
        } finally {
            server.stop();
        }
        assertEquals(Arrays.asList(State.STATE_IN_PROGRESS, State.STATE_DONE), states);
        assertEquals(0f, results.get(0).getDownloadSpeedInMbps(), 0f);
    }
}
