package com.weldabex.cloudcheck.wifi;

import com.weldabex.cloudcheck.common.HostUtils;
import com.weldabex.cloudcheck.common.PortUtils;
import com.weldabex.cloudcheck.common.SchemeUtils;
import com.weldabex.cloudcheck.protobuf.LogUtil;
import com.weldabex.cloudcheck.wifi.consoles.AirTiesWebConsole;
import com.weldabex.cloudcheck.wifi.consoles.AsusWebConsole1;
import com.weldabex.cloudcheck.wifi.consoles.AsusWebConsole2;
import com.weldabex.cloudcheck.wifi.consoles.HuaweiWebConsole;
import com.weldabex.cloudcheck.wifi.consoles.WebConsole;
import com.weldabex.cloudcheck.wifi.consoles.ZteWebConsole;
import com.weldabex.cloudcheck.wifi.consoles.ZyxelWebConsole;
import com.weldabex.cloudcheck.wifi.consoles.connection.DefaultConnection;
import com.weldabex.cloudcheck.wifi.exceptions.HttpPortNotOpen;
import com.weldabex.cloudcheck.wifi.exceptions.NoDetectorsException;
import com.weldabex.cloudcheck.wifi.exceptions.OtherUserIsLoggedInException;
import com.weldabex.cloudcheck.wifi.handlers.AirTiesHandler;
import com.weldabex.cloudcheck.wifi.handlers.AsusHandler1;
import com.weldabex.cloudcheck.wifi.handlers.AsusHandler2;
import com.weldabex.cloudcheck.wifi.handlers.HuaweiHandler;
import com.weldabex.cloudcheck.wifi.handlers.ZteHandler;
import com.weldabex.cloudcheck.wifi.handlers.ZyxelHandler;
import com.weldabex.cloudcheck.wifi.routerinterfaces.BaseRouterInterface;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class RouterTypeDetector {

    private static String TAG = RouterTypeDetector.class.getName() + ": ";

    /**
     * Only the detector types listed here can be requested, and all of them build ASUS consoles.
     */
    public enum SupportedRouterDetectors {
        ASUS_1, ASUS_2
    }

    /**
     * Insertion order is kept at both levels, so probing follows the order of the set given to the
     * constructor, and the first match wins.
     */
    private final LinkedHashMap<String, LinkedHashSet<RouterDetector<WebConsole>>> availableDetectors =
            new LinkedHashMap<>();

    public RouterTypeDetector(final LinkedHashSet<SupportedRouterDetectors> detectors) {

        addRouterDetectors(detectors);
    }

    private void addRouterDetectors(final LinkedHashSet<SupportedRouterDetectors> detectors) {

        // The ASUS entry is created even when no detector types are given, so this map always has
        // at least one key.
        availableDetectors.put("ASUS", new LinkedHashSet<RouterDetector<WebConsole>>());

        for (final SupportedRouterDetectors detectorType : detectors) {
            switch (detectorType) {
                case ASUS_1:
                    availableDetectors.get("ASUS")
                            .add(new RouterDetector<WebConsole>(
                                    new AsusWebConsole1(new DefaultConnection())));
                    break;
                case ASUS_2:
                    availableDetectors.get("ASUS")
                            .add(new RouterDetector<WebConsole>(
                                    new AsusWebConsole2(new DefaultConnection())));
                    break;
                // An enum value with no case here is logged and skipped and adds no detector.
                default:
                    LogUtil.log(TAG + "Error: |" + detectorType.name()
                                        + "| detector not supported.");
            }
        }
    }

    /**
     * Attempt to detect the router available in a given host by checking through all the available detectors.
     * 
     * @param host host
     * @return BaseRouterInterface instance if detected vendor is available. Null otherwise.
     * @throws OtherUserIsLoggedInException if another user is logged in to the web console
     * @throws NoDetectorsException if there are no detectors available to attempt router detection on the given host
     * @throws HttpPortNotOpen in case the http port is not open on host
     */
    public BaseRouterInterface detectRouter(final String host)
            throws OtherUserIsLoggedInException, NoDetectorsException, HttpPortNotOpen {

        return detectRouter("http", host, 80);
    }

    /**
     * Attempt to detect the router available in a given host by checking through all the available detectors.
     * 
     * @param scheme scheme
     * @param host host
     * @param port port
     * @return BaseRouterInterface instance if detected vendor is available. Null otherwise.
     * @throws OtherUserIsLoggedInException if another user is logged in to the web console
     * @throws NoDetectorsException if there are no detectors available to attempt router detection on the given host
     * @throws HttpPortNotOpen in case given port is not open on host
     */
    public BaseRouterInterface detectRouter(final String scheme, final String host,
            final int port)
            throws OtherUserIsLoggedInException, NoDetectorsException, HttpPortNotOpen {

        return detectRouter(scheme, host, port, "UNKNOWN");
    }

    /**
     * Attempt to detect the router available in a given host and port,
     *   by checking through all the available detectors.
     * 
     * The information given by modelHint will be used to filter out the webconsoles that will be
     * used for detection.
     * If the given modelHint does not match any of the available console, all available webconsoles
     * will then be used for detection.
     * 
     * @param scheme scheme
     * @param host host
     * @param port port
     * @param modelHint modelHint
     * @return BaseRouterInterface instance if detected vendor is available. Null otherwise.
     * @throws OtherUserIsLoggedInException if another user is logged in to the web console
     * @throws NoDetectorsException in case there are no detectors available to attempt router
     *                              detection on the given host
     * @throws HttpPortNotOpen in case given port is not open on host
     */
    public BaseRouterInterface detectRouter(final String scheme, final String host,
            final int port, final String modelHint)
            throws OtherUserIsLoggedInException, NoDetectorsException, HttpPortNotOpen {

        SchemeUtils.checkSchemeAndThrow(scheme);
        HostUtils.checkHostAndThrow(host);
        PortUtils.checkPortAndThrow(port);

        // The port is checked before any detector runs, so a closed port raises HttpPortNotOpen
        // even when no detectors exist.
        if (!PortUtils.isPortOpen(host, port, 2, 500)) {
            LogUtil.log(TAG + "Error: no http port is open in the given host |"
                                + scheme + "://" + host + ":" + port + "|. Detection will be cancelled.");

            throw new HttpPortNotOpen();
        }

        if (hasNoDetectors()) {
            LogUtil.log(TAG + "Error: no detectors where set. Use addDetectors().");
            throw new NoDetectorsException();
        }

        BaseRouterInterface detectedRouter = null;

        // A null hint skips vendor filtering. The three-argument overload passes "UNKNOWN", which
        // normalizes to a vendor with no entry, so every detector is tried.
        if (modelHint != null) {

            final String vendor = getNormalizedModelHint(modelHint);
            final LinkedHashSet<RouterDetector<WebConsole>> vendorDetectors =
                    availableDetectors.get(vendor);
            if (vendorDetectors != null) {
                detectedRouter = getRouterFromVendorDetectors(scheme, host, port, vendorDetectors);
            }
        }

        // This fallback scans every vendor. A hinted vendor whose detectors all failed is probed a
        // second time here.
        if (detectedRouter == null) {
            for (final LinkedHashSet<RouterDetector<WebConsole>> vendorDetectors : availableDetectors.values()) {

                // Scanning stops at the first vendor whose detectors yield a router.
                if ((detectedRouter == null)) {

                    detectedRouter = getRouterFromVendorDetectors(scheme, host, port, vendorDetectors);
                } else {
                    break;
                }
            }
        }

        return detectedRouter;
    }

    private boolean hasNoDetectors() {

        for (final LinkedHashSet<RouterDetector<WebConsole>> vendorDetectors : availableDetectors.values()) {
            if (!vendorDetectors.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * This is a case-insensitive substring test applied in the order AIRTIES, ASUS, HUAWEI, ZTE,
     * ZYXEL, and the first match wins. For example, "zte-asus box" gives "ASUS" and "Netgear"
     * gives "UNKNOWN".
     */
    private String getNormalizedModelHint(final String modelHint) {

        final String uppercaseModelHint = modelHint.toUpperCase();

        // The vendor starts as "AIRTIES", so a match on the first test keeps that value.
        String vendor = "AIRTIES";
        if (uppercaseModelHint.contains(vendor)) {
        } else if (uppercaseModelHint.contains("ASUS")) {
            vendor = "ASUS";
        } else if (uppercaseModelHint.contains("HUAWEI")) {
            vendor = "HUAWEI";
        } else if (uppercaseModelHint.contains("ZTE")) {
            vendor = "ZTE";
        } else if (uppercaseModelHint.contains("ZYXEL")) {
            vendor = "ZYXEL";
        } else {
            vendor = "UNKNOWN";
        }

        return vendor;
    }

    /**
     * Detectors are tried in insertion order, and the first one that produces a router ends the
     * loop. An OtherUserIsLoggedInException from any detector aborts the whole detection, and the
     * remaining detectors are not tried.
     */
    private BaseRouterInterface getRouterFromVendorDetectors(final String scheme,
            final String host, final int port,
            final LinkedHashSet<RouterDetector<WebConsole>> vendorDetectors)
            throws OtherUserIsLoggedInException {

        BaseRouterInterface detectedRouter = null;

        for (final RouterDetector<WebConsole> webConsoleDetector : vendorDetectors) {

            if (detectedRouter != null) {
                break;
            }

            if (webConsoleDetector.detect(scheme, host, port)) {
                // This can be null when the console type has no handler mapping. In that case the
                // loop moves on to the next detector.
                detectedRouter = getDetectedRouterInstance(webConsoleDetector);
            }
        }

        return detectedRouter;
    }

    /**
     * The match is on the exact console class, so a subclass of a listed console falls through to
     * null. The handler receives the detector's host and the same console instance the detector
     * used.
     */
    private BaseRouterInterface getDetectedRouterInstance(final RouterDetector<WebConsole> webConsoleDetector) {

        BaseRouterInterface router;

        final Class<? extends WebConsole> webConsoleType =
                webConsoleDetector.getWebConsoleType();

        if (webConsoleType.equals(AsusWebConsole1.class)) {
            router = new Router(new AsusHandler1(webConsoleDetector.getHost(),
                    (AsusWebConsole1) webConsoleDetector.getWebConsole()));

        } else if (webConsoleType.equals(AsusWebConsole2.class)) {
            router = new Router(new AsusHandler2(webConsoleDetector.getHost(),
                    (AsusWebConsole2) webConsoleDetector.getWebConsole()));

        } else if (webConsoleType.equals(HuaweiWebConsole.class)) {
            router = new Router(new HuaweiHandler(webConsoleDetector.getHost(),
                    (HuaweiWebConsole) webConsoleDetector.getWebConsole()));

        } else if (webConsoleType.equals(AirTiesWebConsole.class)) {
            router = new Router(new AirTiesHandler(webConsoleDetector.getHost(),
                    (AirTiesWebConsole) webConsoleDetector.getWebConsole()));

        } else if (webConsoleType.equals(ZyxelWebConsole.class)) {
            router = new Router(new ZyxelHandler(webConsoleDetector.getHost(),
                    (ZyxelWebConsole) webConsoleDetector.getWebConsole()));

        } else if (webConsoleType.equals(ZteWebConsole.class)) {
            router = new Router(new ZteHandler(webConsoleDetector.getHost(),
                    (ZteWebConsole) webConsoleDetector.getWebConsole()));

        } else {
            LogUtil.log(TAG + "Error: no router interface for given detector.");
            router = null;
        }

        return router;
    }
}
