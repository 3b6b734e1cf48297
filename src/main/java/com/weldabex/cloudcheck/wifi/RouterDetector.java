package com.weldabex.cloudcheck.wifi;

import com.weldabex.cloudcheck.common.HostUtils;
import com.weldabex.cloudcheck.common.PortUtils;
import com.weldabex.cloudcheck.common.SchemeUtils;
import com.weldabex.cloudcheck.protobuf.LogUtil;
import com.weldabex.cloudcheck.wifi.consoles.WebConsole;
import com.weldabex.cloudcheck.wifi.exceptions.OtherUserIsLoggedInException;
import com.weldabex.cloudcheck.wifi.exceptions.UnreachableRouterException;

/**
 * Class that provides vendor specific router detection.
 * 
 * It works by attempting to read the router model through the given web console.
 * 
 */
class RouterDetector<T extends WebConsole> {

    private static String TAG = RouterDetector.class.getName() + ": ";

    private String host;
    private String vendor;
    private int httpPort;
    private T webConsole;

    /**
     * Constructor.
     * 
     * @param webConsole
     *            web console to use on detection.
     */
    public RouterDetector(final T webConsole) {

        this.webConsole = webConsole;
        // Vendor stays "UNKNOWN" until a detection succeeds. Port 80 is used only by the
        // single-argument detect.
        this.vendor = "UNKNOWN";
        this.httpPort = 80;
    }

    /**
     * Detect router on given host.
     * 
     * @param host host
     * @return true if the web console reports a known router model on host, false otherwise.
     * @throws OtherUserIsLoggedInException if another user is logged in to the web console
     */
    public boolean detect(final String host) throws OtherUserIsLoggedInException {

        return detect("http", host, httpPort);
    }

    /**
     * Detect router on given scheme, host and port.
     * 
     * @param scheme scheme
     * @param host host
     * @param httpPort httpPort
     * @return true if the web console reports a known router model on host, false otherwise.
     * @throws OtherUserIsLoggedInException if another user is logged in to the web console
     */
    public boolean detect(final String scheme, final String host, final int httpPort)
            throws OtherUserIsLoggedInException {

        SchemeUtils.checkSchemeAndThrow(scheme);
        HostUtils.checkHostAndThrow(host);
        PortUtils.checkPortAndThrow(httpPort);

        // The console keeps this address even when detection fails, so getWebConsole returns a
        // console aimed at the last host probed.
        webConsole.setHost(scheme, host, httpPort);

        RouterModel routerModel;
        boolean detected = false;
        try {
            routerModel = webConsole.getRouterModel();

            // The model is compared by identity with the UNKNOWN_ROUTER_MODEL sentinel.
            if (routerModel != RouterModel.UNKNOWN_ROUTER_MODEL) {
                detected = true;
            }

            // Host and vendor change only on success. A later failed call leaves the earlier
            // result in place.
            if (detected) {
                this.host = host;
                this.vendor = routerModel.getVendor();
            }

        } catch (final UnreachableRouterException e) {
            LogUtil.log(TAG + "Error: Unreachable router at " +
                                scheme + "://" + host + ":" + httpPort + ". " + e);
        }

        return detected;
    }

    /**
     * Get host with the detected router.
     * 
     * @return String with the host if a router was detected. Null otherwise.
     */
    public String getHost() {

        return host;
    }

    /**
     * Get vendor of the detected router.
     * 
     * @return String with the vendor name if router was detected. "UNKNOWN" otherwise.
     */
    public String getVendor() {

        return vendor;
    }

    public Class<? extends WebConsole> getWebConsoleType() {

        return webConsole.getClass();
    }

    public T getWebConsole() {

        return webConsole;
    }
}
