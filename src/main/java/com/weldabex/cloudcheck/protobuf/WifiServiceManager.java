package com.weldabex.cloudcheck.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.weldabex.expresse.plus.protocol.ConnectionManager;
import com.weldabex.expresse.plus.protocol.EplusProto;
import com.weldabex.expresse.plus.protocol.LanManager;
import com.weldabex.expresse.plus.protocol.NetworkTimeManager;
import com.weldabex.expresse.plus.protocol.SpeedTest;
import com.weldabex.expresse.plus.protocol.SystemManager;
import com.weldabex.expresse.plus.protocol.WifiManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Client sdk of the CloudCheck agent that runs on the router (TCP, port 45514).
 * <p>
 * Each call opens a connection, sends one {@code EplusServerMessage} and reads one
 * {@code EplusDeviceMessage}. On the socket each message is framed as a 4-byte big-endian length
 * followed by the serialized message. A request blob is the serialized
 * {@code <Module>.<Action>Request}, a response blob the {@code <Module>.<Action>Response}; actions
 * that collect or measure (CollectOperational, StartDownloadTest) answer with an event whose blob
 * is the {@code <Event>Data}. The agent puts its device id in every reply.
 */
public class WifiServiceManager {

    public enum WaitingForAgentToBeReadyResult {
        Ready, NotIdentified, NotAllowed, Timeout
    }

    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final int READ_TIMEOUT_MS = 15000;
    private static final int REALTIME_DOWNLOAD_TIMEOUT_MS = 10000;
    private static final int MAX_FRAME = 16 * 1024 * 1024;

    private final String mIp;
    private final int mPort;
    private int mSequenceNumber = 0;

    /**
     * @throws AgentUnreachableException when nothing answers at ip:port
     */
    public WifiServiceManager(String ip, int port) {
        mIp = ip;
        mPort = port;
        try {
            connect(CONNECT_TIMEOUT_MS).close();
        } catch (IOException | RuntimeException e) {
            throw new AgentUnreachableException("No agent at " + ip + ":" + port, e);
        }
    }

    @Override
    public String toString() {
        return "WifiServiceManager[" + mIp + ":" + mPort + "]";
    }

    // Identity and system ///////////////////////////////////////////////

    public String getWifiDeviceId() {
        EplusProto.EplusDeviceMessage reply = exchange(new ArrayList<EplusProto.EplusRequest>(), READ_TIMEOUT_MS);
        return reply.hasDeviceId() ? reply.getDeviceId() : null;
    }

    /**
     * Asks whether the agent is up and accepts this client: it is Ready once it answers with its
     * device id, NotIdentified when it answers without one, NotAllowed when it refuses the client.
     */
    public WaitingForAgentToBeReadyResult getAgentReadiness() {
        EplusProto.EplusDeviceMessage reply = exchange(new ArrayList<EplusProto.EplusRequest>(), READ_TIMEOUT_MS);
        if (reply.hasError()) {
            return WaitingForAgentToBeReadyResult.NotAllowed;
        }
        return reply.hasDeviceId() ? WaitingForAgentToBeReadyResult.Ready : WaitingForAgentToBeReadyResult.NotIdentified;
    }

    public SystemManager.GetSystemInformationResponse getSystemInformation() {
        EplusProto.EplusDeviceMessage reply = exchange(Arrays.asList(
                request(EplusProto.Module.SystemManager, SystemManager.Action.GetSystemInformation_VALUE, null)), READ_TIMEOUT_MS);
        return parse(SystemManager.GetSystemInformationResponse.parser(), blob(reply, EplusProto.Module.SystemManager, SystemManager.Action.GetSystemInformation_VALUE));
    }

    public String getAgentVersion() {
        SystemManager.BootUpData bootUpData = getSystemInformation().getBootUpData();
        return bootUpData.hasAgentVersion() ? bootUpData.getAgentVersion() : null;
    }

