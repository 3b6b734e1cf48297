package com.weldabex.cloudcheck.smartifi.wifidevice;

import com.weldabex.cloudcheck.basictests.speedtest.common.model.DownloadRequest;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.DownloadSpeedTestResult;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.utils.BaseNetworkUtils;
import com.weldabex.cloudcheck.common.utils.BaseUtils;
import com.weldabex.cloudcheck.common.utils.NetworkUtils;
import com.weldabex.cloudcheck.protobuf.ActionInternalException;
import com.weldabex.cloudcheck.protobuf.AgentUnreachableException;
import com.weldabex.cloudcheck.protobuf.BlockedDevice;
import com.weldabex.cloudcheck.protobuf.ConnectedDeviceSummary;
import com.weldabex.cloudcheck.protobuf.InterfaceInfo;
import com.weldabex.cloudcheck.protobuf.LogUtil;
import com.weldabex.cloudcheck.protobuf.ReEstablishLinkResult;
import com.weldabex.cloudcheck.protobuf.RestartWiFiDriverResult;
import com.weldabex.cloudcheck.protobuf.RouterInfo;
import com.weldabex.cloudcheck.protobuf.WifiServiceManager;
import com.weldabex.cloudcheck.smartifi.Constants;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.EnablePrebundledAgentResult;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.IsPrebundledAgentPresentResult;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.LoginWifiDeviceResult;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.WifiDeviceTypeResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.BlockDeviceResult;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.UnblockDeviceResult;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WANInfo;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceModel;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceSystemInfo;
import com.weldabex.cloudcheck.wifi.exceptions.HttpPortNotOpen;
import com.weldabex.cloudcheck.wifi.exceptions.NoDetectorsException;
import com.weldabex.cloudcheck.wifi.exceptions.OtherUserIsLoggedInException;
import com.weldabex.expresse.plus.protocol.LanManager;
import com.weldabex.expresse.plus.protocol.SpeedTest;
import com.weldabex.expresse.plus.protocol.SystemManager;
import com.weldabex.expresse.plus.protocol.WifiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class is responsible for getting the data from the wifi device.
 * <p>
 * It caches the data from the wifi device. The cache holds
 * <p>
 * <ul>
 * <li>WifiServiceManager - The CC data + agent itself</li>
 * <li>WifiDeviceId - unique identifier of the router</li>
 * <li>Agent IP - The IP address of the agent</li>
 * <li>MacAddress - The wifi's lan interface mac address</li>
 * <li>RouterSystemInfo - Other interfaces lan mac addresses</li>
 * </ul>
 */
public final class WifiDeviceManager {

    private static final String TAG = WifiDeviceManager.class.getSimpleName();
    public static final String UNKNOWN = "Unknown";
    public static final String BAND_2G = "Band2G";
    public static final String BAND_5G = "Band5G";
    public static final String BAND_5G_2 = "Band5G_2";

    /**
     * The port the WifiServiceManager connects to on the agent IP. Not final, so that a test can
     * point the manager at an agent stand-in on another port.
     */
    static int AGENT_PORT = 45514;
    private static final int WIFIDEVICE_UPDATE_TIMEOUT_IN_MILLIS = 3000;
    private static final int RESTABLISH_LINK_TIMEOUT_IN_MILLIS = 8000;
    private static final int RESTART_WIFI_DRIVER_TIMEOUT_IN_MILLIS = 8000;
    /**
     * 2 * 1024 * 1024 kbps. Throughput samples above this bound are discarded.
     */
    private static final int TWO_GBPS_IN_KBPS = 2097152;

    private final WifiIpManager mWifiIpManager;
    /**
     * The flags are volatile so a thread checking initialization sees values written by the thread
     * that ran init().
     */
    private volatile boolean mWifiDeviceIdReady = false;
    private volatile boolean mRouterSystemInfoReady = false;
    private volatile boolean mWanInfoReady = false;

    // cache ///////////////////////////////////////////////////////////
    private final WifiDeviceCache mCache = new WifiDeviceCache();
    private final WifiDeviceAgentInstallationUtility mAgentIntallationUtility;
    private final WifiDeviceAgentPresentCheckerUtility mWifiDeviceAgentPresentCheckerUtility;
    private final WifiDevicePrebundledAgentUtility mWifiDevicePrebundledAgentUtility;

    public WifiDeviceManager(WifiIpManager ipManager) {
        super();
        mWifiIpManager = ipManager;
        // The installation utility shares this cache and can read and write the same slots. It and
        // the checker receive this object before its construction ends, so they must not call back
        // into it from their own constructors.
        mAgentIntallationUtility = new WifiDeviceAgentInstallationUtility(mWifiIpManager, this, mCache);
        mWifiDeviceAgentPresentCheckerUtility = new WifiDeviceAgentPresentCheckerUtility(this);
        mWifiDevicePrebundledAgentUtility = new WifiDevicePrebundledAgentUtility(mWifiIpManager);
    }


    /**
     * Client-Sdk logging
     *
     * @param level the logging level; client-sdk logging is enabled only for DEVELOPMENT
     */
    public void setClientSdkLoggingLevel(final BaseCloudcheckLogger.LoggingLevel level) {
        // LOG_ENABLED is a static flag, so this changes logging for every user of the client sdk,
        // not just this instance.
        LogUtil.LOG_ENABLED = (level == BaseCloudcheckLogger.LoggingLevel.DEVELOPMENT);
    }

    /**
     * Reset the cache with the IP, this is an alternative to init();
     *
     * @param ip IP
     */
    public void resetWithIP(String ip) {
        BaseCloudcheckLogger.debug(TAG, "Reset with ip " + ip);
        mCache.clean();
        // The IP must be in slot 6 before createWifiServiceManager() runs, because that method
        // reads it through getWifiIpAddress(). Otherwise the IP would come from WifiIpManager.
        mCache.put(6, ip);
        createWifiServiceManager();
    }

    /**
     * Clean the cache.
     */
    public void cleanCache() {
        mCache.clean();
    }

    /**
     * Create WifiServiceManager.
     *
     * @return The Wifi service manager
     */
    private WifiServiceManager createWifiServiceManager() {
        WifiServiceManager ws = null;
        final String ip = getWifiIpAddress();
        try {
            ws = new WifiServiceManager(ip, AGENT_PORT);
            BaseCloudcheckLogger.debug(TAG, "Returned a non cached wifi service manager | " + ws);
            // The manager is cached in slot 1 only after it was built. On failure the cache is
            // left unchanged, null is returned, and the next caller may try to create it again.
            mCache.put(1, ws);
        } catch (AgentUnreachableException e) {
            BaseCloudcheckLogger.error(TAG, "Unable to create a wifi service manager, wifi agent is unreachable. Current agent ip " + ip);
        } catch (Throwable e) {
            BaseCloudcheckLogger.error(TAG, "Unable to create a wifi service manager. Runtime exception in client-sdk " + e);
        }
        return ws;
    }

