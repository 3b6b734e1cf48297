package com.weldabex.cloudcheck.basictests.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.basictests.speedtest.ui.SimpleFragmentContainerActivity;
import com.weldabex.cloudcheck.basictests.speedtest.ui.fragment.BroadbandTestFragment;
import com.weldabex.cloudcheck.basictests.speedtest.ui.fragment.DiagnosticResultsFragment;
import com.weldabex.cloudcheck.basictests.speedtest.ui.fragment.RateConnectionFeedbackFragment;
import com.weldabex.cloudcheck.basictests.speedtest.ui.fragment.SpeedTestsFragment;
import com.weldabex.cloudcheck.basictests.speedtest.ui.fragment.WifiTestFragment;
import com.weldabex.cloudcheck.common.main.BasicTestActivity;
import com.weldabex.cloudcheck.smartifi.ui.views.IMenuSelectionListener;
import com.weldabex.cloudcheck.stubs.speedtest.SpeedTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * The speed-test section, from the drawer's speed-test entry of BasicTestActivity,
 * against the cloud stand-in (servers, rating) and the speed-test server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class SpeedTestScreenTest {
    private SpeedTestServer speedServer;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        speedServer = new SpeedTestServer(0).start();
        StandIns.cloud.speedTests.setServerUrl(speedServer.baseUrl());
        // a known link speed and access point (the Wi-Fi check's packets stay on 127.0.0.0/8 as StandIns sets it)
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setLinkSpeed(866);
        shadowOf(info).setBSSID("02:00:00:11:22:33");
        shadowOf(wifi).setConnectionInfo(info);
    }

    @After
    public void tearDown() {
        speedServer.stop();
    }

    private SpeedTestsFragment openSpeedTest(BasicTestActivity activity) throws Exception {
        activity.onSectionSelected(IMenuSelectionListener.Section.SPEED_TEST_START);
        assertTrue(StandIns.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(SpeedTestsFragment.TAG) != null, 5000));
        return (SpeedTestsFragment) activity.getSupportFragmentManager().findFragmentByTag(SpeedTestsFragment.TAG);
    }

    /** The menu's speed test entry opens the speed test, as its start entry does. */
    @Test
    public void theMenuSpeedTestEntryOpensTheSpeedTest() throws Exception {
        ActivityController<BasicTestActivity> controller = Robolectric.buildActivity(BasicTestActivity.class).setup();
        controller.get().onSectionSelected(IMenuSelectionListener.Section.SPEED_TEST);
        assertTrue(StandIns.waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag(SpeedTestsFragment.TAG) != null, 5000));
        controller.pause().stop().destroy();
    }

    private static String text(Fragment card, int id) {
        TextView view = card.getView().findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void speedTestShowsBothSpeedsWithTheWifiCheckThenTestsAgainOnAnotherServer() throws Exception {
        ActivityController<BasicTestActivity> controller = Robolectric.buildActivity(BasicTestActivity.class).setup();
        BasicTestActivity activity = controller.get();
        SpeedTestsFragment screen = openSpeedTest(activity);
        View rate = screen.getView().findViewById(R.id.btn_speed_rate_connection);
        // download, upload and the Wi-Fi check, then the cloud's rating
        assertTrue(StandIns.waitFor(() -> rate.getVisibility() == View.VISIBLE, 15000));
        Fragment broadband = screen.getChildFragmentManager().findFragmentByTag(BroadbandTestFragment.TAG);
        Fragment wifi = screen.getChildFragmentManager().findFragmentByTag(WifiTestFragment.TAG);
        assertTrue(text(broadband, R.id.txt_download_broadband_result).matches(".*\\d.*"));
        assertTrue(text(broadband, R.id.txt_upload_broadband_result).matches(".*\\d.*"));
        assertTrue(text(wifi, R.id.txt_network_speed_result).matches(".*\\d.*"));
        assertTrue(text(wifi, R.id.txt_wifi_ping_result).matches(".*\\d.*"));
        assertTrue(text(broadband, R.id.txt_broadband_health).length() > 0);
        assertTrue(text(wifi, R.id.txt_vendor_name).contains("Example Networks"));
        assertEquals(Arrays.asList("GET /lon", "POST /lon", "GET /lon/result"), speedServer.requests());

        // rating the connection and back: the same results, the rate button gone
        String firstTest = rateConnection(activity, rate);
        controller.pause().stop();
        controller.newIntent(new Intent(app, BasicTestActivity.class).putExtra(RateConnectionFeedbackFragment.INTENT_EXTRA_RATE_CONNECTION_SUCCESS, true));
        controller.restart().resume();
        assertSame(screen, activity.getSupportFragmentManager().findFragmentByTag(SpeedTestsFragment.TAG));
        assertTrue(text(broadband, R.id.txt_download_broadband_result).matches(".*\\d.*"));
        assertEquals(View.GONE, rate.getVisibility());

        // another server from the list, then the test again against it, with its own test id
        broadband.getView().findViewById(R.id.txt_isp_select_server_textview).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        controller.pause().stop();
        SimpleFragmentContainerActivity list = Robolectric.buildActivity(SimpleFragmentContainerActivity.class, pick).setup().get();
        ListView servers = list.findViewById(R.id.server_test_list);
        shadowOf(servers).performItemClick(1);
        ShadowActivity shadowList = shadowOf(list);
        assertEquals(Activity.RESULT_OK, shadowList.getResultCode());
        controller.restart();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowList.getResultIntent());
        controller.resume();
        assertSame(screen, activity.getSupportFragmentManager().findFragmentByTag(SpeedTestsFragment.TAG));
        assertTrue(StandIns.waitFor(() -> rate.getVisibility() == View.VISIBLE, 15000));
        assertEquals(Arrays.asList("GET /lon", "POST /lon", "GET /lon/result", "GET /par", "POST /par", "GET /par/result"),
                speedServer.requests());
        assertNotEquals(firstTest, rateConnection(activity, rate));
    }

    @Test
    public void aTestLeftDuringTheDownloadRunsAgainOnReturn() throws Exception {
        ActivityController<BasicTestActivity> controller = Robolectric.buildActivity(BasicTestActivity.class).setup();
        SpeedTestsFragment screen = openSpeedTest(controller.get());
        // left during the download and back: the test runs again to its rating on the same screen
        assertTrue(StandIns.waitFor(() -> speedServer.requests().contains("GET /lon"), 15000));
        controller.pause().stop().restart().resume();
        View rate = screen.getView().findViewById(R.id.btn_speed_rate_connection);
        assertTrue(StandIns.waitFor(() -> rate.getVisibility() == View.VISIBLE, 30000));
        Fragment broadband = screen.getChildFragmentManager().findFragmentByTag(BroadbandTestFragment.TAG);
        assertTrue(text(broadband, R.id.txt_upload_broadband_result).matches(".*\\d.*"));
        assertTrue(text(broadband, R.id.txt_broadband_health).length() > 0);
        assertEquals(View.VISIBLE, broadband.getView().findViewById(R.id.broadband_server_selection_container).getVisibility());
        assertEquals(Arrays.asList("GET /lon", "GET /lon", "POST /lon", "GET /lon/result"), speedServer.requests());
    }

    @Test
    public void aTestLeftBeforeTheServersArriveRunsOnReturn() throws Exception {
        ActivityController<BasicTestActivity> controller = Robolectric.buildActivity(BasicTestActivity.class).setup();
        SpeedTestsFragment screen;
        // Home while the cloud's server list is held back; it arrives while the activity is stopped
        synchronized (StandIns.cloud.speedTests) {
            screen = openSpeedTest(controller.get());
            controller.pause().stop().saveInstanceState(new Bundle());
        }
        DiagnosticResultsFragment results = (DiagnosticResultsFragment) screen.getChildFragmentManager()
                .findFragmentByTag(DiagnosticResultsFragment.TAG);
        assertTrue(StandIns.waitFor(() -> results.getBestTestServers() != null, 5000));
        controller.restart().resume();
        View rate = screen.getView().findViewById(R.id.btn_speed_rate_connection);
        assertTrue(StandIns.waitFor(() -> rate.getVisibility() == View.VISIBLE, 15000));
        assertEquals(Arrays.asList("GET /lon", "POST /lon", "GET /lon/result"), speedServer.requests());
    }

    /** Opens "Rate your connection"; the test id it rates. */
    private static String rateConnection(BasicTestActivity activity, View rate) {
        rate.performClick();
        return shadowOf(activity).getNextStartedActivity().getStringExtra(RateConnectionFeedbackFragment.TEST_ID_PARAM);
    }

    @Test
    public void offlineShowsTheDisabledCards() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        BasicTestActivity activity = Robolectric.buildActivity(BasicTestActivity.class).setup().get();
        SpeedTestsFragment screen = openSpeedTest(activity);
        assertTrue(StandIns.waitFor(() -> screen.getChildFragmentManager().findFragmentByTag(BroadbandTestFragment.TAG) != null, 5000));
        Fragment broadband = screen.getChildFragmentManager().findFragmentByTag(BroadbandTestFragment.TAG);
        Fragment wifi = screen.getChildFragmentManager().findFragmentByTag(WifiTestFragment.TAG);
        assertTrue(text(broadband, R.id.txt_test_disabled_message).length() > 0);
        assertTrue(wifi.getView().findViewById(R.id.txt_checking_test_disabled) != null);
        assertTrue(speedServer.requests().isEmpty());
    }

    @Test
    public void aWifiCheckLeftWhileTheCloudIsDownIsReportedOnReturn() throws Exception {
        ActivityController<BasicTestActivity> controller = Robolectric.buildActivity(BasicTestActivity.class).setup();
        StandIns.cloud.stop();
        try {
            // no servers: the broadband card shows as disabled and the Wi-Fi check runs alone, left and back
            SpeedTestsFragment screen = openSpeedTest(controller.get());
            assertTrue(StandIns.waitFor(() -> screen.getChildFragmentManager().findFragmentByTag(WifiTestFragment.TAG) != null, 5000));
            controller.pause().stop().restart().resume();
            DiagnosticResultsFragment results = (DiagnosticResultsFragment) screen.getChildFragmentManager()
                    .findFragmentByTag(DiagnosticResultsFragment.TAG);
            assertTrue(StandIns.waitFor(results::hasWifiTestBeenExecuted, 15000));
        } finally {
            StandIns.cloud.start();
        }
    }
}