    public RouterInfo getRouterInfo() {
        EplusProto.EplusDeviceMessage reply = exchange(Arrays.asList(
                request(EplusProto.Module.SystemManager, SystemManager.Action.GetSystemInformation_VALUE, null),
                request(EplusProto.Module.WifiManager, WifiManager.Action.GetProfiles_VALUE, null),
                request(EplusProto.Module.NetworkTimeManager, NetworkTimeManager.Action.GetTime_VALUE, null),
                request(EplusProto.Module.ConnectionManager, ConnectionManager.Action.GetConnectionConfiguration_VALUE, null)), READ_TIMEOUT_MS);
        SystemManager.BootUpData bootUpData = parse(SystemManager.GetSystemInformationResponse.parser(),
                blob(reply, EplusProto.Module.SystemManager, SystemManager.Action.GetSystemInformation_VALUE)).getBootUpData();
        WifiManager.GetProfilesResponse profiles = parse(WifiManager.GetProfilesResponse.parser(),
                blob(reply, EplusProto.Module.WifiManager, WifiManager.Action.GetProfiles_VALUE));
        NetworkTimeManager.GetTimeResponse time = parse(NetworkTimeManager.GetTimeResponse.parser(),
                blob(reply, EplusProto.Module.NetworkTimeManager, NetworkTimeManager.Action.GetTime_VALUE));
        ConnectionManager.GetConnectionConfigurationResponse connection = parse(ConnectionManager.GetConnectionConfigurationResponse.parser(),
                blob(reply, EplusProto.Module.ConnectionManager, ConnectionManager.Action.GetConnectionConfiguration_VALUE));

        RouterInfo info = new RouterInfo();
        info.mWifiDeviceId = reply.hasDeviceId() ? reply.getDeviceId() : null;
        info.mModelName = bootUpData.getModelName();
        info.mLanMacAddress = bootUpData.getLanMacAddress();
        info.mRouterMode = bootUpData.getRouterMode();
        info.mCpeFirmwareVersion = bootUpData.getFirmwareVersion();
        info.mCurrentSoftwareVersion = bootUpData.hasAgentVersion() ? bootUpData.getAgentVersion() : null;
        info.mUptimeInSeconds = Math.max(0L, (long) time.getTimestamp() - time.getBootTimestamp());
        info.mServerHost = connection.getDefaultHost();
        info.mServerPort = connection.getDefaultPort();
        info.mInterfaces = profiles.getProfilesList();
        info.mSsidMap = new LinkedHashMap<>();
        for (WifiManager.ProfileInterface profile : profiles.getProfilesList()) {
            String band = profile.getInterface().name();
            info.mSsidMap.put(band, new InterfaceInfo(band, profile.getSsid()));
        }
        return info;
    }

    public boolean isAdminCredentialCorrect(String username, String password) {
        SystemManager.CheckAdminCredentialsRequest check = SystemManager.CheckAdminCredentialsRequest.newBuilder()
                .setUsername(username).setPassword(password).build();
        return isOk(call(EplusProto.Module.SystemManager, SystemManager.Action.CheckAdminCredentials_VALUE, check));
    }

    public boolean isDataCollectionConsentPresent() {
        EplusProto.EplusDeviceMessage reply = exchange(Arrays.asList(
                request(EplusProto.Module.SystemManager, SystemManager.Action.GetDataCollectionConsent_VALUE, null)), READ_TIMEOUT_MS);
        return parse(SystemManager.GetDataCollectionConsentResponse.parser(),
                blob(reply, EplusProto.Module.SystemManager, SystemManager.Action.GetDataCollectionConsent_VALUE)).getConsent();
    }

    public boolean rebootRouter(String wifiDeviceId) {
        return isOk(call(EplusProto.Module.SystemManager, SystemManager.Action.Reboot_VALUE, null));
    }

    // Connection with the CloudCheck server ////////////////////////////

    /**
     * Asks the agent to connect to its CloudCheck server now.
     */
    public boolean requestConnection(String wifiDeviceId) {
        ConnectionManager.RedirectRequest redirect = ConnectionManager.RedirectRequest.newBuilder()
                .setRedirect(EplusProto.Redirect.newBuilder().setWaitBeforeConnect(0)).build();
        return isOk(call(EplusProto.Module.ConnectionManager, ConnectionManager.Action.Redirect_VALUE, redirect));
    }