    /**
     * Creates internal data
     */
    public void init() {
        BaseCloudcheckLogger.debug(TAG, "Initialize internal state.");
        // The order matters. getWifiDeviceId() is the only call here that creates the service
        // manager when it is missing; getRouterSystemInfo() and getWanInfo() only use an existing
        // one.
        getWifiDeviceId();
        getRouterSystemInfo();
        getWanInfo();
    }

    /**
     * Returns the Wifi device's Mac Address, using the cached value when present.
     *
     * @return The Wifi device mac address
     */
    @SuppressWarnings("unused")
    public String getWifiMacAddress() {
        return getWifiMacAddress(false);
    }

    /**
     * Returns true if the Agent exists at the router.
     *
     * @return true if the Agent exists at the router
     */
    public boolean isAgentPresent() {
        return mWifiDeviceAgentPresentCheckerUtility.isAgentPresent();
    }

    /**
     * Checks if the agent prebundled is present
     * Do not execute on the main UI thread
     *
     * @return the result of checking if the agent prebundled is present
     */
    public IsPrebundledAgentPresentResult isAgentPrebundled(String username, String companion) {
        final WifiDeviceSystemInfo wifiDeviceSystemInfo = getRouterSystemInfo();
        // A null model is passed on when no system info is available.
        final String model = wifiDeviceSystemInfo != null ? wifiDeviceSystemInfo.getModel() : null;

        return mWifiDevicePrebundledAgentUtility.isAgentPrebundled(username, companion, model);
    }

    /**
     * Enables the prebundled agent
     * Do not execute on the main UI thread
     *
     * @return the result of enabling the prebundled agent
     */
    public EnablePrebundledAgentResult enablePrebundledAgent(String username, String compassion) {
        return mWifiDevicePrebundledAgentUtility.enablePrebundledAgent(username, compassion);
    }

    /**
     * Disables the prebundled agent
     * Do not execute on the main UI thread
     *
     * @return the result of disabling the prebundled agent
     */
    public EnablePrebundledAgentResult disablePrebundledAgent(String username, String companion) {
        return mWifiDevicePrebundledAgentUtility.disablePrebundledAgent(username, companion);
    }

    /**
     * Get the wifi device id.
     * <p>
     * Returns the cached id, or asks the client sdk running in the CC agent when
     * there is none.
     *
     * @return The Wifi device id.
     */
    public String getWifiDeviceId() {
        String id = (String) mCache.get(3);
        // An empty id is treated like a missing one, so it is fetched again. Only a non-null id
        // from the client sdk is cached in slot 3.
        if (id == null || id.equals("")) {
            try {
                WifiServiceManager ws = getWifiServiceManager();
                // Creates the service manager on demand and reads it back from the cache. If
                // creation failed, ws stays null and null is returned.
                if (ws == null) {
                    createWifiServiceManager();
                    ws = getWifiServiceManager();
                }
                if (ws != null) {
                    id = ws.getWifiDeviceId();
                    if (id != null) {
                        BaseCloudcheckLogger.debug(TAG, "Returned a non cached wifi device id | " + id);
                        mCache.put(3, id);
                        mWifiDeviceIdReady = true;
                    } else {
                        BaseCloudcheckLogger.error(TAG, "Unable to get wifi device id from client sdk.");
                    }
                }
            } catch (Throwable e) {
                BaseCloudcheckLogger.error(TAG, "Unable to get wifi device id. Runtime exception in client-sdk " + e);
            }
        }
        return id;
    }

    /**
     * @return The IP address of the Agent on the wifi interface of the device.
     */
    public String getWifiIpAddress() {
        String ip = (String) mCache.get(6);
        if (ip == null) {
            ip = mWifiIpManager.getIp();
            if (ip != null) {
                BaseCloudcheckLogger.debug(TAG, "Returned a non cached wifi ip address | " + ip);
                mCache.put(6, ip);
            }
        }
        return ip;
    }

    /**
     * Update ip.
     *
     * @param ip IP
     */
    public void updateWifiIpAddress(final String ip) {
        mWifiIpManager.setIp(ip);
        // Both the IP manager and slot 6 are updated so later lookups agree. The service manager
        // in slot 1 is not rebuilt here; resetWithIP() does that.
        mCache.put(6, ip);
    }

    /**
     * Update mac.
     *
     * @param mac MAC
     */
    public void updateMacAddress(String mac) {
        // Stored as given, without the upper-casing that getWifiMacAddress(boolean) applies.
        mCache.put(2, mac);
    }

    /*************************************************************************/
	/* Agent Installation
	 */

    /**
     * Method to know if it is a iWS or manual router
     *
     * @return Type of smartifi device (manual or iWS)
     */
    public WifiDeviceTypeResponse getWifiDeviceType() {
        return mAgentIntallationUtility.getWifiDeviceType();
    }

    public LoginWifiDeviceResult loginWithRouter(String cpePwd, String akaPwd) {
        return mAgentIntallationUtility.loginWithRouter(cpePwd, akaPwd);
    }

    /**
     * Return Model information
     *
     * @return Model details
     */
    public WifiDeviceModel getWifiDeviceModel() {
        return mAgentIntallationUtility.getWifiDeviceModel();
    }

    /**
     * Router model.
     *
     * @return Router model
     */
    public String getRouterModel() {
        // Only the cached system info is consulted. A model read from the boot-up data is not
        // cached, so each call without cached info asks the agent again.
        WifiDeviceSystemInfo router = (WifiDeviceSystemInfo) mCache.get(7);
        if (router != null) {
            return router.getModel();
        } else {
            WifiServiceManager wifiServiceManager = getWifiServiceManager();
            if (wifiServiceManager != null) {
                SystemManager.GetSystemInformationResponse systemInformation = wifiServiceManager.getSystemInformation();
                if (systemInformation != null) {
                    SystemManager.BootUpData bootupData = systemInformation.getBootUpData();
                    if (bootupData != null && bootupData.hasModelName()) {
                        return bootupData.getModelName();
                    } else {
                        return null;
                    }
                }
                return null;
            } else {
                return null;
            }
        }
    }

    /*************************************************************************/
	/* Router, lan info and wans...
	 */

