package com.weldabex.cloudcheck.smartifi.ui.fragments;

import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.common.Cloudcheck;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;

import static com.weldabex.cloudcheck.smartifi.ui.fragments.BoostUser.await;
import static com.weldabex.cloudcheck.smartifi.ui.fragments.BoostUser.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The screens of the router the app works with, driven as a user does from the
 * drawer against the stand-ins: the list of agents an SSDP search finds and the switch between them,
 * another Wi-Fi network, an unsupported router.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class RouterChoiceScreensTest {

    @Rule
    public final BoostUser user = new BoostUser();

    @After
    public void noSsdpTarget() {
        System.clearProperty("cloudcheck.ssdp.target");
    }

    @Test
    public void withoutTheSsidTheAgentsFoundAreListedAndTheSummarySwitchesBetweenThem() throws Exception {
        // two access points of the LAN run the agent; the gateway's console does not answer
        user.agentAt(InetAddress.getByName("127.0.0.2"), "2.2.0");
        user.agentModel(InetAddress.getByName("127.0.0.3"), "(?s)\"deviceId\": \"[^\"]*\",.*?\"lanMacAddress\": \"[^\"]*\"",
                "\"deviceId\": \"CCA-0A1B2C3D4E70\", \"model\": \"RT-AX58U\", \"firmwareVersion\": \"3.0.0.4.388_22525\","
                        + " \"agentVersion\": \"2.2.0\", \"routerMode\": \"Router\", \"lanMacAddress\": \"0A:1B:2C:3D:4E:70\"");
        System.setProperty("cloudcheck.ssdp.target", "127.255.255.255:" + user.mAgent.getSsdpPort());
        Cloudcheck.APPLICATION.getWifiIpManager().setUri("http://127.0.0.1:" + StandIns.freePort());
        BoostUser.wifiSsid(WifiManager.UNKNOWN_SSID); // the phone cannot read the network's name

        Fragment list = user.boostUntil(null, BSSIDListFragment.class, StationsFragment.class, SthWentWrongScreenFragment.class,
                NotConnectedFragment.class, WifiDeviceNotSupportedFragment.class);
        assertTrue(user.mScreens.toString(), list instanceof BSSIDListFragment);
        RecyclerView rows = list.getView().findViewById(R.id.list);
        assertTrue(await(() -> rows.getChildCount() == 2, 15000));
        View first = texts(rows.getChildAt(0)).contains("127.0.0.2") ? rows.getChildAt(0) : rows.getChildAt(1);
        String row = texts(first);
        // each BSSID once, though the agent answered every resent search
        assertTrue(row, row.contains("0A:1B:2C:3D:4E:60") && row.contains("0A:1B:2C:3D:4E:64")
                && row.indexOf("0A:1B:2C:3D:4E:64") == row.lastIndexOf("0A:1B:2C:3D:4E:64"));
        assertTrue(texts(rows), texts(rows).contains("127.0.0.3"));

        first.performClick();
        assertEquals("127.0.0.2", Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiIpAddress());
        Fragment summary = user.boostAgain(null, StationsFragment.class, SthWentWrongScreenFragment.class, NotConnectedFragment.class);
        assertTrue(user.mScreens.toString(), summary instanceof StationsFragment);
        assertTrue(user.mScreens.toString(), user.mScreens.lastIndexOf("InitializingScreenFragment") > user.mScreens.indexOf("BSSIDListFragment"));
        ListView stations = summary.getView().findViewById(R.id.stations_list);
        assertTrue(await(() -> stations.getCount() > 0, 10000));
        assertTrue(await(() -> texts(summary.getView()).contains("RT-AC68U"), 10000));

        // the summary's router switcher lists both agents with their router models; the other one is picked
        View devices = summary.getView().findViewById(R.id.devices_text_view);
        assertTrue(await(devices::isClickable, 20000));
        devices.performClick();
        ListView switcher = ((StationsFragment) summary).mBssidList.getListView();
        assertTrue(await(() -> switcher.getChildCount() == 2, 5000));
        assertTrue(texts(switcher), texts(switcher).contains("127.0.0.2 - RT-AC68U") && texts(switcher).contains("127.0.0.3 - RT-AX58U"));
        View other = texts(switcher.getChildAt(0)).contains("127.0.0.3") ? switcher.getChildAt(0) : switcher.getChildAt(1);
        other.performClick();
        assertEquals("127.0.0.3", Cloudcheck.APPLICATION.getWifiDeviceManager().getWifiIpAddress());
        // the summary now shows the other router, its device id and its stations
        assertTrue(await(() -> stations.getCount() > 0 && texts(summary.getView()).contains("RT-AX58U")
                && texts(summary.getView()).contains("CCA-0A1B2C3D4E70"), 20000));
    }

    @Test
    public void anotherSsidShowsTheDifferentNetworkScreenAndUsingItLeadsOn() throws Exception {
        user.summary();
        BoostUser.wifiSsid("OtherNet");
        assertTrue(await(() -> user.shown() instanceof DifferentSsidFragment, 10000));
        Fragment different = user.shown();
        String screen = texts(different.getView());
        assertTrue(screen, screen.contains(StandIns.SSID) && screen.contains("OtherNet"));

        user.click(R.id.btnRetry); // still on the other network: the screen stays
        assertFalse(await(() -> user.shown() != different, 1000));

        user.click(R.id.btnUse);
        Fragment summary = user.boostAgain(null, StationsFragment.class, SthWentWrongScreenFragment.class, NotConnectedFragment.class);
        assertTrue(user.mScreens.toString(), summary instanceof StationsFragment);
        assertEquals("OtherNet", Cloudcheck.APPLICATION.getSmartifiReachabilityManager().getWorkingSsid());
    }

    @Test
    public void anUnsupportedRouterShowsItsScreenWhichLinksToTheSupportedRouters() throws Exception {
        StandIns.agentPort(StandIns.freePort()); // no agent
        Cloudcheck.APPLICATION.getWifiIpManager().setUri(StandIns.cloud.baseUrl()); // a web page that is no router console
        Fragment screen = user.boostUntil(null, WifiDeviceNotSupportedFragment.class, StationsFragment.class,
                SthWentWrongScreenFragment.class, WifiDeviceLoginFragment.class);
        assertTrue(user.mScreens.toString(), screen instanceof WifiDeviceNotSupportedFragment);

        user.click(R.id.txv_supported_routers_list);
        assertTrue(await(() -> user.shown() instanceof WifiDeviceNotSupportedListFragment, 10000));
        String supported = texts(user.shown().getView());
        assertTrue(supported, supported.contains("ASUS_1") && supported.contains("ASUS_2"));
    }
}