    /**
     * Starts a latency (round trip) measurement towards the server on the agent.
     */
    public void triggerLatencyTestTrigger(String wifiDeviceId) {
        checked(call(EplusProto.Module.ConnectionManager, ConnectionManager.Action.CollectConnectionStats_VALUE,
                ConnectionManager.CollectConnectionStatsRequest.newBuilder().setResetStats(false).build()));
    }

    // Stations /////////////////////////////////////////////////////////

    /**
     * @return the connected stations by MAC address, from the agent's last probing
     */
    public Map<String, ConnectedDeviceSummary> getConnectedDeviceWithCachedData(String wifiDeviceId) {
        Map<String, ConnectedDeviceSummary> devices = new LinkedHashMap<>();
        for (LanManager.Device device : getDevices(null, true)) {
            devices.put(device.getMacAddr(), new ConnectedDeviceSummary(device));
        }
        return devices;
    }

    /**
     * Probes the given station now.
     *
     * @return the station's fresh data, or null when the router does not see it
     */
    public ConnectedDeviceSummary getRealtimeProbingData(String wifiDeviceId, ConnectedDeviceSummary device) {
        List<LanManager.Device> devices = getDevices(device.getMacAddress(), false);
        return devices.isEmpty() ? null : new ConnectedDeviceSummary(devices.get(0));
    }

    private List<LanManager.Device> getDevices(String macAddress, boolean useCache) {
        LanManager.GetDevicesRequest.Builder get = LanManager.GetDevicesRequest.newBuilder().setUseCache(useCache);
        if (macAddress != null) {
            get.setMacAddr(macAddress);
        }
        EplusProto.EplusDeviceMessage reply = exchange(Arrays.asList(
                request(EplusProto.Module.LanManager, LanManager.Action.GetDevices_VALUE, get.build())), READ_TIMEOUT_MS);
        return parse(LanManager.GetDevicesResponse.parser(), blob(reply, EplusProto.Module.LanManager, LanManager.Action.GetDevices_VALUE)).getDevicesList();
    }

    public Map<String, BlockedDevice> getBlockedDeviceList(String wifiDeviceId) {
        EplusProto.EplusDeviceMessage reply = exchange(Arrays.asList(
                request(EplusProto.Module.WifiManager, WifiManager.Action.GetBlockedStations_VALUE, null)), READ_TIMEOUT_MS);
        Map<String, BlockedDevice> blocked = new LinkedHashMap<>();
        for (WifiManager.BlockedStation station : parse(WifiManager.GetBlockedStationsResponse.parser(),
                blob(reply, EplusProto.Module.WifiManager, WifiManager.Action.GetBlockedStations_VALUE)).getStationsList()) {
            blocked.put(station.getMacAddr(), new BlockedDevice(station.getMacAddr(), station.getName(), station.getBlockedAt()));
        }
        return blocked;
    }

    /**
     * @return the agent's result code, 0 when the station was blocked
     */
    public int blockWifiStation(String wifiDeviceId, String macAddress, String myMacAddress) {
        WifiManager.BlockStationRequest block = WifiManager.BlockStationRequest.newBuilder()
                .setMacAddr(macAddress).setRequesterMacAddr(myMacAddress).build();
        EplusProto.EplusResponse response = call(EplusProto.Module.WifiManager, WifiManager.Action.BlockStation_VALUE, block);
        return response.hasResponseError() ? -1 : response.getActionInternalError();
    }

    /**
     * @return the agent's result code, 0 when the station was unblocked
     */
    public int unblockWifiStation(String wifiDeviceId, String macAddress) {
        WifiManager.UnblockStationRequest unblock = WifiManager.UnblockStationRequest.newBuilder().setMacAddr(macAddress).build();
        EplusProto.EplusResponse response = call(EplusProto.Module.WifiManager, WifiManager.Action.UnblockStation_VALUE, unblock);
        return response.hasResponseError() ? -1 : response.getActionInternalError();
    }

