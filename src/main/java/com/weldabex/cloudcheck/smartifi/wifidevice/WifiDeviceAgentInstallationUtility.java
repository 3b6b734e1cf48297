package com.weldabex.cloudcheck.smartifi.wifidevice;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.protobuf.WifiServiceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.LoginWifiDeviceResult;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.WifiDeviceTypeResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceModel;
import com.weldabex.cloudcheck.wifi.RouterBasicInfo;
import com.weldabex.cloudcheck.wifi.RouterModel;
import com.weldabex.cloudcheck.wifi.RouterTypeDetector;
import com.weldabex.cloudcheck.wifi.exceptions.AgentNotRunning;
import com.weldabex.cloudcheck.wifi.exceptions.HttpPortNotOpen;
import com.weldabex.cloudcheck.wifi.exceptions.InvalidCredentialsException;
import com.weldabex.cloudcheck.wifi.exceptions.NoDetectorsException;
import com.weldabex.cloudcheck.wifi.exceptions.OtherUserIsLoggedInException;
import com.weldabex.cloudcheck.wifi.exceptions.UnreachableRouterException;
import com.weldabex.cloudcheck.wifi.routerinterfaces.BaseRouterInterface;
import com.weldabex.cloudcheck.wifi.routerinterfaces.TelnetVerifiedRouterInterface;

import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * Installs the agent on the router: detects the router at the address of WifiIpManager, logs in to
 * its web console and its telnet, has it download and run the agent, then waits for the agent to
 * answer. Slot 4 of the shared cache holds the detected router, slot 5 the router once logged in
 * over telnet.
 */
public class WifiDeviceAgentInstallationUtility {

    private static final String TAG = WifiDeviceAgentInstallationUtility.class.getSimpleName();
    private static final long INSTALL_TIMEOUT_MS = 60000;
    private static final long AGENT_READY_TIMEOUT_MS = 60000;
    private static final long AGENT_READY_POLL_MS = 1000;

    private final WifiIpManager mWifiIpManager;
    private final WifiDeviceManager mWifiDeviceManager;
    private final WifiDeviceCache mCache;

    public WifiDeviceAgentInstallationUtility(WifiIpManager wifiIpManager, WifiDeviceManager wifiDeviceManager, WifiDeviceCache cache) {
        mWifiIpManager = wifiIpManager;
        mWifiDeviceManager = wifiDeviceManager;
        mCache = cache;
    }

    /**
     * @return the detected router's model name as data, or an unsuccessful response when no router
     * is detected
     */
    public WifiDeviceTypeResponse getWifiDeviceType() {
        WifiDeviceTypeResponse response = new WifiDeviceTypeResponse();
        try {
            BaseRouterInterface router = detectedRouter();
            RouterModel model = router != null ? router.getRouterModel() : null;
            if (model != null && model != RouterModel.UNKNOWN_ROUTER_MODEL) {
                response.setData(model.getModel());
                response.setCode(1);
            }
        } catch (Exception e) {
            BaseCloudcheckLogger.error(TAG, "Unable to detect the router type | " + e);
            // as GetEquipmentDetailByWifiDeviceTypeCommand reads them: 3 another admin logged in, 2 router not reachable
            response.setCode(e instanceof OtherUserIsLoggedInException ? 3 : e instanceof UnreachableRouterException || e instanceof HttpPortNotOpen ? 2 : 0);
        }
        return response;
    }

    public BaseRouterInterface detectConnectedToRouterWithHint(String scheme, String ip, int port, String modelHint)
            throws OtherUserIsLoggedInException, NoDetectorsException, HttpPortNotOpen {
        BaseRouterInterface router = new RouterTypeDetector(new LinkedHashSet<>(Arrays.asList(
                RouterTypeDetector.SupportedRouterDetectors.ASUS_1, RouterTypeDetector.SupportedRouterDetectors.ASUS_2)))
                .detectRouter(scheme, ip, port, modelHint == null ? "UNKNOWN" : modelHint);
        mCache.put(4, router);
        return router;
    }