    /**
     * Returns the router system info structure of the cpe.
     * <p>
     * The cached value is returned when present.
     *
     * @return router system info as it is set in the cache table
     */
    public WifiDeviceSystemInfo getRouterSystemInfo() {
        WifiDeviceSystemInfo wifiDeviceSystemInfo = (WifiDeviceSystemInfo) mCache.get(7);
        if (wifiDeviceSystemInfo == null) {
            // Called only to make sure the agent IP is cached in slot 6. Unlike getWifiDeviceId(),
            // this method does not create a missing service manager.
            getWifiIpAddress();
            try {
                WifiServiceManager wifiServiceManager = getWifiServiceManager();
                if (wifiServiceManager != null) {
                    RouterInfo rinfo = wifiServiceManager.getRouterInfo();
                    // When getRouterInfo() returns null, an empty info object is returned but not
                    // cached, and the ready flag stays false, so the next call asks again.
                    wifiDeviceSystemInfo = new WifiDeviceSystemInfo();
                    if (rinfo != null) {
                        prepareWifiDeviceSystemInfo(wifiDeviceSystemInfo, rinfo);
                    }
                }
            } catch (Throwable e) {
                BaseCloudcheckLogger.error(TAG, "Unable to get router/device system info. Runtime exception in client-sdk " + e);
            }
        }
        return wifiDeviceSystemInfo;
    }

    /**
     * Fill the system information details and cache them.
     *
     * @param wdsi        Wifi device system info
     * @param routerInfo system router info object
     */
    private void prepareWifiDeviceSystemInfo(WifiDeviceSystemInfo wdsi, RouterInfo routerInfo) {
        wdsi.setMacAddress(routerInfo.getLanMacAddress());
        wdsi.setModel(routerInfo.getModelName());

        // Get interface's SSID, and band preference
        for (InterfaceInfo ii : routerInfo.getSsidMap().values()) {
            wdsi.addConnectionBandToSsid(ii.getName(), ii.getSsid());
        }

        for (WifiManager.ProfileInterface profile : routerInfo.getInterfaces()) {
            // Profiles without an interface value are skipped, because the interface name is the
            // key they are stored under.
            if (profile.getInterface() != null) {
                wdsi.addInterfaceProfile(profile.getInterface().name(), profile);
            }
        }
        wdsi.setWifiDeviceId(routerInfo.getWifiDeviceId());
        // The router id and the wifi device id are both set from the same agent value.
        wdsi.setRouterId(routerInfo.getWifiDeviceId());
        wdsi.setMode(routerInfo.getRouterMode());
        wdsi.setUptime(routerInfo.getUptimeInSeconds());
        wdsi.setCPEFirmwareVersion(routerInfo.getCpeFirmwareVersion());
        wdsi.setCurrentSoftwareVersion(routerInfo.getCurrentSoftwareVersion());
        wdsi.setServerHost(routerInfo.getServerHost());
        wdsi.setServerPort(routerInfo.getServerPort());

        BaseCloudcheckLogger.debug(TAG, "Returned a non cached router system info | " + wdsi);
        // The info is cached in slot 7 only after every field was filled, so readers of the cache
        // never see a partial object.
        mCache.put(7, wdsi);
        mRouterSystemInfoReady = true;
    }