    public ReEstablishLinkResult reEstablishLink(String wifiDeviceId, String macAddress, int timeoutSecs) {
        WifiManager.ReEstablishLinkRequest reEstablish = WifiManager.ReEstablishLinkRequest.newBuilder()
                .setMacAddr(macAddress).setTimeoutSecs(timeoutSecs).build();
        EplusProto.EplusDeviceMessage reply = exchange(Arrays.asList(request(EplusProto.Module.WifiManager,
                WifiManager.Action.ReEstablishLink_VALUE, reEstablish)), READ_TIMEOUT_MS + timeoutSecs * 1000);
        return new ReEstablishLinkResult(parse(WifiManager.ReEstablishLinkResponse.parser(),
                blob(reply, EplusProto.Module.WifiManager, WifiManager.Action.ReEstablishLink_VALUE)));
    }

    public RestartWiFiDriverResult restartWiFiDriver(String wifiDeviceId, String macAddress, int timeoutSecs) {
        WifiManager.RestartDriverRequest restart = WifiManager.RestartDriverRequest.newBuilder()
                .setMacAddr(macAddress).setTimeoutSecs(timeoutSecs).build();
        EplusProto.EplusDeviceMessage reply = exchange(Arrays.asList(request(EplusProto.Module.WifiManager,
                WifiManager.Action.RestartDriver_VALUE, restart)), READ_TIMEOUT_MS + timeoutSecs * 1000);
        return new RestartWiFiDriverResult(parse(WifiManager.RestartDriverResponse.parser(),
                blob(reply, EplusProto.Module.WifiManager, WifiManager.Action.RestartDriver_VALUE)));
    }

    public WifiManager.OperationalCollectionData collectWifiOperationalData(String wifiDeviceId) {
        EplusProto.EplusDeviceMessage reply = exchange(Arrays.asList(
                request(EplusProto.Module.WifiManager, WifiManager.Action.CollectOperational_VALUE, null)), READ_TIMEOUT_MS);
        checked(response(reply, EplusProto.Module.WifiManager, WifiManager.Action.CollectOperational_VALUE));
        return parse(WifiManager.OperationalCollectionData.parser(),
                event(reply, EplusProto.Module.WifiManager, WifiManager.Event.OperationalCollection_VALUE));
    }

    // WAN speed ////////////////////////////////////////////////////////

    /**
     * @return the agent's last download test, or null when it has run none
     */
    public SpeedTest.GetLastDownloadTestResponse getCachedDownloadTestResponse(String wifiDeviceId) {
        EplusProto.EplusDeviceMessage reply = exchange(Arrays.asList(
                request(EplusProto.Module.SpeedTest, SpeedTest.Action.GetLastDownloadTest_VALUE, null)), READ_TIMEOUT_MS);
        SpeedTest.GetLastDownloadTestResponse last = parse(SpeedTest.GetLastDownloadTestResponse.parser(),
                blob(reply, EplusProto.Module.SpeedTest, SpeedTest.Action.GetLastDownloadTest_VALUE));
        return last.hasData() ? last : null;
    }

    /**
     * Has the agent download from url for at most timeoutMs.
     */
    public SpeedTest.DownloadTestData runDownloadTest(String wifiDeviceId, String url, int timeoutMs) {
        return startDownloadTest(SpeedTest.StartDownloadTestRequest.newBuilder().setUrl(url).setTimeout(timeoutMs).build(), timeoutMs);
    }

    /**
     * Has the agent download from the CloudCheck server's test URL, which the agent knows.
     */
    public SpeedTest.DownloadTestData runRealTimeDownloadTest(String wifiDeviceId) {
        return startDownloadTest(SpeedTest.StartDownloadTestRequest.newBuilder().setCcServer(true)
                .setTimeout(REALTIME_DOWNLOAD_TIMEOUT_MS).build(), REALTIME_DOWNLOAD_TIMEOUT_MS);
    }

    private SpeedTest.DownloadTestData startDownloadTest(SpeedTest.StartDownloadTestRequest start, int timeoutMs) {
        EplusProto.EplusDeviceMessage reply = exchange(Arrays.asList(
                request(EplusProto.Module.SpeedTest, SpeedTest.Action.StartDownloadTest_VALUE, start)), READ_TIMEOUT_MS + timeoutMs);
        checked(response(reply, EplusProto.Module.SpeedTest, SpeedTest.Action.StartDownloadTest_VALUE));
        return parse(SpeedTest.DownloadTestData.parser(), event(reply, EplusProto.Module.SpeedTest, SpeedTest.Event.DownloadTest_VALUE));
    }

