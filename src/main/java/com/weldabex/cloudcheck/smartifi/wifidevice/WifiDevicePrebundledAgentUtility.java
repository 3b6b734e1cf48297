package com.weldabex.cloudcheck.smartifi.wifidevice;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.EnablePrebundledAgentResult;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.IsPrebundledAgentPresentResult;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.LoginWifiDeviceResult;
import com.weldabex.cloudcheck.wifi.RouterTypeDetector;
import com.weldabex.cloudcheck.wifi.exceptions.CannotTogglePrebundledAgentStatusException;
import com.weldabex.cloudcheck.wifi.exceptions.CredentialsHasChangedException;
import com.weldabex.cloudcheck.wifi.exceptions.HttpPortNotOpen;
import com.weldabex.cloudcheck.wifi.exceptions.InvalidCredentialsException;
import com.weldabex.cloudcheck.wifi.exceptions.OtherUserIsLoggedInException;
import com.weldabex.cloudcheck.wifi.exceptions.UnreachableRouterException;
import com.weldabex.cloudcheck.wifi.routerinterfaces.BaseRouterInterface;
import com.weldabex.cloudcheck.wifi.routerinterfaces.WebVerifiedRouterInterface;

import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * The agent some router firmwares carry: checks for it, switches it on or off, through the router's
 * web console at the address of WifiIpManager.
 */
public class WifiDevicePrebundledAgentUtility {

    private static final String TAG = WifiDevicePrebundledAgentUtility.class.getSimpleName();
    private final WifiIpManager mWifiIpManager;

    public WifiDevicePrebundledAgentUtility(WifiIpManager wifiIpManager) {
        mWifiIpManager = wifiIpManager;
    }

    private WebVerifiedRouterInterface login(String username, String password, String modelHint) throws Exception {
        BaseRouterInterface router = new RouterTypeDetector(new LinkedHashSet<>(Arrays.asList(
                RouterTypeDetector.SupportedRouterDetectors.ASUS_1, RouterTypeDetector.SupportedRouterDetectors.ASUS_2)))
                .detectRouter(mWifiIpManager.getScheme(), mWifiIpManager.getIp(), mWifiIpManager.getPort(), modelHint == null ? "UNKNOWN" : modelHint);
        if (router == null) {
            throw new UnreachableRouterException("No router detected at " + mWifiIpManager.getCompleteUrl());
        }
        return router.setWebCredentials(username, password);
    }

    public IsPrebundledAgentPresentResult isAgentPrebundled(String username, String password, String modelHint) {
        try {
            return login(username, password, modelHint).isPrebundledAgentPresent()
                    ? IsPrebundledAgentPresentResult.PRESENT : IsPrebundledAgentPresentResult.NOT_PRESENT;
        } catch (OtherUserIsLoggedInException e) {
            return IsPrebundledAgentPresentResult.OTHER_USER_IS_LOGGED_IN;
        } catch (Exception e) {
            BaseCloudcheckLogger.error(TAG, "Unable to check the prebundled agent | " + e);
            return IsPrebundledAgentPresentResult.NOT_PRESENT;
        }
    }

    public EnablePrebundledAgentResult enablePrebundledAgent(String username, String password) {
        return toggle(username, password, true);
    }

    public EnablePrebundledAgentResult disablePrebundledAgent(String username, String password) {
        return toggle(username, password, false);
    }

    private EnablePrebundledAgentResult toggle(String username, String password, boolean enable) {
        try {
            WebVerifiedRouterInterface router = login(username, password, null);
            if (enable) {
                router.enablePrebundledAgent();
            } else {
                router.disablePrebundledAgent();
            }
            return EnablePrebundledAgentResult.EnableOk;
        } catch (Exception e) {
            BaseCloudcheckLogger.error(TAG, "Unable to switch the prebundled agent | " + e);
            if (e instanceof InvalidCredentialsException || e instanceof CredentialsHasChangedException) {
                return EnablePrebundledAgentResult.InvalidCredentials;
            }
            if (e instanceof OtherUserIsLoggedInException) {
                return EnablePrebundledAgentResult.OtherUserIsLoggedIn;
            }
            if (e instanceof CannotTogglePrebundledAgentStatusException) {
                return EnablePrebundledAgentResult.CannotToggle;
            }
            return EnablePrebundledAgentResult.UnreachableRouter;
        }
    }

    /**
     * Logs in to the web console with the stored credentials.
     */
    public LoginWifiDeviceResult loginWithRouterStoredCredentials(String username, String password, String modelHint) {
        try {
            login(username, password, modelHint);
            return LoginWifiDeviceResult.LoginOk;
        } catch (Exception e) {
            return WifiDeviceAgentInstallationUtility.loginResult(e);
        }
    }
}
