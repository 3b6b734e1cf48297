package com.weldabex.cloudcheck;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.LoginManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.stubs.agent.AgentStandIn;
import com.weldabex.cloudcheck.stubs.cloud.CloudServiceStub;
import com.weldabex.cloudcheck.stubs.router.GatewayDiscardService;
import com.weldabex.cloudcheck.stubs.router.RouterStandIn;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-ins of stubs/ running on 127.0.0.1 (started once per test run), the device's Wi-Fi
 * pointed at them (connected, gateway 127.0.0.1), and the app's service URL setting pointed at the
 * cloud stand-in, the gateway's UDP discard port counting what the device sends (its Wi-Fi
 * sent-bytes count). StandInCloudcheck applies this before the application's own onCreate.
 */
public final class StandIns {

    public static final String SSID = "HomeNet";
    public static CloudServiceStub cloud;
    public static AgentStandIn agent;
    public static GatewayDiscardService gateway;
    /** The router (older ASUS firmware, no prebundled agent) whose console the app reaches. */
    public static RouterStandIn router;
    public static int routerAgentPort;
    public static final String ROUTER_PASSWORD = "router-secret";

    static synchronized void start() throws Exception {
        if (cloud == null) {
            cloud = new CloudServiceStub(0, CloudServiceStub.defaultDataDir(), 3600_000L).start();
            System.setProperty(AgentStandIn.CLOUD_URL, cloud.baseUrl()); // where the agents report their devices
        }
        if (agent == null) {
            agent = AgentStandIn.start(0, Paths.get("stubs/hosts/data/agent-device.json"));
        }
        if (router == null) {
            routerAgentPort = freePort();
            router = RouterStandIn.start(0, 1, routerAgentPort, "admin", ROUTER_PASSWORD, false);
        }
        if (gateway == null) {
            gateway = GatewayDiscardService.start(9);
            // the device's count of bytes sent is what reached the gateway (int-wide, as the shadow keeps it)
            Thread txCounter = new Thread(() -> {
                while (true) {
                    ShadowTrafficStats.setTotalTxBytes((int) (gateway.bytes() & Integer.MAX_VALUE));
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }, "device-tx-bytes");
            txCounter.setDaemon(true);
            txCounter.start();
        }
    }

    static void pointDeviceAt(Application app) throws Exception {
        agentPort(agent.getPort());
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("EnvironmentManagerRedirectorUrl", cloud.baseUrl())
                // as the router login screen keeps a typed address; the gateway 127.0.0.1 keeps its port
                .putString("custom_router_url", routerUrl()).commit();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        shadowOf(info).setBSSID("0a:1b:2c:3d:4e:64");
        shadowOf(info).setLinkSpeed(300);
        shadowOf(wm).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1, little-endian as Android stores it
        dhcp.ipAddress = 0x0100007f;
        dhcp.netmask = 0x000000ff; // 255.0.0.0: the subnet broadcast stays on 127.0.0.0/8
        shadowOf(wm).setDhcpInfo(dhcp);
    }

    /** The router as found at start (telnet, port 23, off; no agent running), on a new web port: see routerUrl(). */
    public static synchronized void resetRouter() throws Exception {
        router.stop();
        router = RouterStandIn.start(0, 1, routerAgentPort, "admin", ROUTER_PASSWORD, false);
    }

    public static String routerUrl() {
        return "http://127.0.0.1:" + router.getWebPort();
    }

    public static int freePort() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    /** Where the app reaches the router's agent (a free port here, 45514 on a router): the port given. */
    public static int agentPort(int port) throws Exception {
        Field field = WifiDeviceManager.class.getDeclaredField("AGENT_PORT");
        field.setAccessible(true);
        field.setInt(null, port);
        return port;
    }

    /** The agent stand-in's device model with the first match of regex replaced, in a new file. */
    public static Path agentDeviceModel(String regex, String replacement) throws Exception {
        Path changed = Files.createTempFile("agent-device", ".json");
        Files.write(changed, new String(Files.readAllBytes(Paths.get("stubs/hosts/data/agent-device.json")), StandardCharsets.UTF_8)
                .replaceFirst(regex, replacement).getBytes(StandardCharsets.UTF_8));
        return changed;
    }

    /** Creates an account in the cloud stand-in through its sign-up path, with an application token. */
    public static void signUp(String email, String password) throws Exception {
        String token = post("oauth/token/application", null, "{}");
        token = token.replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
        post("account", token, "{\"email\":\"" + email + "\",\"name\":\"Test\",\"password\":\"" + password + "\"}");
    }

    /**
     * Marks the account as paid: test code alone does so (the cloud stand-in answers every account
     * as one that has not paid).
     */
    public static void paid(String email) throws Exception {
        Field accounts = CloudServiceStub.class.getDeclaredField("accounts");
        accounts.setAccessible(true);
        Object account = ((java.util.Map<?, ?>) accounts.get(cloud)).get(email);
        Field paid = account.getClass().getDeclaredField("paid");
        paid.setAccessible(true);
        paid.setBoolean(account, true);
    }

    private static String post(String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(cloud.baseUrl() + "api/v2/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    /** Signs in through the app's login manager; fails unless it ends, logged or refused, in timeoutMs. */
    public static LoginManager login(String email, String password, long timeoutMs) throws InterruptedException {
        LoginManager login = Cloudcheck.APPLICATION.getLoginManager();
        login.setCloudcheckCredentials(email, password);
        login.login();
        assertTrue(waitFor(() -> login.getStatus() == LoginManager.Status.Logged || login.getStatus() == LoginManager.Status.Error, timeoutMs));
        return login;
    }

    /** The first text field in the view or below it (a dialog's, say), or null. */
    public static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, for at most timeoutMs. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
