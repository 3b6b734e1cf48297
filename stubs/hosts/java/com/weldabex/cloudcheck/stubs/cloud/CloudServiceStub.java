/*
 * STAND-IN for the cloud service (the REST service the app reaches through smartifi/server/**).
 * Not the real service: a small HTTP server on 127.0.0.1 that does the work behind each path of
 * ServicesAPI from the client's requests: application and user tokens that expire, accounts (sign-up,
 * verification and recovery e-mails are recorded, never sent), password change, language and e-mail
 * preferences, consents, submitted and queued logs (kept), server info, log level, the offer (answered
 * as for an account that has not paid: not enabled), the resource bundle, max agent version and agent
 * installer URL (the installer itself is served there), equipment details by device type, the data an
 * agent reports as it connects (POST agent/report), and from it the device's Wi-Fi result,
 * recommendations (a few plain rules on the reported figures) and internet connection, connection
 * ids, hot-spot scans and connection feedback. Its data: stubs/hosts/data/cloud/.
 * Run: mvn -q -o exec:java -Dexec.classpathScope=test
 *        -Dexec.mainClass=com.weldabex.cloudcheck.stubs.cloud.CloudServiceStub -Dexec.args="8090"
 */
package com.weldabex.cloudcheck.stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class CloudServiceStub {

    public static final int OK = 1000;
    private static final String API = "api/v2/";
    private static final String INSTALLER = "downloads/agent/install.sh";
    private static final String SEVERITIES = "UNKNOWN INFO WARN ACTION";
    private static final int WEAK_SIGNAL_DBM = -67, CROWDED_BAND_STATIONS = 8;

    /** A recorded e-mail: it is kept here and printed, never sent. */
    public static class Mail {
        public final String to, subject, body;
        Mail(String to, String subject, String body) { this.to = to; this.subject = subject; this.body = body; }
        @Override public String toString() { return "To: " + to + " | " + subject + " | " + body; }
    }

    /** A submitted log, as the client sent it. */
    public static class Log {
        public final boolean queued; public final String user, parameters, text;
        Log(boolean queued, String user, String parameters, String text) {
            this.queued = queued; this.user = user; this.parameters = parameters; this.text = text;
        }
    }

    private static class Account {
        String name, email, password, language = "en", verifyCode;
        boolean verified, weeklyEmail, paid;
        int failedLogins;
    }

    private static class TokenRec {
        final String user; final long expiresAt;
        TokenRec(String user, long expiresAt) { this.user = user; this.expiresAt = expiresAt; }
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, Properties> strings = new HashMap<>();
    private final long tokenTtlMs;
    private final Path dataDir;
    private int port;
    private HttpServer server;

    private final Map<String, TokenRec> tokens = new HashMap<>();
    /** By e-mail address, in any case (the app lower-cases it at sign-up, not everywhere). */
    private final Map<String, Account> accounts = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, JsonObject> provisioning = new HashMap<>();
    /** The last report of each device's agent, by device id. */
    private final Map<String, JsonObject> reports = new HashMap<>();
    private final Map<String, List<JsonElement>> connections = new LinkedHashMap<>();
    private final Map<String, List<JsonElement>> feedback = new HashMap<>();
    public final List<Mail> mails = Collections.synchronizedList(new ArrayList<>());
    public final List<Log> logs = Collections.synchronizedList(new ArrayList<>());
    /** Speed tests: the test servers' list and the rating of results. */
    public final SpeedTests speedTests;

    /**
     * @param port       port on 127.0.0.1, 0 for any free one
     * @param dataDir    folder with service.json and resources_<language>.properties (en at least)
     * @param tokenTtlMs lifetime of every token issued
     */
    public CloudServiceStub(int port, Path dataDir, long tokenTtlMs) throws IOException {
        this.port = port;
        this.tokenTtlMs = tokenTtlMs;
        this.dataDir = dataDir;
        try (Reader r = Files.newBufferedReader(dataDir.resolve("service.json"))) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        try (java.util.stream.Stream<Path> files = Files.list(dataDir)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                String name = f.getFileName().toString();
                if (name.startsWith("resources_") && name.endsWith(".properties")) {
                    Properties p = new Properties();
                    try (Reader r = Files.newBufferedReader(f)) {
                        p.load(r);
                    }
                    strings.put(name.substring(10, name.length() - 11), p);
                }
            }
        }
        speedTests = new SpeedTests(dataDir);
    }

    public static Path defaultDataDir() {
        return Paths.get(System.getProperty("cloud.stub.data", "stubs/hosts/data/cloud"));
    }

    /** Starts (or starts again, keeping all state) on the same port. */
    public synchronized CloudServiceStub start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        return this;
    }

    /** Stops answering; accounts, tokens and logs are kept for a later start(). */
    public void stop() {
        HttpServer running;
        synchronized (this) { running = server; server = null; }
        if (running != null) running.stop(0);   // outside the lock: a request in progress may need it to end
    }

    public String baseUrl() { return "http://127.0.0.1:" + port + "/"; }

    /** Forgets every token issued so far, as when the service is redeployed. */
    public synchronized void revokeTokens() { tokens.clear(); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        long ttl = args.length > 1 ? Long.parseLong(args[1]) * 1000 : 3600_000;
        CloudServiceStub s = new CloudServiceStub(port, defaultDataDir(), ttl).start();
        System.out.println("Cloud service stand-in on " + s.baseUrl());
    }

    // ---------------------------------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        int at = path.indexOf(API);
        if (path.endsWith(INSTALLER)) {          // the agent installer at the URL GetWifiWrapper answers
            byte[] script = Files.readAllBytes(dataDir.resolve("agent-install.sh"));
            ex.sendResponseHeaders(200, script.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(script); }
            return;
        }
        Object[] answer;
        try {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            JsonObject in = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
            synchronized (this) {
                answer = at < 0 ? new Object[]{404, null}
                        : route(ex.getRequestMethod(), path.substring(at + API.length()).split("/"), in, ex);
            }
        } catch (RuntimeException e) {
            answer = new Object[]{400, null};
        }
        int status = (Integer) answer[0];
        byte[] out = answer[1] == null ? new byte[0] : answer[1].toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private Object[] route(String verb, String[] p, JsonObject in, HttpExchange ex) {
        String op = verb + " " + p[0] + (p.length > 1 ? "/" + p[1] : "");
        String arg = p.length > 2 ? decode(p[2]) : null;
        // Tokens are the only answers that do not need a token already issued.
        if (op.equals("POST oauth/token") && arg != null && arg.equals("application")) {
            return new Object[]{200, issue(null)};
        }
        if (op.equals("GET environment/url")) {
            return envelope(OK, object("url", baseUrl()));
        }
        String bearer = bearer(ex);
        TokenRec tok = bearer == null ? null : tokens.get(bearer);
        if (op.equals("POST oauth/token") && tok != null) {   // a login may present an expired token
            return new Object[]{200, "user".equals(arg) ? login(in) : error("Other")};
        }
        if (p[0].equals("account") && p.length > 1 && p[1].equals("verify")) {   // the link in the e-mail
            return verify(arg);
        }
        if (op.equals("POST agent/report")) {      // an agent connecting reports its device's data
            in.addProperty("reportedAt", System.currentTimeMillis());
            reports.put(str(in, "deviceId"), in);
            return envelope(OK, null);
        }
        if (tok == null || tok.expiresAt < System.currentTimeMillis()) {
            return new Object[]{401, null};
        }
        Account me = tok.user == null ? null : accounts.get(tok.user);
        String wifiId = ex.getRequestHeaders().getFirst("wifi_device_id");
        switch (op) {
            case "POST account": return envelope(signUp(in), null);
            case "POST account/verification": return resendVerification(in);
            case "POST account/recovery": return recovery(in);
            case "POST logs": return submitLog(false, me, in);
            case "POST logs/queued": return submitLog(true, me, in);
            case "GET server/info": return envelope(OK, data.get("serverInfo"));
            case "GET server/loadbalancer": return envelope(OK, data.get("loadBalancer"));
            case "GET server/loglevel": return envelope(OK, items(data.get("logLevel").getAsString()));
            case "GET agent/version": return envelope(OK, items(data.get("maxAgentVersion").getAsString()));
            case "GET agent/installer": return envelope(OK, object("url", baseUrl() + INSTALLER));
            case "GET resources/bundle": return bundle(arg);
            case "GET wifi/provisioning": return envelope(OK, provisioning(me, arg));
            case "GET wifi/result": return byDevice(arg, this::wifiResult);
            case "GET wifi/recommendations": return byDevice(arg, this::recommendations);
            case "GET wifi/connection": return byDevice(arg, report -> object("ispName", str(report.getAsJsonObject("wan"), "ispName")));
            case "GET wifi/equipment": return equipment(arg);
            case "POST diagnostics/connection": return createConnection(in);
            case "POST diagnostics/wifi": return scan(p.length > 3 ? decode(p[3]) : null, in);
            case "POST diagnostics/feedback": return addFeedback(arg, in);
            case "GET diagnostics/speedtest": return envelope(OK, speedTests.newTest());
            case "POST diagnostics/speedtest": return envelope(OK, speedTests.rate(arg, in));
            default: break;
        }
        if (me == null) {
            return new Object[]{401, null};          // what follows needs a signed-in user
        }
        switch (op) {
            case "GET account/me": return envelope(OK, account(me));
            case "PUT account/password": return changePassword(me, in);
            case "GET account/language": return envelope(OK, items(me.language));
            case "PUT account/language": me.language = value(in); return envelope(OK, null);
            case "GET account/email": return envelope(OK, items(String.valueOf(me.weeklyEmail)));
            case "PUT account/email": me.weeklyEmail = Boolean.parseBoolean(value(in)); return envelope(OK, null);
            case "GET offer/available": return envelope(OK, offer(me));
            case "POST wifi/provisioning": return consent(me, arg, "dataCollection", in);
            case "POST wifi/consent": return consent(me, arg, "equipmentAccess", in);
            case "PUT wifi/credentials": return credentials(me, arg, in);
            default: return new Object[]{404, null};
        }
    }

    // ------------------------------------------------------------------------------------ tokens

    private JsonObject issue(String user) {
        String access = UUID.randomUUID().toString();
        tokens.put(access, new TokenRec(user, System.currentTimeMillis() + tokenTtlMs));
        JsonObject t = new JsonObject();
        t.addProperty("access_token", access);
        t.addProperty("token_type", "Bearer");
        t.addProperty("expires_in", tokenTtlMs / 1000);
        return t;
    }

    private static JsonObject error(String error) {
        return object("error", error);
    }

    private JsonObject login(JsonObject in) {
        Account a = accounts.get(str(in, "username"));
        if (a == null) return error("InvalidCredentials");
        if (a.failedLogins >= 5) return error("UserAccountIsLocked");
        if (!a.password.equals(str(in, "password"))) {
            a.failedLogins++;
            return error(a.failedLogins >= 5 ? "UserAccountIsLocked" : "InvalidCredentials");
        }
        a.failedLogins = 0;
        return issue(a.email);
    }

    private static String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null) return null;
        String[] parts = h.trim().split(" ");
        return parts[parts.length - 1];
    }

    // ----------------------------------------------------------------------------------- account

    private int signUp(JsonObject in) {
        String email = str(in, "email"), password = str(in, "password");
        if (email == null || !email.contains("@")) return 1127;
        if (accounts.containsKey(email)) return 1100;
        for (JsonElement d : data.getAsJsonArray("blockedDomains")) {
            if (email.endsWith("@" + d.getAsString())) return 1126;
        }
        if (!policyOk(password)) return 1127;
        Account a = new Account();
        a.email = email; a.name = str(in, "name"); a.password = password;
        if (str(in, "language") != null) a.language = str(in, "language");
        a.verifyCode = UUID.randomUUID().toString();
        accounts.put(email, a);
        mailVerification(a);
        return OK;
    }

    private static boolean policyOk(String password) {
        return password != null && password.length() >= 8 && password.matches(".*\\d.*") && password.matches(".*[A-Za-z].*");
    }

    private void mailVerification(Account a) {
        record(a.email, "Verify your account", "Open " + baseUrl() + API + "account/verify/" + a.verifyCode);
    }

    private void record(String to, String subject, String body) {
        Mail m = new Mail(to, subject, body);
        mails.add(m);
        System.out.println("[cloud stand-in] e-mail recorded, not sent: " + m);
    }

    private Object[] verify(String code) {
        for (Account a : accounts.values()) {
            if (code != null && code.equals(a.verifyCode)) {
                a.verified = true;
                return envelope(OK, null);
            }
        }
        return envelope(1103, null);
    }

    private Object[] resendVerification(JsonObject in) {
        Account a = accounts.get(str(in, "email"));
        if (a == null) return envelope(1103, null);
        if (a.verified) return envelope(1101, null);
        mailVerification(a);
        return envelope(OK, null);
    }

    private Object[] recovery(JsonObject in) {
        Account a = accounts.get(str(in, "email"));
        if (a == null) return envelope(1103, null);
        if (!a.verified) return envelope(1109, null);
        a.password = UUID.randomUUID().toString().substring(0, 8) + "7a";
        record(a.email, "Your new password", "Sign in with " + a.password + " and change it in Settings.");
        return envelope(OK, null);
    }

    private Object[] changePassword(Account me, JsonObject in) {
        String pwd = value(in);
        if (me.password.equals(pwd)) return envelope(1113, null);
        if (!policyOk(pwd)) return envelope(1127, null);
        me.password = pwd;
        return envelope(OK, null);
    }

    private JsonObject account(Account a) {
        JsonObject o = object("name", a.name);
        o.addProperty("email", a.email);
        o.addProperty("verified", a.verified);
        return o;
    }

    private JsonObject offer(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("available", a.paid);
        o.addProperty("enabled", a.paid);
        o.addProperty("trial", false);
        o.addProperty("canBeAccepted", a.paid);
        return o;
    }

    // ------------------------------------------------------------------------------ consents, wifi

    /**
     * A Wi-Fi device's consents; those given before its agent is known (no device id) are the
     * account's own until the account comes with its device id: they then become that device's,
     * whose record the account reads from then on, with or without the id.
     */
    private JsonObject provisioning(Account me, String wifiDeviceId) {
        JsonObject p = provisioning.computeIfAbsent(wifiDeviceId != null || me == null ? wifiDeviceId : "account " + me.email, k -> {
            JsonObject o = new JsonObject();
            o.addProperty("wifiDeviceId", wifiDeviceId);
            o.addProperty("dataCollection", false);
            o.addProperty("equipmentAccess", false);
            return o;
        });
        JsonObject given = me == null || wifiDeviceId == null ? null : provisioning.put("account " + me.email, p);
        if (given != null && given.get("wifiDeviceId").isJsonNull()) {
            given.entrySet().stream().filter(e -> !e.getKey().equals("wifiDeviceId") && !e.getValue().toString().equals("false"))
                    .forEach(e -> p.add(e.getKey(), e.getValue()));
        }
        return p;
    }

    private Object[] consent(Account me, String wifiDeviceId, String which, JsonObject in) {
        JsonObject p = provisioning(me, wifiDeviceId);
        p.addProperty(which, !in.has("allowed") || in.get("allowed").getAsBoolean());
        p.addProperty(which + "UserId", me.email);
        if (in.has("routerType")) p.addProperty("routerType", str(in, "routerType"));
        return envelope(OK, p);
    }

    private Object[] credentials(Account me, String wifiDeviceId, JsonObject in) {
        JsonObject p = provisioning(me, wifiDeviceId);
        if (!p.get("equipmentAccess").getAsBoolean()) return envelope(1040, null);
        p.addProperty("adminUsername", str(in, "username"));
        p.addProperty("adminPassword", str(in, "password"));
        return envelope(OK, null);
    }

    private Object[] equipment(String deviceType) {
        JsonObject all = data.getAsJsonObject("equipmentDetails");
        if (deviceType == null || !all.has(deviceType)) {
            JsonObject unknown = object("deviceType", deviceType);
            unknown.addProperty("weldabexSupported", false);
            return envelope(OK, unknown);
        }
        return envelope(OK, all.get(deviceType));
    }

    /** A Wi-Fi device's answer computed from its agent's last report; 1010 for a device never reported. */
    private Object[] byDevice(String wifiDeviceId, java.util.function.Function<JsonObject, JsonObject> answer) {
        JsonObject report = wifiDeviceId == null ? null : reports.get(wifiDeviceId);
        return report == null ? envelope(1010, null) : envelope(OK, answer.apply(report));
    }

    /**
     * The device, its line (the WAN gateway), its last WAN download, each station's throughput on its
     * band, and each station's advices by band (band, then MAC address) with their severity (by MAC
     * address): a station with a weak signal gets a WARN advice on its band, others none.
     */
    private JsonObject wifiResult(JsonObject report) {
        JsonObject wan = report.getAsJsonObject("wan");
        JsonObject o = object("deviceId", str(report, "deviceId"));
        o.addProperty("model", str(report, "model"));
        o.addProperty("lineId", str(wan, "gatewayIp"));
        o.add("latestDownloadSpeed", wan.get("lastDownloadKbps"));
        o.addProperty("latestDownloadTimeStamp", report.get("reportedAt").getAsLong() - wan.get("lastDownloadAgeSeconds").getAsLong() * 1000);
        JsonArray stations = new JsonArray();
        JsonObject advices = new JsonObject(), severities = new JsonObject();
        for (JsonElement e : report.getAsJsonArray("stations")) {
            JsonObject s = e.getAsJsonObject(), station = object("macAddress", str(s, "mac")), speed = new JsonObject();
            station.addProperty("name", str(s, "name"));
            station.addProperty("type", str(s, "type"));
            station.addProperty("vendorName", str(s, "vendor"));
            speed.add(str(s, "band"), s.get("tputKbps"));
            station.add("averageSpeed", speed);
            stations.add(station);
            if (s.get("rssi").getAsInt() < WEAK_SIGNAL_DBM) {
                if (!advices.has(str(s, "band"))) advices.add(str(s, "band"), new JsonObject());
                JsonArray mine = new JsonArray();
                mine.add(weakSignal(s));
                advices.getAsJsonObject(str(s, "band")).add(str(s, "mac"), mine);
                severities.addProperty(str(s, "mac"), "WARN");
            }
        }
        o.add("stations", stations);
        o.add("stationRecommendations", advices);
        o.add("aggregatedStationsSeverity", severities);
        return o;
    }

    /**
     * Advices with their severities: per band, a station with a weak signal (WARN) and a crowded
     * band (INFO); overall, the share of stations with a weak signal (WARN from half of them, else INFO).
     */
    private JsonObject recommendations(JsonObject report) {
        JsonObject o = new JsonObject(), advices = new JsonObject(), severities = new JsonObject();
        JsonArray stations = report.getAsJsonArray("stations");
        int weak = 0;
        for (JsonElement e : report.getAsJsonArray("interfaces")) {
            String band = str(e.getAsJsonObject(), "band"), bandName = strings.get("en").getProperty("label_" + band, band);
            int count = 0;
            for (JsonElement s : stations) {
                JsonObject station = s.getAsJsonObject();
                if (!band.equals(str(station, "band"))) continue;
                count++;
                if (station.get("rssi").getAsInt() < WEAK_SIGNAL_DBM) {
                    weak++;
                    advise(advices, severities, band, "WARN", weakSignal(station));
                }
            }
            if (count > CROWDED_BAND_STATIONS) {
                advise(advices, severities, band, "INFO", bandName + " carries " + count + " stations: move some to another band.");
            }
        }
        if (weak > 0) {
            JsonArray overall = new JsonArray();
            overall.add(str(report, "model") + ": " + weak + " of " + stations.size() + " stations get a weak signal; an access point nearer them would cover them.");
            o.add("overallRecommendations", overall);
            o.addProperty("overallSeverity", weak * 2 >= stations.size() ? "WARN" : "INFO");
        }
        o.add("interfaceRecommendations", advices);
        o.add("interfacesSeverity", severities);
        o.add("downloadResults", report.getAsJsonObject("wan").get("lastDownloadKbps"));
        return o;
    }

    /** The advice to a station with a weak signal, in the Wi-Fi result and in the advices alike. */
    private static String weakSignal(JsonObject station) {
        return str(station, "name") + " gets a weak signal (" + station.get("rssi") + " dBm): move it closer to the router.";
    }

    /** Adds an advice about an interface (a band), its severity the highest of its advices'. */
    private static void advise(JsonObject advices, JsonObject severities, String about, String severity, String advice) {
        if (!advices.has(about)) advices.add(about, new JsonArray());
        advices.getAsJsonArray(about).add(advice);
        if (!severities.has(about) || SEVERITIES.indexOf(severity) > SEVERITIES.indexOf(str(severities, about))) {
            severities.addProperty(about, severity);
        }
    }

    private Object[] createConnection(JsonObject in) {
        String id = UUID.randomUUID().toString();
        connections.put(id, new ArrayList<>());
        return envelope(OK, object("connectionId", id));
    }

    private Object[] scan(String connectionId, JsonObject in) {
        List<JsonElement> scans = connections.get(connectionId);
        if (scans == null) return envelope(1011, null);
        scans.add(in);
        return envelope(OK, null);
    }

    private Object[] addFeedback(String connectionId, JsonObject in) {
        if (!connections.containsKey(connectionId)) return envelope(1011, null);
        feedback.computeIfAbsent(connectionId, k -> new ArrayList<>()).add(in);
        return envelope(OK, null);
    }

    /** Connection feedback received for a connection id (empty if none). */
    public synchronized List<JsonElement> feedback(String connectionId) {
        return new ArrayList<>(feedback.getOrDefault(connectionId, Collections.emptyList()));
    }

    /** Hot-spot scans received for a connection id (empty if none). */
    public synchronized List<JsonElement> scans(String connectionId) {
        return new ArrayList<>(connections.getOrDefault(connectionId, Collections.emptyList()));
    }

    // ------------------------------------------------------------------------------- logs, strings

    private Object[] submitLog(boolean queued, Account me, JsonObject in) {
        String text = str(in, "log");
        if (text == null) return envelope(1020, null);
        logs.add(new Log(queued, me == null ? null : me.email, str(in, "additionalParameters"), text));
        return envelope(OK, null);
    }

    private Object[] bundle(String language) {
        // A language without texts here is answered with the default language's (English) texts.
        String held = strings.containsKey(language) ? language : "en";
        JsonObject messages = new JsonObject();
        for (String k : strings.get(held).stringPropertyNames()) messages.addProperty(k, strings.get(held).getProperty(k));
        JsonObject o = object("language", held);
        o.addProperty("version", data.get("resourcesVersion").getAsString());
        o.add("messages", messages);
        return envelope(OK, o);
    }

    // ------------------------------------------------------------------------------------ helpers

    private Object[] envelope(int code, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", code == OK ? "OK" : "Error " + code);
        if (payload != null) o.add("data", payload);
        return new Object[]{200, o};
    }

    private static JsonObject items(String value) {
        JsonObject item = object("value", value);
        JsonArray arr = new JsonArray();
        arr.add(item);
        JsonObject o = new JsonObject();
        o.add("preferenceItems", arr);
        return o;
    }

    private static JsonObject object(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static String value(JsonObject in) { return str(in, "value"); }

    private static String str(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : null;
    }

    private static String decode(String s) {
        return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