    // Envelopes and framing ////////////////////////////////////////////

    private static EplusProto.EplusRequest request(EplusProto.Module module, int actionId, MessageLite blob) {
        EplusProto.EplusRequest.Builder request = EplusProto.EplusRequest.newBuilder()
                .setModuleId(module.getNumber()).setActionId(actionId);
        if (blob != null) {
            request.setRequestBlob(blob.toByteString());
        }
        return request.build();
    }

    private EplusProto.EplusResponse call(EplusProto.Module module, int actionId, MessageLite blob) {
        return response(exchange(Arrays.asList(request(module, actionId, blob)), READ_TIMEOUT_MS), module, actionId);
    }

    private static EplusProto.EplusResponse response(EplusProto.EplusDeviceMessage reply, EplusProto.Module module, int actionId) {
        for (EplusProto.EplusResponse response : reply.getResponsesList()) {
            if (response.getModuleId() == module.getNumber() && response.getActionId() == actionId) {
                return response;
            }
        }
        throw new ActionInternalException("No answer to " + module + " action " + actionId, -1);
    }

    private static boolean isOk(EplusProto.EplusResponse response) {
        return !response.hasResponseError() && response.getActionInternalError() == 0;
    }

    private static EplusProto.EplusResponse checked(EplusProto.EplusResponse response) {
        if (response.hasResponseError()) {
            throw new ActionInternalException("Module " + response.getModuleId() + " action " + response.getActionId() + " failed",
                    response.getResponseError().getNumber());
        }
        if (response.getActionInternalError() != 0) {
            throw new ActionInternalException("Module " + response.getModuleId() + " action " + response.getActionId() + " failed",
                    response.getActionInternalError());
        }
        return response;
    }

    private static ByteString blob(EplusProto.EplusDeviceMessage reply, EplusProto.Module module, int actionId) {
        return checked(response(reply, module, actionId)).getResponseBlob();
    }

    private static ByteString event(EplusProto.EplusDeviceMessage reply, EplusProto.Module module, int eventId) {
        for (EplusProto.EventData event : reply.getEventsList()) {
            if (event.getModuleId() == module.getNumber() && event.getEventId() == eventId) {
                return event.getDataBlob();
            }
        }
        throw new ActionInternalException("No " + module + " event " + eventId, -1);
    }

    private static <T> T parse(com.google.protobuf.Parser<T> parser, ByteString blob) {
        try {
            return parser.parseFrom(blob);
        } catch (InvalidProtocolBufferException e) {
            throw new ActionInternalException("Unreadable blob: " + e.getMessage(), -1);
        }
    }

    private Socket connect(int readTimeoutMs) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(mIp, mPort), CONNECT_TIMEOUT_MS);
            socket.setSoTimeout(readTimeoutMs);
            return socket;
        } catch (IOException e) {
            socket.close();
            throw e;
        }
    }

    private EplusProto.EplusDeviceMessage exchange(List<EplusProto.EplusRequest> requests, int readTimeoutMs) {
        EplusProto.EplusServerMessage.Builder message = EplusProto.EplusServerMessage.newBuilder().addAllRequests(requests);
        synchronized (this) {
            message.setSequenceNumber(++mSequenceNumber);
        }
        if (requests.isEmpty()) {
            message.setKeepAlive(true);
        }
        LogUtil.log("-> " + mIp + ":" + mPort + " " + requests.size() + " request(s)");
        try (Socket socket = connect(readTimeoutMs)) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            byte[] bytes = message.build().toByteArray();
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            int length = in.readInt();
            if (length < 0 || length > MAX_FRAME) {
                throw new IOException("Bad frame length " + length);
            }
            byte[] reply = new byte[length];
            in.readFully(reply);
            return EplusProto.EplusDeviceMessage.parseFrom(reply);
        } catch (IOException e) {
            throw new AgentUnreachableException("Agent at " + mIp + ":" + mPort + " did not answer", e);
        }
    }
}
