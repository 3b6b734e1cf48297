package com.weldabex.cloudcheck.smartifi.wifidevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.protobuf.WifiServiceManager.WaitingForAgentToBeReadyResult;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.EnablePrebundledAgentResult;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.IsPrebundledAgentPresentResult;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.LoginWifiDeviceResult;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceModel;
import com.weldabex.cloudcheck.stubs.router.RouterStandIn;
import com.weldabex.cloudcheck.wifi.RouterTypeDetector;
import com.weldabex.cloudcheck.wifi.exceptions.InvalidCredentialsException;
import com.weldabex.cloudcheck.wifi.routerinterfaces.BaseRouterInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * Router detection, login and agent install (below the screens) through the app's own
 * WifiDeviceManager and its installation/prebundled utilities, against the router stand-in on
 * 127.0.0.1 (web page on a free port, telnet on 23, the agent it starts on a free port).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class RouterJobsTest {

    private RouterStandIn mRouter;

    private WifiDeviceManager startRouter(int variant, boolean prebundledAgent) throws Exception {
        int agentPort = StandIns.agentPort(StandIns.freePort());
        mRouter = RouterStandIn.start(0, variant, agentPort, "admin", "s3cret", prebundledAgent);
        // As the router login screen does with the address the user typed.
        Cloudcheck.APPLICATION.getWifiIpManager().setUri("http://127.0.0.1:" + mRouter.getWebPort());
        return Cloudcheck.APPLICATION.getWifiDeviceManager();
    }

    @After
    public void tearDown() {
        if (mRouter != null) {
            mRouter.stop();
        }
    }

    @Test
    public void detectsTheRouterAndLogsInWithTheOneAdminRule() throws Exception {
        WifiDeviceManager manager = startRouter(2, true);
        assertEquals("RT-AX88U", manager.getWifiDeviceType().getData());
        assertEquals(LoginWifiDeviceResult.InvalidCredentials, manager.webLoginWithRouter("admin", "wrong"));
        assertEquals(LoginWifiDeviceResult.LoginOk, manager.webLoginWithRouter("admin", "s3cret"));
        mRouter.adminLoggedInFrom("laptop.lan");
        assertEquals(LoginWifiDeviceResult.AdminAlreadyLoggedIn, manager.verifyRouterPrebundleCredentials("admin", "s3cret"));
        mRouter.stop();

        // The older firmware (basic authentication) is found by the first detector.
        startRouter(1, false);
        BaseRouterInterface router = new RouterTypeDetector(new LinkedHashSet<>(Arrays.asList(
                RouterTypeDetector.SupportedRouterDetectors.ASUS_1, RouterTypeDetector.SupportedRouterDetectors.ASUS_2)))
                .detectRouter("http", "127.0.0.1", mRouter.getWebPort());
        assertEquals("RT-N66U", router.getRouterModel().getModel());
        try {
            router.setWebCredentials("admin", "wrong");
            fail("wrong password taken");
        } catch (InvalidCredentialsException expected) {
        }
        assertFalse(router.setWebCredentials("admin", "s3cret").isPrebundledAgentPresent());
    }

    @Test
    public void enablesThePrebundledAgent() throws Exception {
        WifiDeviceManager manager = startRouter(2, true);
        assertEquals(IsPrebundledAgentPresentResult.PRESENT, manager.isAgentPrebundled("admin", "s3cret"));
        assertEquals(EnablePrebundledAgentResult.InvalidCredentials, manager.enablePrebundledAgent("admin", "wrong"));
        assertEquals(EnablePrebundledAgentResult.EnableOk, manager.enablePrebundledAgent("admin", "s3cret"));
        assertEquals(WaitingForAgentToBeReadyResult.Ready, manager.waitForAgentToBeReady());
    }

    @Test
    public void installsTheAgentOverTelnet() throws Exception {
        WifiDeviceManager manager = startRouter(2, false);
        assertEquals(LoginWifiDeviceResult.LoginOk, manager.verifyRouterCredentials("admin", "s3cret"));
        WifiDeviceModel model = manager.getWifiDeviceModel();
        assertEquals("RT-AX88U", model.getFullModelName());
        assertEquals("3.0.0.4", model.getFirmwareVersion());
        String installer = StandIns.cloud.baseUrl() + "downloads/agent/install.sh";
        assertFalse(manager.launchAgent(installer.replace("install.sh", "missing.sh")));
        assertTrue(manager.launchAgent(installer));
        assertEquals(WaitingForAgentToBeReadyResult.Ready, manager.waitForAgentToBeReady());
    }

    @Test
    public void logsInWhenTheCredentialsEncodeToAPlus() throws Exception {
        // "admin:s3~cret" in base64 holds a '+', which the login form decodes as a space unless escaped.
        mRouter = RouterStandIn.start(0, 2, StandIns.agentPort(StandIns.freePort()), "admin", "s3~cret", false);
        Cloudcheck.APPLICATION.getWifiIpManager().setUri("http://127.0.0.1:" + mRouter.getWebPort());
        assertEquals(LoginWifiDeviceResult.LoginOk,
                Cloudcheck.APPLICATION.getWifiDeviceManager().webLoginWithRouter("admin", "s3~cret"));
    }
}
