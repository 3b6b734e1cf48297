package com.weldabex.cloudcheck.stubs.agent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the CloudCheck agent that runs on the router (a device), for runs and tests on this
 * machine. It is not the real agent.
 * <p>
 * It listens on 127.0.0.1 (or another address of this machine) for the client sdk
 * (com.weldabex.cloudcheck.protobuf.WifiServiceManager): each frame is a 4-byte big-endian length
 * and a serialized EplusServerMessage; it answers each with one EplusDeviceMessage, doing each
 * module action on a small device model read from a JSON file
 * (stubs/hosts/data/agent-device.json): system information, interfaces and SSIDs, stations with
 * their data (a cached device list gives each station's data of its last probing, a probe
 * measures it anew), blocked stations, WAN information. A download test really downloads from the URL it
 * is given (or from its own test URL for a realtime test) and measures it. It also answers SSDP
 * searches (M-SEARCH) on a UDP port of that address, announcing itself as cloudcheck_agent with the
 * BSSID of each interface. An agent not identified yet (no deviceId in its model) answers
 * without a device id. Asked to connect to its CloudCheck server (ConnectionManager Redirect), it
 * reports its device's data (device id, model, interfaces, stations, WAN) to the cloud service at
 * the system property cloudcheck.cloud.url (POST api/v2/agent/report).
 * <p>
 * Start: {@code AgentStandIn.start(port, modelFile)}, or standalone
 * {@code mvn -q -o exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.weldabex.cloudcheck.stubs.agent.AgentStandIn
 * -Dexec.args="[port [model.json [ssdpPort [downloadUrl [cloudUrl]]]]]"} (defaults 45514, the data file, 19000).
 */
public final class AgentStandIn {

    /** The device model, as in the data file. */
    static final class Model {
        String deviceId;
        String model;
        String firmwareVersion;
        String agentVersion;
        String routerMode;
        String lanMacAddress;
        long uptimeSeconds;
        String serverHost;
        int serverPort;
        String adminUsername;
        String adminPassword;
        boolean dataCollectionConsent;
        List<Interface> interfaces = new ArrayList<>();
        List<StationData> stations = new ArrayList<>();
        List<Blocked> blocked = new ArrayList<>();
        Wan wan = new Wan();
        String downloadUrl;
    }

    static final class Interface {
        String band;
        String ssid;
        String bssid;
    }

    static final class StationData {
        String mac;
        String name;
        String ip;
        String band;
        String vendor;
        String type;
        int tputKbps;
        int rttMs;
        int rssi;
        int noise;
        boolean sleeping;
        long ageSeconds;
        transient long lastProbing;
        /** What the station's link carries now; tputKbps is what the last probing measured. */
        transient int linkKbps;
    }

    static final class Blocked {
        String mac;
        String name;
        long blockedAtMs;
        transient StationData station;
    }

    static final class Wan {
        String interfaceName;
        String gatewayIp;
        int lastDownloadKbps;
        int maxWanTputKbps;
        long lastDownloadAgeSeconds;
        String ispName;
    }

    /** The system property holding the cloud service's URL the agent reports to. */
    public static final String CLOUD_URL = "cloudcheck.cloud.url";

    private static final Map<InetSocketAddress, AgentStandIn> RUNNING = new HashMap<>();
    private static final int SAMPLING_INTERVAL_MS = 100;
    private static final int DEFAULT_DOWNLOAD_TIMEOUT_MS = 10000;

    private final Model mModel;
    private final ServerSocket mServer;
    private final DatagramSocket mSsdp;
    /** The agent's SSDP answers go out from its own address, whichever agent got the search. */
    private final DatagramSocket mSsdpAnswers;
    private volatile boolean mRunning = true;
    private volatile String mDownloadUrl;
    private long mBootTimeSeconds;
    private SpeedTest.DownloadTestData mLastDownload;
    private long mLastDownloadSeconds;
    private int mConnectionRequests;

