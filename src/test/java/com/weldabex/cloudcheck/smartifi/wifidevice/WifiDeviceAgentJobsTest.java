package com.weldabex.cloudcheck.smartifi.wifidevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.sun.net.httpserver.HttpServer;
import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.AgentPresenceManager;
import com.weldabex.cloudcheck.smartifi.Constants;
import com.weldabex.cloudcheck.smartifi.ServerInfoManager;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.flow.smartifiswitchap.SmartifiSwitchAp;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.AgentsScannerCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.GetConnectionInfoDetailCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.GetWifiDeviceSystemInfoCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.ObtainStationRealtimeDataCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.ObtainWifiDeviceIdCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.ObtainWifiDeviceStationsCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.RebootWifiDeviceCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.RestartWiFiCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.commands.WifiDeviceRunDownloadSpeedTestCommand;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.AgentsScannerResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.GetConnectionInfoDetailResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.GetWifiDeviceIdResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.GetWifiDeviceSystemInfoResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.IWifiDeviceResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.ObtainStationRealtimeDataResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.ObtainWifiDeviceStationsResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.RebootWifiDeviceResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.RestartWiFiResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.RunDownloadSpeedTestResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.RestartWiFiInfo;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.SSDPInfo;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.Station;
import com.weldabex.cloudcheck.stubs.agent.AgentStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The agent jobs (below the screens) through the commands as the screens run them, on the
 * app's own WifiDeviceManager, against an agent stand-in of this test on 127.0.0.1 (the Wi-Fi
 * gateway, and the SSDP target).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class WifiDeviceAgentJobsTest {

    /** This phone, as the stand-in's model lists it among the stations. */
    private static final String PHONE = "02:00:00:00:00:00";

    private AgentStandIn mAgent;
    private HttpServer mDownloads;

    @Before
    public void setUp() throws Exception {
        // The app's start-up requests (server info, resource bundle) read the device id, which makes
        // the agent client for the port set then (the shared stand-in's, whose downloads fail): wait
        // for their results, or a client they make late replaces the one of this test's agent.
        assertTrue(StandIns.waitFor(() -> Cloudcheck.APPLICATION.getServerInfoManager().getStatus() == ServerInfoManager.Status.Updated
                && !"about".equals(ResourceManager.getResourceProvider().getString("about")), 15000));
        mAgent = AgentStandIn.start(0, Paths.get("stubs/hosts/data/agent-device.json"));
        WifiDeviceManager.AGENT_PORT = mAgent.getPort();
        // As ComponentsInitializer does once the IP manager is updated (the gateway is 127.0.0.1).
        WifiIpManager ipManager = Cloudcheck.APPLICATION.getWifiIpManager();
        ipManager.update();
        Cloudcheck.APPLICATION.getWifiDeviceManager().resetWithIP(ipManager.getIp());
    }

    @After
    public void tearDown() {
        mAgent.stop();
        WifiDeviceManager.AGENT_PORT = 45514;
        System.clearProperty("cloudcheck.ssdp.target");
        if (mDownloads != null) {
            mDownloads.stop(0);
        }
    }

    /**
     * Runs the command as the screens do, with a listener on its action, and returns the data of
     * its final state, which must be the expected one.
     */
    private static <T> T run(Runnable execute, MonitoredAction action, ActionController.State expected) throws Exception {
        final Object[] result = new Object[2];
        IActionStatusListener<T> listener = (a, state, data) -> {
            if (state != ActionController.State.STATE_IN_PROGRESS) {
                result[0] = state;
                result[1] = data;
            }
        };
        ActionController.INSTANCE.registerListener(listener, action);
        execute.run();
        StandIns.waitFor(() -> result[0] != null, 15000);
        ActionController.INSTANCE.unregisterListener(listener, action);
        assertEquals(expected, result[0]);
        @SuppressWarnings("unchecked") T data = (T) result[1];
        return data;
    }

    @Test
    public void discoversTheAgent() throws Exception {
        System.setProperty("cloudcheck.ssdp.target", "127.0.0.1:" + mAgent.getSsdpPort());
        AgentsScannerResponse response = run(() -> new AgentsScannerCommand().execute(),
                MonitoredAction.ACTION_AGENTS_SCANNER, ActionController.State.STATE_DONE);
        assertTrue(response.isSuccess());
        SSDPInfo found = response.getData().getAgentsScanner().get(0);
        assertEquals("CCA-0A1B2C3D4E5F", found.getDeviceId());
        assertEquals("127.0.0.1", found.getHost());
    }

    @Test
    public void readsDeviceIdSystemInfoAndPresence() throws Exception {
        GetWifiDeviceIdResponse id = run(() -> new ObtainWifiDeviceIdCommand().execute(),
                MonitoredAction.ACTION_WIFIDEVICE_GET_ID, ActionController.State.STATE_DONE);
        assertEquals("CCA-0A1B2C3D4E5F", id.getData());
        GetWifiDeviceSystemInfoResponse info = run(() -> new GetWifiDeviceSystemInfoCommand().execute(),
                MonitoredAction.ACTION_WIFIDEVICE_GET_SYSTEM_INFO, ActionController.State.STATE_DONE);
        assertEquals("RT-AC68U", info.getData().getModel());
        assertEquals("HomeNet-5G", info.getData().getSsidForConnectionBand(WifiDeviceManager.BAND_5G));
        assertEquals("2.6.0", info.getData().getCurrentAgentVersion());

        AgentPresenceManager presence = Cloudcheck.APPLICATION.getAgentPresenceManager();
        presence.update(AgentPresenceManager.UpdateOperations.CheckAgentPresence);
        assertTrue(StandIns.waitFor(() -> presence.getStatus() == AgentPresenceManager.Status.Updated, 10000));
        assertTrue(presence.isPresent());
    }

    @Test
    public void listsStationsAndProbesOne() throws Exception {
        ObtainWifiDeviceStationsResponse stations = run(() -> new ObtainWifiDeviceStationsCommand().execute(),
                MonitoredAction.ACTION_WIFIDEVICE_GET_STATIONS, ActionController.State.STATE_DONE);
        assertEquals(4, stations.getData().size());
        Station tv = null;
        int blocked = 0;
        for (Station station : stations.getData()) {
            blocked += station.isBlocked() ? 1 : 0;
            if ("3C:22:FB:10:20:30".equals(station.getMacAddress())) {
                tv = station;
            }
        }
        assertEquals(1, blocked);
        assertNotNull(tv);
        final Station probe = tv;
        ObtainStationRealtimeDataResponse probed = run(() -> new ObtainStationRealtimeDataCommand(probe).execute(),
                MonitoredAction.ACTION_WIFIDEVICE_GET_STATION_REALTIME_DATA, ActionController.State.STATE_DONE);
        assertEquals(WifiDeviceManager.BAND_5G, probed.getData().getConnectionBand());
        assertEquals(120000, probed.getData().getThruPut());
    }

    @Test
    public void readsWanInfoAndRunsDownloadTestOnTheAgent() throws Exception {
        GetConnectionInfoDetailResponse wan = run(() -> new GetConnectionInfoDetailCommand().execute(),
                MonitoredAction.ACTION_WIFIDEVICE_GET_CONNECTION_INFO_DETAIL, ActionController.State.STATE_DONE);
        assertTrue(wan.isSuccess());
        assertEquals(97500, wan.getData().getSpeedInKbps());

        mDownloads = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mDownloads.createContext("/", exchange -> {
            byte[] chunk = new byte[256 * 1024];
            exchange.sendResponseHeaders(200, 16L * chunk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 16; i++) {
                    out.write(chunk);
                }
            }
        });
        mDownloads.start();
        mAgent.setDownloadUrl("http://127.0.0.1:" + mDownloads.getAddress().getPort() + "/download");
        // As the stations screen runs it: a realtime test on the agent.
        RunDownloadSpeedTestResponse test = run(() -> new WifiDeviceRunDownloadSpeedTestCommand(Cloudcheck.APPLICATION, null, 0, true).execute(),
                MonitoredAction.ACTION_WIFIDEVICE_RUN_DOWNLOAD_SPEED_TEST, ActionController.State.STATE_DONE);
        assertTrue(test.isSuccess());
        assertEquals(-1, test.getData().getErrorType());
        assertTrue(test.getData().getDownloadTputKbps() > 0);
        assertTrue(test.getData().getRequest().getUrl().endsWith("/download"));
    }

    @Test
    public void rebootsAndRestartsWifiThenMissesTheAgent() throws Exception {
        RestartWiFiResponse restart = run(() -> new RestartWiFiCommand(PHONE).execute(),
                MonitoredAction.ACTION_WIFIDEVICE_RESTART_WIFI, ActionController.State.STATE_DONE);
        assertTrue(restart.isSuccess());
        assertEquals(RestartWiFiInfo.SUCCESS, restart.getData());
        RebootWifiDeviceResponse reboot = run(() -> new RebootWifiDeviceCommand().execute(),
                MonitoredAction.ACTION_WIFIDEVICE_REBOOT, ActionController.State.STATE_DONE);
        assertEquals(Boolean.TRUE, reboot.getData());

        mAgent.stop();
        IWifiDeviceResponse<Boolean> missing = run(() -> new RebootWifiDeviceCommand().execute(),
                MonitoredAction.ACTION_WIFIDEVICE_REBOOT, ActionController.State.STATE_DONE);
        assertEquals(2, missing.getCode());
        RestartWiFiResponse unreachable = run(() -> new RestartWiFiCommand(PHONE).execute(),
                MonitoredAction.ACTION_WIFIDEVICE_RESTART_WIFI, ActionController.State.STATE_DONE);
        assertEquals(RestartWiFiInfo.WIFIDEVICE_NOT_REACHABLE, unreachable.getData());
    }

    @Test
    public void switchToAnApWithoutAgentGoesBackToTheOriginalAndSaysSo() throws Exception {
        WifiDeviceManager manager = Cloudcheck.APPLICATION.getWifiDeviceManager();
        String original = manager.getWifiIpAddress();
        List<String> calls = new CopyOnWriteArrayList<>();
        Cloudcheck.APPLICATION.getSmartifiReachabilityManager().refresh();
        new SmartifiSwitchAp(manager).switchTo("127.0.0.2", new SmartifiSwitchAp.SmartifiSwitchApListener() {
            public void switchSuccess() { calls.add("switchSuccess"); }
            public void switchFailed() { calls.add("switchFailed"); }
            public void backToOriginalApSuccess() { calls.add("backToOriginalApSuccess"); }
            public void backToOriginalApFail() { calls.add("backToOriginalApFail"); }
        });
        assertTrue(StandIns.waitFor(() -> calls.size() == 2, 15000));
        assertEquals(Arrays.asList("switchFailed", "backToOriginalApSuccess"), calls);
        assertEquals(original, manager.getWifiIpAddress());
    }

    @Test
    public void aDownloadTestTheAgentNeverAnswersReportsTheAgentUnreachable() throws Exception {
        WifiDeviceManager manager = Cloudcheck.APPLICATION.getWifiDeviceManager();
        assertNotNull(manager.getWifiDeviceId());
        mAgent.stop();
        assertEquals(Constants.CLIENT_SDK_EXCEPTION_AGENT_UNREACHABLE, manager.runDownloadSpeedTest(null, 0, true).getErrorType());
    }

    @Test
    public void whenTheWifiLosesItsGatewayTheTypedRouterAddressIsUsedAgain() throws Exception {
        WifiIpManager ipManager = Cloudcheck.APPLICATION.getWifiIpManager();
        ipManager.setUri("http://192.168.1.1:8080");
        ipManager.update();
        assertTrue(ipManager.getIsValidIp());
        WifiManager wifi = (WifiManager) Cloudcheck.APPLICATION.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        ipManager.update();
        assertFalse(ipManager.getIsValidIp());
        assertEquals("http://192.168.1.1:8080", ipManager.getCompleteUrl());
    }
}
