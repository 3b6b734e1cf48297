package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.protobuf.ConnectedDeviceSummary;
import com.weldabex.cloudcheck.protobuf.WifiServiceManager;
import com.weldabex.cloudcheck.smartifi.offer.manager.OfferManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.Map;

import static com.weldabex.cloudcheck.smartifi.ui.fragments.BoostUser.await;
import static com.weldabex.cloudcheck.smartifi.ui.fragments.BoostUser.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The network summary's jobs (realtime data, advices, boost behind the offer check),
 * driven as a user does, from the drawer, against the cloud, agent and router stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class NetworkSummaryScreensTest {

    private static final String TV = "3C:22:FB:10:20:30";

    @Rule
    public final BoostUser user = new BoostUser();

    @Test
    public void updateResultsProbesTheStationsAndTheDetailsShowTheirRealtimeThroughput() throws Exception {
        Fragment summary = user.summary();
        View update = summary.getView().findViewById(R.id.btnUpdateResults);
        assertTrue(await(update::isEnabled, 10000));
        // the TV's link now carries 87.5 Mbps; the agent's cached list still holds the 120 Mbps of its last probing
        user.mAgent.setLinkThroughput(TV, 87500);
        update.performClick();
        assertTrue(await(update::isEnabled, 10000));
        // beside it, the cloud's last-week figure: the 120 Mbps the agent reported before this probing
        String row = texts(BoostUser.row(summary, TV));
        assertTrue(row, row.contains("87.5\nMbps") && row.contains("120\nMbps"));

        BoostUser.tapStation(summary, TV);
        assertTrue(await(() -> user.shown() instanceof StationDetailsFragment, 10000));
        String details = texts(user.shown().getView());
        assertTrue(details, details.contains("87.5\nMbps") && details.contains("120\nMbps"));
    }

    @Test
    public void theAdvicesRowShowsTheCloudsOverallAndPerBandAdvices() throws Exception {
        // the cloud's advices from what the agent reported: the thermostat's weak 2.4 GHz signal, and the TV's on 5 GHz
        user.agentModel(InetAddress.getLoopbackAddress(), "(?s)\"agentVersion\": \"[^\"]*\"(.*?\"rssi\": )-61",
                "\"agentVersion\": \"2.2.0\"$1-75");
        String advices = advicesCounted("3");
        assertTrue(advices, advices.contains("RT-AC68U: 2 of 3 stations get a weak signal") && advices.contains("Overall title\nWarning severity"));
        assertTrue(advices, advices.contains("2.4 GHz\nWarning severity\n5 GHz\nWarning severity") && !advices.contains("5 GHz (2)"));
        View screen = user.shown().getView();
        assertTrue(advices, texts(screen.findViewById(R.id.rtl_24ghz_advices)).contains("Thermostat gets a weak signal (-70 dBm)"));
        assertTrue(advices, texts(screen.findViewById(R.id.rtl_5ghz_advices)).contains("Living room TV gets a weak signal (-75 dBm)"));
    }

    /** The summary's advices row counts the given number of Wi-Fi advices; it opens the advices screen, whose texts are answered. */
    private String advicesCounted(String count) throws Exception {
        Fragment summary = user.summary();
        assertTrue(await(() -> count.equals(texts(summary.getView().findViewById(R.id.txv_count_overall)).trim()), 10000));
        user.tap(R.id.txv_overallRecommendations);
        assertTrue(await(() -> user.shown() instanceof NetworkAdvicesFragment, 10000));
        return texts(user.shown().getView());
    }

    @Test
    public void anAccountThatHasNotPaidGetsTheSummaryWithoutTheBoost() throws Exception {
        Fragment summary = user.summary();
        // the summary asks for the offer again; the cloud answers as for an account that has not paid
        OfferManager offer = Cloudcheck.APPLICATION.getOfferManager();
        assertTrue(await(() -> offer.getStatus() == OfferManager.Status.Updated
                && summary.getView().findViewById(R.id.btnUpdateResults).isEnabled(), 10000));
        assertFalse(user.mScreens.toString(), user.mScreens.contains("NetworkOptimizationInProgressFragment"));
        assertEquals(View.INVISIBLE, summary.getView().findViewById(R.id.btn_start_boost).getVisibility());
    }

    @Test
    public void aPaidAccountsBoostRunsAndReturnsToTheSummary() throws Exception {
        user.mPaid = true;
        Fragment summary = user.summary();
        assertTrue(user.mScreens.toString(), user.mScreens.contains("NetworkOptimizationInProgressFragment"));
        assertTrue(user.mScreens.toString(), summary.isVisible());
        // the agent re-established the TV's and the thermostat's links (their data fresh), not the phone's
        Map<String, ConnectedDeviceSummary> stations = new WifiServiceManager("127.0.0.1", user.mAgent.getPort()).getConnectedDeviceWithCachedData(null);
        assertTrue(stations.get(TV).getDataAgeInSeconds() < 45 && stations.get("B8:27:EB:44:55:66").getDataAgeInSeconds() < 45);
        assertTrue(stations.get("02:00:00:00:00:00").getDataAgeInSeconds() >= 30);
    }
}