    private AgentStandIn(Model model, InetAddress host, int port, int ssdpPort) throws IOException {
        mModel = model;
        mDownloadUrl = model.downloadUrl;
        long now = System.currentTimeMillis() / 1000;
        mBootTimeSeconds = now - model.uptimeSeconds;
        for (StationData station : model.stations) {
            station.lastProbing = now - station.ageSeconds;
            station.linkKbps = station.tputKbps;
        }
        if (model.wan.lastDownloadKbps > 0) {
            mLastDownload = SpeedTest.DownloadTestData.newBuilder()
                    .setRequest(SpeedTest.StartDownloadTestRequest.newBuilder().setUrl(String.valueOf(model.downloadUrl)).setCcServer(true))
                    .setDownloadTputKbps(model.wan.lastDownloadKbps).setWanTputKbps(model.wan.lastDownloadKbps)
                    .setMaxWanTputKbps(model.wan.maxWanTputKbps).setWanInterface(model.wan.interfaceName)
                    .setWanGatewayIp(model.wan.gatewayIp).build();
            mLastDownloadSeconds = now - model.wan.lastDownloadAgeSeconds;
        }
        mServer = new ServerSocket();
        mServer.setReuseAddress(true);
        mServer.bind(new InetSocketAddress(host, port));
        // On all addresses, shared with the other agents of the LAN: a search sent to the loopback
        // broadcast address (127.255.255.255) reaches every agent on that port.
        mSsdp = new DatagramSocket(null);
        mSsdp.setReuseAddress(true);
        mSsdp.bind(new InetSocketAddress(ssdpPort));
        mSsdpAnswers = new DatagramSocket(new InetSocketAddress(host, 0));
        daemon(this::acceptLoop, "agent-stand-in");
        daemon(this::ssdpLoop, "agent-stand-in-ssdp");
    }

    /**
     * Starts the stand-in on 127.0.0.1:port (0 for a free port) with the device model of the given
     * JSON file, and its SSDP responder on a free UDP port.
     */
    public static AgentStandIn start(int port, Path model) throws IOException {
        return start(port, model, 0);
    }

    public static AgentStandIn start(int port, Path model, int ssdpPort) throws IOException {
        return start(InetAddress.getLoopbackAddress(), port, model, ssdpPort);
    }

    /**
     * As start(port, model, ssdpPort), on another address of this machine (127.0.0.2, say: another
     * access point of the LAN, its SSDP answers coming from that address).
     */
    public static AgentStandIn start(InetAddress host, int port, Path model, int ssdpPort) throws IOException {
        return start(host, port, model, ssdpPort, new JsonObject());
    }

    /** As start(host, port, model, ssdpPort), the model's values of the given keys replaced (a router's model name, say). */
    public static AgentStandIn start(InetAddress host, int port, Path model, int ssdpPort, JsonObject changes) throws IOException {
        synchronized (RUNNING) {
            // One stand-in per address and port in this JVM: the router stand-in and the test start share it.
            AgentStandIn running = RUNNING.get(new InetSocketAddress(host, port));
            if (running != null && running.mRunning) {
                return running;
            }
        }
        try (Reader reader = Files.newBufferedReader(model, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            changes.entrySet().forEach(change -> json.add(change.getKey(), change.getValue()));
            Model parsed = new Gson().fromJson(json, Model.class);
            for (Blocked blocked : parsed.blocked) {
                blocked.station = new StationData();
                blocked.station.mac = blocked.mac;
                blocked.station.name = blocked.name;
                blocked.station.band = parsed.interfaces.isEmpty() ? "Band2G" : parsed.interfaces.get(0).band;
            }
            AgentStandIn agent = new AgentStandIn(parsed, host, port, ssdpPort);
            synchronized (RUNNING) {
                RUNNING.put((InetSocketAddress) agent.mServer.getLocalSocketAddress(), agent);
            }
            return agent;
        }
    }

    public int getPort() {
        return mServer.getLocalPort();
    }

    public int getSsdpPort() {
        return mSsdp.getLocalPort();
    }

    /**
     * The URL the agent downloads from in a realtime test (its CloudCheck server's test URL).
     */
    public void setDownloadUrl(String url) {
        mDownloadUrl = url;
    }

    /** The station's link carries this throughput from now on; the agent sees it at its next probing. */
    public synchronized void setLinkThroughput(String mac, int kbps) {
        station(mac).linkKbps = kbps;
    }

    public synchronized int getConnectionRequests() {
        return mConnectionRequests;
    }

    public void stop() {
        mRunning = false;
        synchronized (RUNNING) {
            RUNNING.remove(mServer.getLocalSocketAddress(), this);
        }
        try {
            mServer.close();
        } catch (IOException ignored) {
        }
        mSsdp.close();
        mSsdpAnswers.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 45514;
        Path model = Paths.get(args.length > 1 ? args[1] : "stubs/hosts/data/agent-device.json");
        if (args.length > 4) {
            System.setProperty(CLOUD_URL, args[4]);
        }
        AgentStandIn agent = start(port, model, args.length > 2 ? Integer.parseInt(args[2]) : 19000);
        if (args.length > 3) {
            agent.setDownloadUrl(args[3]);
        }
        System.out.println("Agent stand-in on 127.0.0.1:" + agent.getPort() + ", SSDP on 127.0.0.1:" + agent.getSsdpPort()
                + " (-Dcloudcheck.ssdp.target=127.0.0.1:" + agent.getSsdpPort() + ")");
        Thread.currentThread().join();
    }

    private static void daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        thread.start();
    }