    private BaseRouterInterface detectedRouter() throws OtherUserIsLoggedInException, NoDetectorsException, HttpPortNotOpen {
        BaseRouterInterface router = (BaseRouterInterface) mCache.get(4);
        if (router == null) {
            router = detectConnectedToRouterWithHint(mWifiIpManager.getScheme(), mWifiIpManager.getIp(), mWifiIpManager.getPort(), null);
        }
        return router;
    }

    /**
     * Logs in to the web console, switches telnet on and logs in over telnet with the same
     * credentials.
     */
    public LoginWifiDeviceResult loginWithRouter(String username, String password) {
        try {
            BaseRouterInterface router = detectedRouter();
            if (router == null) {
                return LoginWifiDeviceResult.None;
            }
            TelnetVerifiedRouterInterface telnet = router.setWebCredentials(username, password).enableTelnet()
                    .setTelnetCredentials(username, password);
            mCache.put(5, telnet);
            return LoginWifiDeviceResult.LoginOk;
        } catch (Exception e) {
            return loginResult(e);
        }
    }

    /**
     * Logs in to the web console only.
     */
    public LoginWifiDeviceResult webLoginWithRouter(String username, String password) {
        try {
            BaseRouterInterface router = detectedRouter();
            if (router == null) {
                return LoginWifiDeviceResult.None;
            }
            router.setWebCredentials(username, password);
            return LoginWifiDeviceResult.LoginOk;
        } catch (Exception e) {
            return loginResult(e);
        }
    }

    static LoginWifiDeviceResult loginResult(Exception e) {
        BaseCloudcheckLogger.error(TAG, "Router login failed | " + e);
        if (e instanceof InvalidCredentialsException) {
            return LoginWifiDeviceResult.InvalidCredentials;
        }
        if (e instanceof OtherUserIsLoggedInException) {
            return LoginWifiDeviceResult.AdminAlreadyLoggedIn;
        }
        if (e instanceof UnreachableRouterException || e instanceof HttpPortNotOpen) {
            return LoginWifiDeviceResult.NetworkError;
        }
        return LoginWifiDeviceResult.None;
    }

    /**
     * @return the router's model and versions, read over telnet; null before a telnet login
     */
    public WifiDeviceModel getWifiDeviceModel() {
        TelnetVerifiedRouterInterface telnet = (TelnetVerifiedRouterInterface) mCache.get(5);
        if (telnet == null) {
            return null;
        }
        try {
            RouterBasicInfo info = telnet.getRouterBasicInfo();
            return info == null ? null : new WifiDeviceModel(info.getModel(), info.getFirmwareVersion(), info.getWifiDriverVersion());
        } catch (Exception e) {
            BaseCloudcheckLogger.error(TAG, "Unable to read the router model | " + e);
            return null;
        }
    }

    /**
     * Has the router, logged in over telnet, download the agent's install script from url and run it.
     */
    public boolean launchAgent(String url) {
        TelnetVerifiedRouterInterface telnet = (TelnetVerifiedRouterInterface) mCache.get(5);
        if (telnet == null) {
            BaseCloudcheckLogger.error(TAG, "No telnet login to launch the agent with.");
            return false;
        }
        try {
            telnet.installAgent(url, INSTALL_TIMEOUT_MS);
            return true;
        } catch (Exception | AgentNotRunning e) {
            BaseCloudcheckLogger.error(TAG, "Unable to launch the agent | " + e);
            return false;
        }
    }

    /**
     * Asks the agent until it answers, for at most AGENT_READY_TIMEOUT_MS.
     */
    public WifiServiceManager.WaitingForAgentToBeReadyResult waitForAgentToBeReady() {
        long deadline = System.currentTimeMillis() + AGENT_READY_TIMEOUT_MS;
        do {
            try {
                return new WifiServiceManager(mWifiDeviceManager.getWifiIpAddress(), WifiDeviceManager.AGENT_PORT).getAgentReadiness();
            } catch (RuntimeException e) {
                BaseCloudcheckLogger.debug(TAG, "Agent not ready yet | " + e);
            }
            try {
                Thread.sleep(AGENT_READY_POLL_MS);
            } catch (InterruptedException e) {
                break;
            }
        } while (System.currentTimeMillis() < deadline);
        return WifiServiceManager.WaitingForAgentToBeReadyResult.Timeout;
    }
}