    /**
     * Get Connect Device information
     *
     * @param deviceToProbe property  Connected device
     * @return Connected device from probedDevices as well as QosInformation
     * @throws WifiDeviceAgentNotPresentException if there is no agent at the wifi device
     */
    public ConnectedDeviceSummary getDeviceRealtimeProbingData(ConnectedDeviceSummary deviceToProbe) throws WifiDeviceAgentNotPresentException {
        // Returns null when there is no device id, no service manager, or any failure.
        ConnectedDeviceSummary probedDevice = null;
        try {
            String wifiDeviceId = getWifiDeviceId();
            if (wifiDeviceId != null) {
                WifiServiceManager wifiServiceManager = getWifiServiceManager();
                if (wifiServiceManager != null) {
                    probedDevice = wifiServiceManager.getRealtimeProbingData(wifiDeviceId, deviceToProbe);
                }
            } else {
                BaseCloudcheckLogger.error(TAG, "Unable to get wifi device id. The client sdk returned a null object.");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            BaseCloudcheckLogger.error(TAG, "Unable to get wifi device id. Runtime exception in client-sdk " + e);
        }
        return probedDevice;
    }

    /**
     * @return The list of devices currently connected to the Wifi device (basic info stored in the cache)
     * @throws WifiDeviceAgentNotPresentException if there is no agent at the wifi device
     */
    public List<ConnectedDeviceSummary> getConnectedDeviceWithCachedData() throws WifiDeviceAgentNotPresentException {
        // Null means there was no id, no manager, or a failure. An empty list means the agent
        // answered with no devices.
        List<ConnectedDeviceSummary> connectedDevices = null;
        try {
            String wifiDeviceId = getWifiDeviceId();
            if (wifiDeviceId != null) {
                WifiServiceManager wifiServiceManager = getWifiServiceManager();
                if (wifiServiceManager != null) {
                    connectedDevices = new ArrayList<>();
                    connectedDevices.addAll(wifiServiceManager.getConnectedDeviceWithCachedData(wifiDeviceId).values());
                }
            } else {
                BaseCloudcheckLogger.error(TAG, "Unable to get wifi device id. The client sdk returned a null object.");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            BaseCloudcheckLogger.error(TAG, "Unable to get connected devices with cached data. Runtime exception in client-sdk " + e);
        }
        return connectedDevices;
    }

    /**
     * @return The list of blocked devices currently known by the Wifi device
     * @throws WifiDeviceAgentNotPresentException if there is no agent at the wifi device
     */
    public List<BlockedDevice> getBlockedDevices() throws WifiDeviceAgentNotPresentException {
        // Null means there was no id, no manager, or a failure. An empty list means the agent
        // reported no blocked devices.
        List<BlockedDevice> blockedDevices = null;
        try {
            String wifiDeviceId = getWifiDeviceId();
            if (wifiDeviceId != null) {
                WifiServiceManager wifiServiceManager = getWifiServiceManager();
                if (wifiServiceManager != null) {
                    blockedDevices = new ArrayList<>();
                    blockedDevices.addAll(wifiServiceManager.getBlockedDeviceList(wifiDeviceId).values());
                }
            } else {
                BaseCloudcheckLogger.error(TAG, "Unable to get wifi device id. The client sdk returned a null object.");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            BaseCloudcheckLogger.error(TAG, "Unable to get blocked devices. Runtime exception in client-sdk " + e);
        }
        return blockedDevices;
    }

    /**
     * @return the Wan Info returned by the Agent on the wifi device - null if not, or if the agent is not present
     */
    public WANInfo getWanInfo() {
        WANInfo result = null;
        try {
            String wifiDeviceId = getWifiDeviceId();
            if (wifiDeviceId != null) {
                WifiServiceManager wifiServiceManager = getWifiServiceManager();
                if (wifiServiceManager != null) {
                    SpeedTest.GetLastDownloadTestResponse ldtr = wifiServiceManager.getCachedDownloadTestResponse(wifiDeviceId);
                    if (ldtr != null) {
                        // lastUpdate is multiplied by 1000 so it is subtracted from the current
                        // time as milliseconds. A lastUpdate of 30 gives now minus 30000 ms. The
                        // throughput is the larger of the maximum WAN throughput and the download
                        // throughput.
                        result = new WANInfo(System.currentTimeMillis() - (ldtr.getLastUpdate() * 1000),
                                Math.max(ldtr.getData().getMaxWanTputKbps(), ldtr.getData().getDownloadTputKbps()));
                        // The WAN info is never cached, so every call asks the agent again. The
                        // ready flag is set only when the agent returned a cached download
                        // response.
                        mWanInfoReady = true;
                    }
                }
            } else {
                BaseCloudcheckLogger.error(TAG, "Unable to get wifi device id. The client sdk returned a null object.");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            BaseCloudcheckLogger.error(TAG, "Unable to get wan info. Runtime exception in client-sdk " + e);
        }

        return result;
    }

    /**
     * Send a request to CC start as soon as possible.
     *
     * @return true is the ccStart request is sent, false if not
     */
    public boolean requestConnection() {
        boolean result = false;
        try {
            // The id first: it creates the agent client when none is cached (after the prebundled agent is enabled).
            String wifiDeviceId = getWifiDeviceId();
            WifiServiceManager wifiServiceManager = getWifiServiceManager();
            if (wifiServiceManager != null) {
                if (wifiDeviceId != null) {
                    result = wifiServiceManager.requestConnection(wifiDeviceId);
                } else {
                    BaseCloudcheckLogger.error(TAG, "Unable to get wifi device id. The client sdk returned a null object.");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            BaseCloudcheckLogger.error(TAG, "Unable to request connection. Runtime exception in client-sdk " + e);
        }
        return result;
    }

    /*************************************************************************/
	/* Block/unblock a device
	 */

    /**
     * To Block Mac Address
     *
     * @param macAddress MAC Address to be blocked
     * @return Status of the blocked mac address
     * @throws WifiDeviceAgentNotPresentException if there is no agent at the wifi device
     */
    public BlockDeviceResult blockMacAddress(String macAddress) throws WifiDeviceAgentNotPresentException {
        BlockDeviceResult blockDeviceResult = BlockDeviceResult.FAIL;
        int resultCode;
        try {
            String myMacAddress = BaseNetworkUtils.getMyMacAddress();
            // A device cannot block itself. If getMyMacAddress() returns null, the
            // NullPointerException is caught below and FAIL is returned.
            if (!myMacAddress.equalsIgnoreCase(macAddress)) {
                WifiServiceManager wifiServiceManager = getWifiServiceManager();
                if (wifiServiceManager != null) {
                    String wifiDeviceId = getWifiDeviceId();
                    if (wifiDeviceId != null) {
                        // A result code of 0 is the only success. This device's own MAC is passed
                        // along with the target.
                        resultCode = wifiServiceManager.blockWifiStation(wifiDeviceId, macAddress, myMacAddress);
                        if (resultCode != 0) {
                            BaseCloudcheckLogger.error(TAG, "Unable to block mac address, client-sdk result code is " + resultCode);
                        } else {
                            BaseCloudcheckLogger.error(TAG, "Block mac address success.");
                            blockDeviceResult = BlockDeviceResult.SUCCESS;
                        }
                    } else {
                        BaseCloudcheckLogger.error(TAG, "Unable to get wifi device id. The client sdk returned a null object.");
                    }
                }

            } else {
                BaseCloudcheckLogger.debug(TAG, "You cannot block your self!");
            }
        } catch (AgentUnreachableException e) {
            BaseCloudcheckLogger.error(TAG, "Unable block mac address, wifi agent is unreachable | " + macAddress);
            throw new WifiDeviceAgentNotPresentException();
        } catch (Throwable e) {
            e.printStackTrace();
            BaseCloudcheckLogger.error(TAG, "Unable block mac address. Runtime exception in client-sdk " + e);
        }
        return blockDeviceResult;
    }

    /**
     * To Unblock Mac Address
     *
     * @param macAddress the MAC address to unblock.
     * @return Status of the unblocked mac address
     * @throws WifiDeviceAgentNotPresentException if there is no agent at the wifi device
     */
    public UnblockDeviceResult unblockMacAddress(String macAddress) throws WifiDeviceAgentNotPresentException {
        UnblockDeviceResult unblockDeviceResult = UnblockDeviceResult.FAIL;
        String myMacAddress;
        int resultCode;
        try {
            myMacAddress = BaseNetworkUtils.getMyMacAddress();
            // Same self-check as in blockMacAddress(). Unblocking this device's own MAC is refused
            // and FAIL is returned.
            if (!myMacAddress.equalsIgnoreCase(macAddress)) {
                WifiServiceManager wifiServiceManager = getWifiServiceManager();
                if (wifiServiceManager != null) {
                    String wifiDeviceId = getWifiDeviceId();
                    if (wifiDeviceId != null) {
                        resultCode = wifiServiceManager.unblockWifiStation(wifiDeviceId, macAddress);
                        if (resultCode != 0) {
                            BaseCloudcheckLogger.error(TAG, "Unable to unblock mac address, client-sdk result code is " + resultCode);
                        } else {
                            BaseCloudcheckLogger.error(TAG, "Unblock mac address success.");
                            unblockDeviceResult = UnblockDeviceResult.SUCCESS;
                        }
                    } else {
                        BaseCloudcheckLogger.error(TAG, "Unable to get wifi device id. The client sdk returned a null object.");
                    }
                }
            } else {
                BaseCloudcheckLogger.debug(TAG, "You cannot unblock your self!");
            }
        } catch (AgentUnreachableException e) {
            BaseCloudcheckLogger.error(TAG, "Unable unblock mac address, wifi agent is unreachable | " + macAddress);
            throw new WifiDeviceAgentNotPresentException();
        } catch (Throwable e) {
            e.printStackTrace();
            BaseCloudcheckLogger.error(TAG, "Unable to unblock mac address. Runtime exception in client-sdk " + e);
        }
        return unblockDeviceResult;
    }

    /**
     * Launch the agent.
     *
     * @param targetIp The router's IP address.
     * @return true if the agent was launched
     */
    public boolean launchAgent(String targetIp) {
        return mAgentIntallationUtility.launchAgent(targetIp);
    }

    /**
     * Re-establish link
     *
     * @param targetMacAddress MacAddress to be reEstablished link
     * @return Status of the Re-establish link api (SUCCESS, DEVICE_NOT_CONNECTED, NOT_CONNECT_BACK,
     * CONNECT_BACK_TO_DIFFERENT_BAND, ANOTHER_ACTION_IN_PROGRESS)
     * @throws WifiDeviceAgentNotPresentException if there is no agent at the wifi device
     */
    public ReEstablishLinkResult restablishLink(String targetMacAddress) throws WifiDeviceAgentNotPresentException {
        ReEstablishLinkResult result = null;
        try {
            WifiServiceManager wifiServiceManager = getWifiServiceManager();
            if (wifiServiceManager != null) {
                String wifiDeviceId = getWifiDeviceId();
                if (wifiDeviceId != null) {
                    // The MAC and SSID are captured before the action so they can be compared with
                    // the values read after the reconnection.
                    String initialMacAddress = getWifiMacAddress(false);
                    String initialSsid = NetworkUtils.getWifiConnectedInterfaceSsid();
                    result = wifiServiceManager.reEstablishLink(wifiDeviceId, targetMacAddress, 8);
                    if (result != null) {
                        // ANOTHER_ACTION_IN_PROGRESS is passed through untouched. Every other
                        // status is rewritten below.
                        if (result.getStatus() != ReEstablishLinkResult.ReEstablishLinkStatus.ANOTHER_ACTION_IN_PROGRESS) {
                            LanManager.Device originalDevice = result.getOriginalDeviceInfo();
                            // With no original device, or no MAC for it, the target is reported as
                            // not connected.
                            if (originalDevice == null) {
                                result.setStatus(ReEstablishLinkResult.ReEstablishLinkStatus.DEVICE_NOT_CONNECTED);
                            } else {
                                final String macAddress = originalDevice.getMacAddr();
                                if (macAddress == null) {
                                    result.setStatus(ReEstablishLinkResult.ReEstablishLinkStatus.DEVICE_NOT_CONNECTED);
                                } else if (targetMacAddress.equalsIgnoreCase(BaseNetworkUtils.getMyMacAddress()) && macAddress.equalsIgnoreCase(targetMacAddress)
                                        && result.getStatus() == ReEstablishLinkResult.ReEstablishLinkStatus.NOT_CONNECT_BACK
                                        && result.getConnectivityData() == null && result.getCurrentDeviceInfo() == null) {
                                    // The target is this phone: check whether it came back on its own
                                    allowTimeForWifiDeviceToBeUpdated();
                                    String currentMacAddress = getWifiMacAddress(true);
                                    String currentSsid = NetworkUtils.getWifiConnectedInterfaceSsid();
                                    final boolean isSameMacAddress = currentMacAddress.equalsIgnoreCase(initialMacAddress);
                                    final boolean isSameSsid = currentSsid.equalsIgnoreCase(initialSsid);
                                    if (!isSameMacAddress) {
                                        result.setStatus(ReEstablishLinkResult.ReEstablishLinkStatus.NOT_CONNECT_BACK);
                                    } else if (!isSameSsid) {
                                        result.setStatus(ReEstablishLinkResult.ReEstablishLinkStatus.CONNECT_BACK_TO_DIFFERENT_BAND);
                                    } else {
                                        result.setStatus(ReEstablishLinkResult.ReEstablishLinkStatus.SUCCESS);
                                    }
                                } else if (macAddress.equalsIgnoreCase(targetMacAddress) && result.getStatus() == ReEstablishLinkResult.ReEstablishLinkStatus.NOT_CONNECT_BACK
                                        && result.getConnectivityData() == null && result.getCurrentDeviceInfo() == null) {
                                    result.setStatus(ReEstablishLinkResult.ReEstablishLinkStatus.NOT_CONNECT_BACK);
                                } else {
                                    result.setStatus(ReEstablishLinkResult.ReEstablishLinkStatus.SUCCESS);
                                }
                            }
                        }
                    } else {
                        BaseCloudcheckLogger.error(TAG, "Unable to reestablish link. The client sdk returned null object");
                    }
                } else {
                    BaseCloudcheckLogger.error(TAG, "Unable to get wifi device id. The client sdk returned a null object.");
                }
            }
        } catch (AgentUnreachableException e) {
            BaseCloudcheckLogger.error(TAG, "Unable to reestablish link, agent is unreachable.");
            throw new WifiDeviceAgentNotPresentException();
        } catch (Throwable e) {
            e.printStackTrace();
            BaseCloudcheckLogger.error(TAG, "Unable to reestablish link. Runtime exception in client-sdk " + e.toString());
        }
        return result;
    }

    /**
     * Reboot the Wifi Device
     *
     * @return the result of the reboot request
     * @throws WifiDeviceAgentNotPresentException if there is no agent at the wifi device
     */
    public boolean rebootWifiDevice() throws WifiDeviceAgentNotPresentException {
        boolean result = false;
        try {
            WifiServiceManager wifiServiceManager = getWifiServiceManager();
            if (wifiServiceManager != null) {
                String wifiDeviceId = getWifiDeviceId();
                if (wifiDeviceId != null) {
                    result = wifiServiceManager.rebootRouter(wifiDeviceId);
                    if (result) {
                        // The router's uptime starts again: its system info is read anew when next asked for.
                        mCache.put(7, null);
                    }
                } else {
                    BaseCloudcheckLogger.error(TAG, "Unable to get wifi device id. The client sdk returned a null object.");
                }
            }
        } catch (AgentUnreachableException e) {
            BaseCloudcheckLogger.error(TAG, "Unable reboot router, wifi agent is unreachable | ");
            throw new WifiDeviceAgentNotPresentException();
        } catch (Throwable e) {
            e.printStackTrace();
            BaseCloudcheckLogger.error(TAG, "Unable to reboot device. Runtime exception in client-sdk " + e);
        }
        return result;
    }

    /**
     * Restart Wifi
     *
     * @param targetMacAddress Device macAddress to be restarted. Device has to be connected to Wifi
     * @return Status of the Restart Wifi Adapter api (SUCCESS, CONNECT_BACK_TO_DIFFERENT_BAND, NOT_CONNECT_BACK, DEVICE_NOT_CONNECTED)
     * @throws WifiDeviceAgentNotPresentException if there is no agent at the wifi device
     */
    public RestartWiFiDriverResult restartWifi(String targetMacAddress) throws WifiDeviceAgentNotPresentException {
        RestartWiFiDriverResult result = null;
        try {
            WifiServiceManager wifiServiceManager = getWifiServiceManager();
            if (wifiServiceManager != null) {
                String wifiDeviceId = getWifiDeviceId();
                if (wifiDeviceId != null) {
                    // The starting MAC comes from the router system info, not from slot 2 as in
                    // restablishLink(). It is compared below with a freshly resolved MAC.
                    final String initialMacAddress = getRouterSystemInfo().getMacAddress();
                    final String initialSsid = NetworkUtils.getWifiConnectedInterfaceSsid();
                    result = wifiServiceManager.restartWiFiDriver(wifiDeviceId, targetMacAddress, 8);
                    if (result != null) {
                        LanManager.Device originalDevice = result.getOriginalDeviceInfo();
                        if (originalDevice == null) {
                            result.setStatus(RestartWiFiDriverResult.RestartWiFiDriverStatus.DEVICE_NOT_CONNECTED);
                        } else {
                            final String macAddress = originalDevice.getMacAddr();
                            if (macAddress == null) {
                                result.setStatus(RestartWiFiDriverResult.RestartWiFiDriverStatus.DEVICE_NOT_CONNECTED);
                            } else if (targetMacAddress.equalsIgnoreCase(BaseNetworkUtils.getMyMacAddress()) && macAddress.equalsIgnoreCase(targetMacAddress)
                                    && result.getStatus() == RestartWiFiDriverResult.RestartWiFiDriverStatus.NOT_CONNECT_BACK && result.getCurrentDeviceInfo() == null) {
                                allowTimeForWifiDeviceToBeUpdated();
                                //Update client sdk data
                                String currentMacAddress = getWifiMacAddress(true);
                                String currentSsid = NetworkUtils.getWifiConnectedInterfaceSsid();
                                final boolean isSameMacAddress = currentMacAddress.equalsIgnoreCase(initialMacAddress);
                                final boolean isSameSsid = currentSsid.equalsIgnoreCase(initialSsid);
                                if (isSameMacAddress && isSameSsid) {
                                    result.setStatus(RestartWiFiDriverResult.RestartWiFiDriverStatus.SUCCESS);
                                } else if (isSameMacAddress && !isSameSsid) {
                                    result.setStatus(RestartWiFiDriverResult.RestartWiFiDriverStatus.CONNECT_BACK_TO_DIFFERENT_BAND);
                                } else if (!isSameMacAddress) {
                                    result.setStatus(RestartWiFiDriverResult.RestartWiFiDriverStatus.NOT_CONNECT_BACK);
                                }
                            } else if (macAddress.equalsIgnoreCase(targetMacAddress) && result.getStatus() == RestartWiFiDriverResult.RestartWiFiDriverStatus.NOT_CONNECT_BACK &&
                                    result.getCurrentDeviceInfo() == null) {
                                result.setStatus(RestartWiFiDriverResult.RestartWiFiDriverStatus.DEVICE_NOT_CONNECTED);
                            }
                        }
                    } else {
                        BaseCloudcheckLogger.error(TAG, "Unable to restart WiFi driver. The client sdk returned null object");
                    }
                } else {
                    BaseCloudcheckLogger.debug(TAG, "Unable to get router/device id. The client sdk returned a null object.");
                }
            }
        } catch (AgentUnreachableException e) {
            BaseCloudcheckLogger.error(TAG, "Unable restart wifi driver, wifi agent is unreachable | " + targetMacAddress);
            throw new WifiDeviceAgentNotPresentException();
        } catch (Throwable e) {
            e.printStackTrace();
            BaseCloudcheckLogger.error(TAG, "Unable to restart wifi. Runtime exception in client-sdk " + e);
        }
        return result;
    }

    /**
     * Wait for the agent to be present
     *
     * @return the result of Wifi agent waiting to be ready
     */
    public WifiServiceManager.WaitingForAgentToBeReadyResult waitForAgentToBeReady() {
        return mAgentIntallationUtility.waitForAgentToBeReady();
    }

    /**
     * Gets the wifi service manager -
     *
     * @return the cached wifi service manager or null if the wifi service manager hasn't been created yet.
     */
    WifiServiceManager getWifiServiceManager() {
        // Only reads slot 1 and never creates the manager. Callers that need one must call
        // createWifiServiceManager() first.
        WifiServiceManager wifiServiceManager = (WifiServiceManager) mCache.get(1);
        if(wifiServiceManager == null){
            BaseCloudcheckLogger.error(TAG, "There is no wifi service manager in the cache.");
        }

        return wifiServiceManager;
    }

    public WifiManager.OperationalCollectionData getOperationalData() {
        WifiServiceManager wifiServiceManager = getWifiServiceManager();
        // The id is read straight from slot 3 without fetching it, so this returns null until the
        // id has been cached. Any exception is also turned into null.
        String wifiDeviceId = (String) mCache.get(3);

        if (wifiDeviceId != null && wifiServiceManager != null) {
            try {
                return wifiServiceManager.collectWifiOperationalData(wifiDeviceId);
            } catch (Exception e) {
                return null;
            }
        } else return null;
    }

    /**
     * A wrapper to getWifiLanMacAddress() that looks for a cached mac address.
     *
     * @param updateCache if set to true, it will force it to update
     * @return Mac Address of the Wifi Agent
     */
    private String getWifiMacAddress(boolean updateCache) {
        BaseCloudcheckLogger.debug(TAG, "Update cache " + updateCache);
        String macAddress = (String) mCache.get(2);
        if (!updateCache && macAddress != null) {
            return macAddress;
        } else {
            // The MAC is resolved from the agent IP and upper-cased before caching, so the
            // comparisons elsewhere match regardless of case. If the lookup fails, null is
            // returned even when slot 2 still holds an older value.
            macAddress = BaseNetworkUtils.getWifiLanMacAddress(getWifiIpAddress());
            if (macAddress != null) {
                macAddress = BaseUtils.toUpperCase(macAddress);
                BaseCloudcheckLogger.debug(TAG, "Returned a non cached wifi device mac address | " + macAddress);
                mCache.put(2, macAddress);
            } else {
                BaseCloudcheckLogger.error(TAG, "Unable to get wifi mac address.");
            }
        }
        BaseCloudcheckLogger.debug(TAG, "Wifi Device Mac Address " + macAddress);
        return macAddress;
    }

    /**
     * Gives time to the wifi device to be updated, this is needed after call some client sdk methods
     * like restart wifi driver or re-establish link
     */
    void allowTimeForWifiDeviceToBeUpdated() {
        try {
            // The wait lasts WIFIDEVICE_UPDATE_TIMEOUT_IN_MILLIS (3000 ms). An interrupt only
            // shortens it.
            Thread.sleep(WIFIDEVICE_UPDATE_TIMEOUT_IN_MILLIS);
        } catch (InterruptedException e) {
        }
    }


    public boolean isDataCollectionConsentAllowed() throws WifiDeviceAgentNotPresentException {
        boolean isDataCollectionAllowed = false;
        try {
            WifiServiceManager wifiServiceManager = getWifiServiceManager();
            if (wifiServiceManager != null) {
                // Unlike the other agent calls, this one does not need the wifi device id.
                isDataCollectionAllowed = wifiServiceManager.isDataCollectionConsentPresent();
            }
        } catch (AgentUnreachableException e) {
            BaseCloudcheckLogger.error(TAG, "Unable to check if data collection consent is present, wifi agent is unreachable.");
            throw new WifiDeviceAgentNotPresentException();
        } catch (Throwable e) {
            e.printStackTrace();
            BaseCloudcheckLogger.error(TAG, "Unable to check data collection consent. Runtime exception in client-sdk " + e);
        }
        return isDataCollectionAllowed;
    }

    public boolean isIsWifiDeviceManagerInitialized() {
        // Each flag is set only after its value was fetched successfully. Nothing in this class
        // sets them back to false, not even cleanCache() or resetWithIP().
        return mWifiDeviceIdReady && mRouterSystemInfoReady && mWanInfoReady;
    }

    /**
     * Web login with the router.
     */
    public LoginWifiDeviceResult webLoginWithRouter(String cpePwd, String akaPwd) {
        return mAgentIntallationUtility.webLoginWithRouter(cpePwd, akaPwd);
    }

    /**
     * This method verify the credentials of the router
     *
     * @param cpePwd Cpe password
     * @param akaPwd Aka password
     * @return the result of login with the router
     */
    public LoginWifiDeviceResult verifyRouterPrebundleCredentials(String cpePwd, String akaPwd) {
        // The model taken from the router system info is passed on as a hint. It stays null when
        // no system info is available.
        WifiDeviceSystemInfo wifiDeviceSystemInfo = getRouterSystemInfo();
        String model = null;
        if (wifiDeviceSystemInfo != null) {
            model = wifiDeviceSystemInfo.getModel();
        }

        return mWifiDevicePrebundledAgentUtility.loginWithRouterStoredCredentials(cpePwd, akaPwd, model);
    }

        /**
	 * Verify the credentials of the router. This method maybe blocking so do not
	 * run in the main thread.
	 * @param cpePwd the CPE password
	 * @param akaPwd the AKA password
	 * @return the result of login with the router
	 */
    public LoginWifiDeviceResult verifyRouterCredentials(String cpePwd, String akaPwd) {
        try {
            // Detection failures are only printed. The login below runs even when detection
            // failed.
            String scheme = mWifiIpManager.getScheme();
            String ip = mWifiIpManager.getIp();
            int port = mWifiIpManager.getPort();
            //The hint is the model
            WifiDeviceSystemInfo wifiDeviceSystemInfo = getRouterSystemInfo();
            String model = null;
            if (wifiDeviceSystemInfo != null) {
                model = wifiDeviceSystemInfo.getModel();
            }
            mAgentIntallationUtility.detectConnectedToRouterWithHint(scheme, ip, port, model);
        } catch (OtherUserIsLoggedInException e) {
            e.printStackTrace();
        } catch (NoDetectorsException e) {
            e.printStackTrace();
        } catch (HttpPortNotOpen e) {
            e.printStackTrace();
        }

        return mAgentIntallationUtility.loginWithRouter(cpePwd, akaPwd);
    }

    /**
     * A method that returns the version number of the agent currently installed in the wifi device
     *
     * @return agent's version or null if there is no wifi service manager
     */
    public String getAgentVersion(){
        WifiServiceManager wifiServiceManager = getWifiServiceManager();
        if(wifiServiceManager == null){
            return null;
        }
        // No exception handling here, so anything thrown by the client sdk reaches the caller.
        String agentVersion = wifiServiceManager.getAgentVersion();
        BaseCloudcheckLogger.debug(TAG, "getAgentVersion() = "+agentVersion);
        return agentVersion;
    }

    /**
     * This method check if its admin credentials are correct
     *
     * @return true if the admin credentials are correct
     */
    public boolean isAdminCredentialCorrect(String cpePwd, String akaPwd) throws WifiDeviceAgentNotPresentException {
        boolean isIsAdminCredentialCorrect = false;
        try {
            WifiServiceManager wifiServiceManager = getWifiServiceManager();
            if (wifiServiceManager != null) {
                // The id is required here even though it is not passed to the check.
                String wifiDeviceId = getWifiDeviceId();
                if (wifiDeviceId != null) {
                    isIsAdminCredentialCorrect = wifiServiceManager.isAdminCredentialCorrect(cpePwd, akaPwd);
                } else {
                    BaseCloudcheckLogger.error(TAG, "Unable to get wifi device id. The client sdk returned a null object.");
                }
            }
        } catch (AgentUnreachableException e) {
            BaseCloudcheckLogger.error(TAG, "Unable verify admin credentials, wifi agent is unreachable | ");
            throw new WifiDeviceAgentNotPresentException();
        } catch (Throwable e) {
            e.printStackTrace();
            BaseCloudcheckLogger.error(TAG, "Unable verify admin credentials. Runtime exception in client-sdk " + e);
        }

        return isIsAdminCredentialCorrect;
    }

    /**
     * Triggers a Latency Test
     */
    public void triggerLatencyTest() {

        try {
            String wifiDeviceId = getWifiDeviceId();
            WifiServiceManager wifiServiceManager = getWifiServiceManager();
            // Does nothing when either the id or the manager is missing. Failures are only logged.
            if (wifiDeviceId != null && wifiServiceManager != null) {
                wifiServiceManager.triggerLatencyTestTrigger(wifiDeviceId);
                BaseCloudcheckLogger.debug(TAG, "Latency Test triggered");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            BaseCloudcheckLogger.error(TAG, "Error triggering a Latency Test");
        }

    }


    public DownloadSpeedTestResult runDownloadSpeedTest(String url, int timeoutMs, boolean isRealTimeDownload) {
        DownloadSpeedTestResult result = null;
        try {
            String wifiDeviceId = getWifiDeviceId();
            if (wifiDeviceId != null) {
                WifiServiceManager wifiServiceManager = getWifiServiceManager();
                if (wifiServiceManager != null) {
                    SpeedTest.DownloadTestData data = null;
                    int sum = 0;
                    int maxTries = 3;
                    int tryDelay = 4000; //ms
                    Exception lastError = null;

                    boolean successJob;
                    // At most maxTries (3) attempts are made. A try fails when it returns null,
                    // returns data carrying an error, or throws. After each failed try the loop
                    // sleeps tryDelay (4000 ms) before the count is checked, so three failures
                    // cost about 12 s on top of the test time.
                    do {
                        successJob = false;
                        BaseCloudcheckLogger.debug("runDownloadSpeedTest: Try " + sum);
                        try {
                            if (isRealTimeDownload) {
                                data = wifiServiceManager.runRealTimeDownloadTest(wifiDeviceId);
                            } else {
                                data = wifiServiceManager.runDownloadTest(wifiDeviceId, url, timeoutMs);
                            }
                            if (data != null && !data.hasError()) {
                                successJob = true;
                            } else {
                                sum++;
                            }
                        } catch (Exception e) {
                            BaseCloudcheckLogger.error("runDownloadSpeedTest: Try " + sum + "FAILED. Error: " + e.getMessage());
                            lastError = e;
                            sum++;
                        }
                        if (!successJob) {
                            try {
                                Thread.sleep(tryDelay);
                            } catch (InterruptedException e) {
                                BaseCloudcheckLogger.error("Unable to wait for a retry in Upload speed test | " + e.getMessage());
                            }
                        }
                    } while (!successJob && sum < maxTries);
                    if (data == null && lastError != null) {
                        throw lastError;
                    }

                    //Normalize the WanTput
                    final int normalizedDownloadSpeed = getNormalizedDownloadSpeed(data);

                    result = new DownloadSpeedTestResult();

                    DownloadRequest request = new DownloadRequest();
                    request.setUrl(data.getRequest().getUrl());
                    request.setTimeout(data.getRequest().getTimeout());
                    request.setUserAgent(data.getRequest().getUserAgent());
                    request.setDiscardStartMs(data.getRequest().getDiscardStartMs());
                    request.setRxBuffer(data.getRequest().getRxBuffer());
                    request.setSamplingIntervalMs(data.getRequest().getSamplingIntervalMs());
                    request.setCcServer(data.getRequest().getCcServer());

                    result.setRequest(request);
                    result.setPrimaryIp(data.getPrimaryIp());
                    result.setDownloadTputKbps(data.getDownloadTputKbps());
                    result.setWanTputKbps(data.getWanTputKbps());
                    result.setWanInterface(data.getWanInterface());
                    result.setWanGatewayIp(data.getWanGatewayIp());
                    result.setConnectTimeMs(data.getConnectTimeMs());
                    result.setStartTransferTimeMs(data.getStartTransferTimeMs());
                    result.setTotalTimeMs(data.getTotalTimeMs());
                    result.setMaxWanTputKbps(data.getMaxWanTputKbps());
                    result.setWanTputKbpsSamples(data.getWanTputKbpsSamplesList());
                    result.setPassiveUploadTputKbps(data.getPassiveUploadTputKbps());
                    result.setCpuUsage(data.getCpuUsage());
                    // The timestamp is in seconds, not milliseconds.
                    result.setTimestamp(System.currentTimeMillis() / 1000);
                    result.setNormalizedDownloadSpeed(normalizedDownloadSpeed);
                    // An error is reported as its protobuf enum number. -1 marks a run without
                    // error, which keeps it apart from 0, the value getErrorType uses for an
                    // unclassified failure.
                    if (data.hasError()) {
                        result.setErrorType(data.getError().getNumber());
                        // Only a real-time download that ends in error starts a latency test here.
                        // The outer catch starts one for any thrown failure, whatever the mode.
                        if (isRealTimeDownload) {
                            triggerLatencyTest();
                        }
                    }else{
                        //Set default value
                        result.setErrorType(-1);
                    }

                }
            } else {
                BaseCloudcheckLogger.error(TAG, "Unable to get wifi device id. The client sdk returned a null object.");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            BaseCloudcheckLogger.error(TAG, "Unable to get speed test info. Runtime exception in client-sdk " + e);

            triggerLatencyTest();
            // getErrorType only returns 0, 10001 or 10002, so this check always passes. A thrown
            // failure therefore always yields a result with just its error type set.
            int errorType = getErrorType(e);
            if (errorType >= 0) {
                result = new DownloadSpeedTestResult();
                result.setErrorType(errorType);
            }
        }
        return result;
    }

    private int getErrorType(Throwable cause) {
        // Agent unreachable maps to 10001 and an internal action failure maps to 10002. Every
        // other throwable maps to 0.
        if (cause instanceof AgentUnreachableException) {
            return Constants.CLIENT_SDK_EXCEPTION_AGENT_UNREACHABLE;
        }
        if (cause instanceof ActionInternalException) {
            return Constants.CLIENT_SDK_EXCEPTION_INTERNAL_EXCEPTION;
        }
        return 0;
    }

    private int getNormalizedDownloadSpeed(SpeedTest.DownloadTestData data) {
        // A WAN throughput of 0 means there is nothing to normalize against, so the plain download
        // throughput is returned and the samples are not read.
        if (data.getWanTputKbps() == 0) {
            return data.getDownloadTputKbps();
        }

        List<Integer> useful = new ArrayList<>();
        for (int e : data.getWanTputKbpsSamplesList()) {
            // A sample counts only if it lies between 0 and TWO_GBPS_IN_KBPS and is at least a
            // tenth of the measured download throughput. For example, with a download of 50000
            // kbps a sample of 4000 is dropped (4000 * 10 = 40000 < 50000) and a sample of 6000 is
            // kept.
            if (e >= 0 && e <= TWO_GBPS_IN_KBPS && e * 10 >= data.getDownloadTputKbps()) {
                useful.add(e);
            }
        }

        // This guard keeps average() from dividing by zero when every sample was filtered out. In
        // that case the plain download throughput is used instead.
        if (useful.size() == 0) {
            return data.getDownloadTputKbps();
        }

        return average(useful);
    }

    private List<Integer> removeBottomSamples(List<Integer> wanTputSamples, float percentOfRemoval) {
        Collections.sort(wanTputSamples);
        int startIndex = Math.round(wanTputSamples.size() * percentOfRemoval);
        return wanTputSamples.subList(startIndex, wanTputSamples.size());
    }

    private int average(List<Integer> list) {
        int sum = 0;
        for (int e : list) {
            sum += e;
        }
        // The sum is divided as a float and then rounded, so samples 3 and 4 give 3.5, which
        // becomes 4. The list must be non-empty, which the caller guarantees.
        return Math.round((float) sum / list.size());
    }
}
