package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.protobuf.WifiServiceManager;
import com.weldabex.cloudcheck.stubs.speedtest.SpeedTestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.weldabex.cloudcheck.smartifi.ui.fragments.BoostUser.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The router's details driven as a user does from the network summary, against the agent
 * stand-in: reboot, restart Wi-Fi, and the WAN speed test the agent runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class RouterDetailsScreenTest {

    @Rule
    public final BoostUser user = new BoostUser();

    /** From the summary, the router's details; the given button pressed and its confirmation carried on. */
    private AlertDialog confirmOnRouterDetails(int button) throws Exception {
        View router = user.summary().getView().findViewById(R.id.ivWifiDeviceDisclosure);
        assertTrue(await(router::isEnabled, 10000));
        router.performClick();
        assertTrue(await(() -> user.shown() instanceof WifiDeviceExtraInfoFragment, 10000));
        user.click(button);
        AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
        confirmation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return confirmation;
    }

    @Test
    public void rebootingTheRouterEndsWithTheButtonsBackAndNoFailure() throws Exception {
        AlertDialog confirmation = confirmOnRouterDetails(R.id.btnRebootWifiDevice);
        View reboot = user.shown().getView().findViewById(R.id.btnRebootWifiDevice);
        assertTrue(await(reboot::isEnabled, 10000));
        assertEquals(View.INVISIBLE, user.shown().getView().findViewById(R.id.pgrRebootWifiDevice).getVisibility());
        // the agent answered that it reboots (and it did): no failure message followed the confirmation
        assertSame(confirmation, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(new WifiServiceManager("127.0.0.1", user.mAgent.getPort()).getRouterInfo().getUptimeInSeconds() < 60);

        // back on the summary and in again: the details read anew, the router up for less than an hour
        Fragment details = user.shown();
        user.mActivity.onBackPressed();
        View router = user.mActivity.getSupportFragmentManager().findFragmentByTag(StationsFragment.TAG).getView().findViewById(R.id.ivWifiDeviceDisclosure);
        assertTrue(await(router::isShown, 10000));
        router.performClick();
        assertTrue(await(() -> user.shown() != details && user.shown() instanceof WifiDeviceExtraInfoFragment, 10000));
        assertEquals("0d 0h", ((TextView) user.shown().getView().findViewById(R.id.txv_uptime_text)).getText().toString());
    }

    /**
     * The app restarts Wi-Fi watching this device's own station, by the MAC of its "wlan0"
     * interface; a JVM host has none, so the agent cannot be asked and the screen reports the
     * failure. (With a wlan0 of the stand-in's phone, 02:00:00:00:00:00, it reports success.)
     */
    @Test
    public void restartingWifiReportsThatThePhoneCameBack() throws Exception {
        AlertDialog confirmation = confirmOnRouterDetails(R.id.btnRestartWifi);
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != confirmation, 30000));
        assertEquals("Restart Wi-Fi driver alert success",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void retestingTheBroadbandShowsTheSpeedTheAgentMeasured() throws Exception {
        SpeedTestServer server = new SpeedTestServer(0).start();
        try {
            Fragment summary = user.summary();
            View retest = summary.getView().findViewById(R.id.btnUpdateBroadbandTest);
            TextView speed = summary.getView().findViewById(R.id.isp_performance_bar).findViewById(R.id.measure_value);
            assertTrue(await(() -> retest.getVisibility() == View.VISIBLE, 10000));
            // the agent's realtime test downloads from its server's test URL: here a 20 Mbps link
            user.mAgent.setDownloadUrl(server.baseUrl() + "download?l=1500&kbps=20000");
            retest.performClick();
            assertTrue(await(() -> retest.getVisibility() == View.VISIBLE, 20000));
            assertEquals(speed.getText().toString(), 20, Double.parseDouble(speed.getText().toString()), 3);
        } finally {
            server.stop();
        }
    }

    @Test
    public void theRouterDetailsShowAgainWhenTheUserComesBack() throws Exception {
        View router = user.summary().getView().findViewById(R.id.ivWifiDeviceDisclosure);
        assertTrue(await(router::isEnabled, 10000));
        router.performClick();
        assertTrue(await(() -> user.shown() instanceof WifiDeviceExtraInfoFragment, 10000));
        String routerId = ((TextView) user.shown().getView().findViewById(R.id.txv_router_id_text)).getText().toString();

        // the user leaves the app (home button) and comes back to it
        user.mController.pause().stop().restart().resume();
        assertTrue(await(() -> user.shown() instanceof WifiDeviceExtraInfoFragment && user.shown().isResumed(), 10000));
        assertEquals(routerId, ((TextView) user.shown().getView().findViewById(R.id.txv_router_id_text)).getText().toString());
    }
}