    // TCP: Eplus envelopes ///////////////////////////////////////////////

    private void acceptLoop() {
        while (mRunning) {
            try {
                Socket socket = mServer.accept();
                daemon(() -> serve(socket), "agent-stand-in-client");
            } catch (IOException e) {
                if (!mRunning) {
                    return;
                }
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (mRunning) {
                int length;
                try {
                    length = in.readInt();
                } catch (EOFException e) {
                    return;
                }
                byte[] frame = new byte[length];
                in.readFully(frame);
                byte[] reply = handle(EplusProto.EplusServerMessage.parseFrom(frame)).toByteArray();
                out.writeInt(reply.length);
                out.write(reply);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    EplusProto.EplusDeviceMessage handle(EplusProto.EplusServerMessage message) {
        EplusProto.EplusDeviceMessage.Builder reply = EplusProto.EplusDeviceMessage.newBuilder()
                .setAckNumber(message.getSequenceNumber());
        if (mModel.deviceId != null) {
            reply.setDeviceId(mModel.deviceId);
        }
        for (EplusProto.EplusRequest request : message.getRequestsList()) {
            EplusProto.EplusResponse.Builder response = EplusProto.EplusResponse.newBuilder()
                    .setModuleId(request.getModuleId()).setActionId(request.getActionId())
                    .setTimestamp(System.currentTimeMillis() / 1000);
            try {
                if (request.getModuleId() == EplusProto.Module.SpeedTest_VALUE && request.getActionId() == SpeedTest.Action.StartDownloadTest_VALUE) {
                    // The download runs outside the lock, so other requests are answered meanwhile.
                    SpeedTest.DownloadTestData data = download(SpeedTest.StartDownloadTestRequest.parseFrom(request.getRequestBlob()));
                    synchronized (this) {
                        if (!data.hasError()) {
                            mLastDownload = data;
                            mLastDownloadSeconds = System.currentTimeMillis() / 1000;
                        }
                    }
                    reply.addEvents(event(EplusProto.Module.SpeedTest, SpeedTest.Event.DownloadTest_VALUE, data));
                } else {
                    act(request, response, reply);
                    if (request.getModuleId() == EplusProto.Module.ConnectionManager_VALUE && request.getActionId() == ConnectionManager.Action.Redirect_VALUE) {
                        report(System.currentTimeMillis() / 1000);   // outside the lock, as the download
                    }
                }
            } catch (InvalidProtocolBufferException | RuntimeException e) {
                response.setResponseError(EplusProto.EplusResponseError.EplusResponseErrorUnknown);
            }
            reply.addResponses(response);
        }
        return reply.build();
    }

    private synchronized void act(EplusProto.EplusRequest request, EplusProto.EplusResponse.Builder response,
                                  EplusProto.EplusDeviceMessage.Builder reply) throws InvalidProtocolBufferException {
        EplusProto.Module module = EplusProto.Module.forNumber(request.getModuleId());
        int action = request.getActionId();
        ByteString blob = request.getRequestBlob();
        long now = System.currentTimeMillis() / 1000;
        switch (module) {
            case SystemManager:
                switch (SystemManager.Action.forNumber(action)) {
                    case GetSystemInformation:
                        response.setResponseBlob(SystemManager.GetSystemInformationResponse.newBuilder().setBootUpData(
                                SystemManager.BootUpData.newBuilder().setModelName(mModel.model).setLanMacAddress(mModel.lanMacAddress)
                                        .setFirmwareVersion(mModel.firmwareVersion).setAgentVersion(mModel.agentVersion)
                                        .setRouterMode(mModel.routerMode)).build().toByteString());
                        return;
                    case Reboot:
                        mBootTimeSeconds = now;
                        return;
                    case CheckAdminCredentials:
                        SystemManager.CheckAdminCredentialsRequest check = SystemManager.CheckAdminCredentialsRequest.parseFrom(blob);
                        boolean correct = check.getUsername().equals(mModel.adminUsername) && check.getPassword().equals(mModel.adminPassword);
                        response.setActionInternalError(correct ? 0 : 1);
                        return;
                    case GetDataCollectionConsent:
                        response.setResponseBlob(SystemManager.GetDataCollectionConsentResponse.newBuilder()
                                .setConsent(mModel.dataCollectionConsent).build().toByteString());
                        return;
                    default:
                        break;
                }
                break;
            case NetworkTimeManager:
                if (action == NetworkTimeManager.Action.GetTime_VALUE) {
                    response.setResponseBlob(NetworkTimeManager.GetTimeResponse.newBuilder().setTimestamp((int) now)
                            .setBootTimestamp((int) mBootTimeSeconds).build().toByteString());
                    return;
                }
                break;
            case ConnectionManager:
                switch (ConnectionManager.Action.forNumber(action)) {
                    case GetConnectionConfiguration:
                        response.setResponseBlob(ConnectionManager.GetConnectionConfigurationResponse.newBuilder()
                                .setDefaultHost(mModel.serverHost).setDefaultPort(mModel.serverPort)
                                .setConnectedWithServer(mConnectionRequests > 0).build().toByteString());
                        return;
                    case Redirect:
                        ConnectionManager.RedirectRequest.parseFrom(blob);
                        mConnectionRequests++;
                        return;
                    case CollectConnectionStats:
                        return;
                    default:
                        break;
                }
                break;
            case LanManager:
                if (action == LanManager.Action.GetDevices_VALUE) {
                    LanManager.GetDevicesRequest get = LanManager.GetDevicesRequest.parseFrom(blob);
                    LanManager.GetDevicesResponse.Builder devices = LanManager.GetDevicesResponse.newBuilder();
                    for (StationData station : mModel.stations) {
                        if (!get.hasMacAddr() || station.mac.equalsIgnoreCase(get.getMacAddr())) {
                            if (!get.getUseCache()) {
                                // A probe now: the station's data becomes fresh.
                                station.lastProbing = now;
                                station.tputKbps = station.linkKbps;
                            }
                            devices.addDevices(device(station));
                        }
                    }
                    response.setResponseBlob(devices.build().toByteString());
                    return;
                }
                break;
            case WifiManager:
                if (wifi(WifiManager.Action.forNumber(action), blob, response, reply, now)) {
                    return;
                }
                break;
            case SpeedTest:
                switch (SpeedTest.Action.forNumber(action)) {
                    case GetLastDownloadTest:
                        SpeedTest.GetLastDownloadTestResponse.Builder last = SpeedTest.GetLastDownloadTestResponse.newBuilder();
                        if (mLastDownload != null) {
                            last.setData(mLastDownload).setLastUpdate((int) (now - mLastDownloadSeconds));
                        }
                        response.setResponseBlob(last.build().toByteString());
                        return;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        response.setResponseError(EplusProto.EplusResponseError.EplusResponseErrorUnknown);
    }

    private boolean wifi(WifiManager.Action action, ByteString blob, EplusProto.EplusResponse.Builder response,
                         EplusProto.EplusDeviceMessage.Builder reply, long now) throws InvalidProtocolBufferException {
        switch (action) {
            case GetProfiles:
                WifiManager.GetProfilesResponse.Builder profiles = WifiManager.GetProfilesResponse.newBuilder();
                for (Interface wifi : mModel.interfaces) {
                    profiles.addProfiles(WifiManager.ProfileInterface.newBuilder().setInterface(WifiManager.Interface.valueOf(wifi.band))
                            .setSsid(wifi.ssid).setBssid(ByteString.copyFrom(macBytes(wifi.bssid))));
                }
                response.setResponseBlob(profiles.build().toByteString());
                return true;
            case CollectOperational:
                WifiManager.OperationalCollectionData.Builder operational = WifiManager.OperationalCollectionData.newBuilder();
                for (Interface wifi : mModel.interfaces) {
                    WifiManager.OperationalInterface.Builder item = WifiManager.OperationalInterface.newBuilder()
                            .setInterface(WifiManager.Interface.valueOf(wifi.band));
                    for (StationData station : mModel.stations) {
                        if (station.band.equals(wifi.band)) {
                            item.addStations(WifiManager.Station.newBuilder().setName(station.name)
                                    .setMode(WifiManager.Mode.ModeUnknown).setBandwidth(WifiManager.Bandwidth.BandwidthUnknown));
                        }
                    }
                    operational.addInterfaces(item);
                }
                reply.addEvents(event(EplusProto.Module.WifiManager, WifiManager.Event.OperationalCollection_VALUE, operational.build()));
                return true;
            case GetBlockedStations:
                WifiManager.GetBlockedStationsResponse.Builder blockedList = WifiManager.GetBlockedStationsResponse.newBuilder();
                for (Blocked blocked : mModel.blocked) {
                    blockedList.addStations(WifiManager.BlockedStation.newBuilder().setMacAddr(blocked.mac)
                            .setName(blocked.name).setBlockedAt(blocked.blockedAtMs));
                }
                response.setResponseBlob(blockedList.build().toByteString());
                return true;
            case BlockStation:
                WifiManager.BlockStationRequest block = WifiManager.BlockStationRequest.parseFrom(blob);
                StationData target = station(block.getMacAddr());
                if (target == null || block.getMacAddr().equalsIgnoreCase(block.getRequesterMacAddr())) {
                    response.setActionInternalError(1);
                } else {
                    mModel.stations.remove(target);
                    Blocked blocked = new Blocked();
                    blocked.mac = target.mac;
                    blocked.name = target.name;
                    blocked.blockedAtMs = System.currentTimeMillis();
                    blocked.station = target;
                    mModel.blocked.add(blocked);
                }
                return true;
            case UnblockStation:
                String mac = WifiManager.UnblockStationRequest.parseFrom(blob).getMacAddr();
                response.setActionInternalError(1);
                for (Iterator<Blocked> it = mModel.blocked.iterator(); it.hasNext(); ) {
                    Blocked blocked = it.next();
                    if (blocked.mac.equalsIgnoreCase(mac)) {
                        it.remove();
                        blocked.station.lastProbing = now;
                        mModel.stations.add(blocked.station);
                        response.setActionInternalError(0);
                    }
                }
                return true;
            case ReEstablishLink:
            case RestartDriver:
                String targetMac = action == WifiManager.Action.ReEstablishLink
                        ? WifiManager.ReEstablishLinkRequest.parseFrom(blob).getMacAddr()
                        : WifiManager.RestartDriverRequest.parseFrom(blob).getMacAddr();
                StationData station = station(targetMac);
                // The station drops and connects back on the same band.
                WifiManager.LinkActionStatus status = station == null
                        ? WifiManager.LinkActionStatus.LinkActionStatusDeviceNotConnected : WifiManager.LinkActionStatus.LinkActionStatusSuccess;
                if (action == WifiManager.Action.ReEstablishLink) {
                    WifiManager.ReEstablishLinkResponse.Builder link = WifiManager.ReEstablishLinkResponse.newBuilder().setStatus(status);
                    if (station != null) {
                        LanManager.Device before = device(station);
                        station.lastProbing = now;
                        link.setOriginalDevice(before).setCurrentDevice(device(station))
                                .setConnectivityData(WifiManager.Station.newBuilder().setName(station.name));
                    }
                    response.setResponseBlob(link.build().toByteString());
                } else {
                    WifiManager.RestartDriverResponse.Builder restart = WifiManager.RestartDriverResponse.newBuilder().setStatus(status);
                    if (station != null) {
                        LanManager.Device before = device(station);
                        station.lastProbing = now;
                        restart.setOriginalDevice(before).setCurrentDevice(device(station));
                    }
                    response.setResponseBlob(restart.build().toByteString());
                }
                return true;
            default:
                return false;
        }
    }

    /** Reports the device's data to the cloud service, as the agent connects to it; an unreachable cloud is tried at the next request. */
    private void report(long now) {
        String cloud = System.getProperty(CLOUD_URL);
        if (cloud == null || mModel.deviceId == null) {
            return;
        }
        Gson gson = new Gson();
        JsonObject report = new JsonObject();
        synchronized (this) {   // read under the lock, sent outside it
            report.addProperty("deviceId", mModel.deviceId);
            report.addProperty("model", mModel.model);
            report.add("interfaces", gson.toJsonTree(mModel.interfaces));
            report.add("stations", gson.toJsonTree(mModel.stations));
            JsonObject wan = gson.toJsonTree(mModel.wan).getAsJsonObject();
            if (mLastDownload != null) {
                wan.addProperty("lastDownloadKbps", mLastDownload.getDownloadTputKbps());
                wan.addProperty("maxWanTputKbps", mLastDownload.getMaxWanTputKbps());
                wan.addProperty("lastDownloadAgeSeconds", now - mLastDownloadSeconds);
            }
            report.add("wan", wan);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(cloud + "api/v2/agent/report").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(report.toString().getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException ignored) {
        }
    }

    private StationData station(String mac) {
        for (StationData station : mModel.stations) {
            if (station.mac.equalsIgnoreCase(mac)) {
                return station;
            }
        }
        return null;
    }

    private static LanManager.Device device(StationData station) {
        LanManager.Device.Builder device = LanManager.Device.newBuilder().setMacAddr(station.mac).setMainName(station.name)
                .setIpAddr(station.ip).setLink(LanManager.Link.valueOf("Link" + station.band))
                .setTputKbps(station.tputKbps).setRttMs(station.rttMs).setRssi(station.rssi).setNoise(station.noise)
                .setSleeping(station.sleeping).setLastProbing((int) station.lastProbing);
        if (station.vendor != null || station.type != null) {
            LanManager.ProtocolData.Builder protocol = LanManager.ProtocolData.newBuilder();
            if (station.vendor != null) {
                protocol.addManufacturers(station.vendor);
            }
            if (station.type != null) {
                protocol.addDescriptions(station.type);
            }
            device.addProtocols(protocol);
        }
        return device.build();
    }

    private static EplusProto.EventData event(EplusProto.Module module, int eventId, MessageLite data) {
        return EplusProto.EventData.newBuilder().setModuleId(module.getNumber()).setEventId(eventId)
                .setTimestamp((int) (System.currentTimeMillis() / 1000)).setDataBlob(data.toByteString()).build();
    }

    private static byte[] macBytes(String mac) {
        String[] parts = mac.split(":");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    // Download test //////////////////////////////////////////////////////

    /**
     * Downloads from the request's URL (its own test URL when the request names none) for at most
     * the request's timeout, sampling the throughput every SAMPLING_INTERVAL_MS.
     */
    private SpeedTest.DownloadTestData download(SpeedTest.StartDownloadTestRequest request) {
        String url = request.hasUrl() ? request.getUrl() : mDownloadUrl;
        int timeoutMs = request.getTimeout() > 0 ? request.getTimeout() : DEFAULT_DOWNLOAD_TIMEOUT_MS;
        SpeedTest.StartDownloadTestRequest.Builder effective = request.toBuilder().setUrl(String.valueOf(url)).setTimeout(timeoutMs)
                .setSamplingIntervalMs(SAMPLING_INTERVAL_MS);
        SpeedTest.DownloadTestData.Builder data = SpeedTest.DownloadTestData.newBuilder().setRequest(effective)
                .setWanInterface(mModel.wan.interfaceName).setWanGatewayIp(mModel.wan.gatewayIp);
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            URL target = new URL(url);
            data.setPrimaryIp(InetAddress.getByName(target.getHost()).getHostAddress());
            connection = (HttpURLConnection) target.openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            if (request.hasUserAgent()) {
                connection.setRequestProperty("User-Agent", request.getUserAgent());
            }
            connection.connect();
            data.setConnectTimeMs((int) (System.currentTimeMillis() - start));
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[64 * 1024];
            long transferStart = System.currentTimeMillis();
            data.setStartTransferTimeMs((int) (transferStart - start));
            long total = 0;
            long sampleStart = transferStart;
            long sampleBytes = 0;
            int max = 0;
            int read;
            while (System.currentTimeMillis() - start < timeoutMs && (read = in.read(buffer)) != -1) {
                total += read;
                sampleBytes += read;
                long elapsed = System.currentTimeMillis() - sampleStart;
                if (elapsed >= SAMPLING_INTERVAL_MS) {
                    int kbps = (int) (sampleBytes * 8 / elapsed);
                    data.addWanTputKbpsSamples(kbps);
                    max = Math.max(max, kbps);
                    sampleStart = System.currentTimeMillis();
                    sampleBytes = 0;
                }
            }
            long transferMs = Math.max(1, System.currentTimeMillis() - transferStart);
            int kbps = (int) Math.min(Integer.MAX_VALUE, total * 8 / transferMs);
            data.setDownloadTputKbps(kbps).setWanTputKbps(kbps).setMaxWanTputKbps(Math.max(max, kbps));
        } catch (IOException | RuntimeException e) {
            data.setError(SpeedTest.TestError.TestErrorUnknown);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        data.setTotalTimeMs((int) (System.currentTimeMillis() - start)).setTimestamp(System.currentTimeMillis() / 1000);
        return data.build();
    }

    // SSDP ///////////////////////////////////////////////////////////////

    private void ssdpLoop() {
        byte[] buffer = new byte[1024];
        while (mRunning) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                mSsdp.receive(packet);
                String search = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                if (!search.startsWith("M-SEARCH") || !search.contains("ssdp:discover")) {
                    continue;
                }
                StringBuilder answer = new StringBuilder("HTTP/1.1 200 OK\r\n")
                        .append("CACHE-CONTROL: max-age=1800\r\n")
                        .append("ST: upnp:rootdevice\r\n")
                        .append("USN: uuid:").append(mModel.deviceId).append("::upnp:rootdevice\r\n")
                        .append("SERVER: Linux/4.4 UPnP/1.0 cloudcheck_agent ").append(mModel.deviceId).append("\r\n");
                for (Interface wifi : mModel.interfaces) {
                    answer.append("BSSID-").append(wifi.band).append(": ").append(wifi.bssid).append("\r\n");
                }
                byte[] bytes = answer.append("\r\n").toString().getBytes(StandardCharsets.US_ASCII);
                mSsdpAnswers.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
            } catch (SocketTimeoutException ignored) {
            } catch (SocketException e) {
                return;
            } catch (IOException ignored) {
            }
        }
    }
}
