package com.weldabex.cloudcheck.stubs.router;

import com.google.gson.JsonObject;
import com.weldabex.cloudcheck.stubs.agent.AgentStandIn;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for an ASUS router (a device), for runs and tests on this machine; not a real router.
 * <p>
 * Its admin web page, on 127.0.0.1 at a port of your choice, answers the raw HTTP requests of the
 * app's AsusWebConsole1 (older firmware: HTTP basic authentication whose realm is the model) or
 * AsusWebConsole2 (newer firmware: the login page names the model, login.cgi hands an asus_token
 * session cookie), as set by its firmware variant. It keeps a single admin session: while an admin
 * at another host is logged in (and active in the last 5 minutes), every page answers that the
 * other user must log out first. apply.cgi switches telnet on and the prebundled agent on or off
 * (nvram cloudcheck_agent, present only on firmwares that carry the agent); appGet.cgi reads nvram.
 * Each answer closes the connection.
 * <p>
 * Once telnet is switched on, a telnet service on 127.0.0.1:23 takes a login and a few shell
 * command lines (joined by ;, &amp;&amp; and ||): nvram get, echo, wget (really downloads), sh,
 * exit. Running an installer downloaded with wget, or switching the prebundled agent on, starts
 * the agent stand-in (stubs/agent) on the agent port, with the router's model and firmware and the
 * agent version the installer states (the prebundled one's: nvram cloudcheck_agent_version).
 * <p>
 * Standalone: {@code mvn -q -o exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.weldabex.cloudcheck.stubs.router.RouterStandIn
 * -Dexec.args="[webPort [variant [agentPort]]]"} (defaults 8080, 2, 45514); log in with admin/admin.
 */
public final class RouterStandIn {

    public static final int TELNET_PORT = 23;
    private static final long SESSION_IDLE_MS = 5 * 60 * 1000;
    private static final String AGENT_KEY = "cloudcheck_agent";
    private static final String OTHER_USER = "logout another user first";
    private static final Path AGENT_MODEL = Paths.get("stubs/hosts/data/agent-device.json");

    private final int mVariant;
    private final int mAgentPort;
    private final String mUser;
    private final String mPassword;
    private final ServerSocket mWeb;
    private ServerSocket mTelnet;
    private volatile boolean mRunning = true;
    private final Map<String, String> mNvram = new LinkedHashMap<>();
    private final Map<String, String> mFiles = new HashMap<>();
    private AgentStandIn mAgent;

    /** The single admin session: the host holding it, its cookie (variant 2) and last activity. */
    private String mSessionHost;
    private String mSessionToken;
    private long mSessionSeen;

    private RouterStandIn(int webPort, int variant, int agentPort, String user, String password,
            boolean prebundledAgent) throws IOException {
        mVariant = variant;
        mAgentPort = agentPort;
        mUser = user;
        mPassword = password;
        mNvram.put("productid", variant == 1 ? "RT-N66U" : "RT-AX88U");
        mNvram.put("firmver", "3.0.0.4");
        mNvram.put("buildno", variant == 1 ? "380_8591" : "388_24231");
        mNvram.put("wl_driver_ver", "17.10.157.2809");
        mNvram.put("telnetd_enable", "0");
        if (prebundledAgent) {
            mNvram.put(AGENT_KEY, "0");
            mNvram.put(AGENT_KEY + "_version", "2.2.0");
        }
        mWeb = new ServerSocket();
        mWeb.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), webPort));
        daemon(() -> serve(mWeb, this::web), "router-stand-in-web");
    }

    /**
     * Starts the stand-in's web page on 127.0.0.1:webPort (0 for a free port) with firmware
     * variant 1 or 2, admin credentials, and whether the firmware carries the prebundled agent.
     */
    public static RouterStandIn start(int webPort, int variant, int agentPort, String user,
            String password, boolean prebundledAgent) throws IOException {
        return new RouterStandIn(webPort, variant, agentPort, user, password, prebundledAgent);
    }

    public int getWebPort() {
        return mWeb.getLocalPort();
    }

    /** An admin at another host of the LAN logs in on the router's page, taking the session. */
    public synchronized void adminLoggedInFrom(String host) {
        mSessionHost = host;
        mSessionToken = UUID.randomUUID().toString().replace("-", "");
        mSessionSeen = System.currentTimeMillis();
    }

    /** An nvram value as the router's shell reads it (cloudcheck_agent: prebundled agent on, 1, or off, 0). */
    public synchronized String nvram(String key) {
        return mNvram.get(key);
    }

    public synchronized void stop() {
        mRunning = false;
        close(mWeb);
        close(mTelnet);
        if (mAgent != null) {
            mAgent.stop();
        }
    }

    public static void main(String[] args) throws Exception {
        RouterStandIn router = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Integer.parseInt(args[1]) : 2,
                args.length > 2 ? Integer.parseInt(args[2]) : 45514, "admin", "admin", true);
        System.out.println("Router stand-in: web page on http://127.0.0.1:" + router.getWebPort()
                + ", telnet on 127.0.0.1:" + TELNET_PORT + " once switched on; admin/admin");
        Thread.currentThread().join();
    }

    // Web page ///////////////////////////////////////////////////////////

    private void web(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        String head = readHead(in);
        String[] lines = head.split("\r\n");
        String[] requestLine = lines[0].split(" ");
        Map<String, String> headers = new HashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim().toLowerCase(), lines[i].substring(colon + 1).trim());
            }
        }
        byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
        for (int n = 0; n < body.length; ) {
            int read = in.read(body, n, body.length - n);
            if (read < 0) {
                break;
            }
            n += read;
        }
        String answer;
        synchronized (this) {
            answer = page(requestLine[0], requestLine.length > 1 ? requestLine[1] : "/", headers,
                    form(new String(body, StandardCharsets.UTF_8)),
                    socket.getInetAddress().getHostAddress());
        }
        OutputStream out = socket.getOutputStream();
        out.write(answer.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private String page(String method, String path, Map<String, String> headers,
            Map<String, String> form, String client) throws IOException {
        long now = System.currentTimeMillis();
        boolean otherAdmin = mSessionHost != null && !mSessionHost.equals(client)
                && now - mSessionSeen < SESSION_IDLE_MS;
        if (otherAdmin) {
            return answer("200 OK", "", "<script>alert('Please " + OTHER_USER + ".');</script>");
        }
        boolean authenticated;
        if (mVariant == 1) {
            String basic = headers.getOrDefault("authorization", "");
            authenticated = basic.startsWith("Basic ") && credentialsOk(basic.substring(6).trim());
        } else {
            if (path.equals("/Main_Login.asp")) {
                return answer("200 OK", "", "<html><div class=\"prod_madelName\">" + mNvram.get("productid")
                        + "</div><form action=\"login.cgi\" method=\"post\"></form></html>");
            }
            if (path.equals("/login.cgi") && method.equals("POST")) {
                if (!credentialsOk(form.getOrDefault("login_authorization", ""))) {
                    return answer("200 OK", "", "<script>top.location.href='/Main_Login.asp?error_status=3';</script>");
                }
                adminLoggedInFrom(client);
                return answer("200 OK", "Set-Cookie: asus_token=" + mSessionToken + "; HttpOnly;\r\n", "");
            }
            Matcher cookie = Pattern.compile("asus_token=([^;\\s]+)").matcher(headers.getOrDefault("cookie", ""));
            authenticated = cookie.find() && cookie.group(1).equals(mSessionToken);
            if (!authenticated && path.equals("/")) {
                return answer("302 Found", "Location: /Main_Login.asp\r\n", "");
            }
        }
        if (!authenticated) {
            return answer("401 Unauthorized", mVariant == 1
                    ? "WWW-Authenticate: Basic realm=\"" + mNvram.get("productid") + "\"\r\n" : "", "");
        }
        mSessionHost = client;
        mSessionSeen = now;
        if (path.equals("/") || path.equals("/index.asp")) {
            return answer("200 OK", "", "<html>" + mNvram.get("productid") + "</html>");
        }
        if (path.startsWith("/appGet.cgi?hook=nvram_get(")) {
            String key = path.substring(path.indexOf('(') + 1, path.lastIndexOf(')'));
            return answer("200 OK", "", "{\"" + key + "\":\"" + mNvram.getOrDefault(key, "") + "\"}");
        }
        if (path.equals("/apply.cgi") && method.equals("POST")) {
            if ("1".equals(form.get("telnetd_enable"))) {
                mNvram.put("telnetd_enable", "1");
                startTelnet();
            }
            String agent = form.get(AGENT_KEY);
            if (agent != null && mNvram.containsKey(AGENT_KEY)) {
                mNvram.put(AGENT_KEY, agent);
                if (agent.equals("1")) {
                    startAgent(mNvram.get(AGENT_KEY + "_version"));
                } else if (mAgent != null) {
                    mAgent.stop();
                    mAgent = null;
                }
            }
            return answer("200 OK", "", "<script>parent.showLoading(1);</script>");
        }
        return answer("404 Not Found", "", "");
    }

    private boolean credentialsOk(String base64) {
        try {
            return (mUser + ":" + mPassword).equals(new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String answer(String status, String headers, String body) {
        return "HTTP/1.0 " + status + "\r\nServer: httpd\r\n" + headers + "Content-Type: text/html\r\n"
                + "Content-Length: " + body.getBytes(StandardCharsets.UTF_8).length
                + "\r\nConnection: close\r\n\r\n" + body;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            head.write(b);
            if (b == '\n' && head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                break;
            }
        }
        return head.toString("ISO-8859-1");
    }

    // Telnet /////////////////////////////////////////////////////////////

    private void startTelnet() throws IOException {
        if (mTelnet == null || mTelnet.isClosed()) {
            mTelnet = new ServerSocket();
            mTelnet.setReuseAddress(true);
            mTelnet.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), TELNET_PORT));
            ServerSocket telnet = mTelnet;
            daemon(() -> serve(telnet, this::telnet), "router-stand-in-telnet");
        }
    }

    private void telnet(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        OutputStream out = socket.getOutputStream();
        String model = mNvram.get("productid");
        while (true) {
            write(out, model + " login: ");
            String user = in.readLine();
            write(out, "Password: ");
            String password = in.readLine();
            if (user == null || password == null) {
                return;
            }
            if (user.trim().equals(mUser) && password.trim().equals(mPassword)) {
                break;
            }
            write(out, "\r\nLogin incorrect\r\n");
        }
        String prompt = mUser + "@" + model + ":/tmp/home/root# ";
        write(out, prompt);
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            StringBuilder output = new StringBuilder();
            if (line.equals("exit")) {
                return;
            }
            synchronized (this) {
                run(line, output, new int[] {0});
            }
            write(out, output.toString().replace("\n", "\r\n") + prompt);
        }
    }

    /**
     * Runs a command line: commands joined by ';', '&&' and '||', left to right as sh does; rc[0]
     * holds the last exit status. False when the line ran exit.
     */
    private boolean run(String line, StringBuilder output, int[] rc) throws IOException {
        for (String sequence : line.split(";")) {
            Matcher part = Pattern.compile("(.*?)(&&|\\|\\||$)").matcher(sequence);
            String operator = null;
            while (part.find() && !(part.group(1).isEmpty() && part.group(2).isEmpty())) {
                if (operator == null || operator.equals("&&") == (rc[0] == 0)) {
                    List<String> words = words(part.group(1));
                    if (!words.isEmpty() && words.get(0).equals("exit")) {
                        rc[0] = words.size() > 1 ? Integer.parseInt(words.get(1)) : rc[0];
                        return false;
                    }
                    if (!words.isEmpty()) {
                        rc[0] = command(words, output, rc[0]);
                    }
                }
                operator = part.group(2);
            }
        }
        return true;
    }

    private int command(List<String> words, StringBuilder output, int lastRc) throws IOException {
        String name = words.get(0);
        String arg = words.size() > 1 ? words.get(1) : "";
        switch (name) {
            case "echo":
                output.append(String.join(" ", words.subList(1, words.size())).replace("$?", String.valueOf(lastRc))).append('\n');
                return 0;
            case "nvram":
                output.append(mNvram.getOrDefault(words.size() > 2 ? words.get(2) : "", "")).append('\n');
                return 0;
            case "wget":
                return wget(words, output);
            case "sh":
                return script(arg, output);
            default:
                if (mFiles.containsKey(name)) {
                    return script(name, output);
                }
                output.append("sh: ").append(name).append(": not found\n");
                return 127;
        }
    }

    /** Runs a script file; an installer fetched with wget then starts the agent. */
    private int script(String file, StringBuilder output) throws IOException {
        String content = mFiles.get(file);
        if (content == null) {
            output.append("sh: can't open '").append(file).append("'\n");
            return 2;
        }
        int[] rc = {0};
        for (String line : content.split("\n")) {
            if (!line.trim().startsWith("#") && !run(line.trim(), output, rc)) {
                return rc[0];
            }
        }
        if (mFiles.containsKey("wget:" + file)) {
            Matcher version = Pattern.compile("agent (\\d[\\d.]*)").matcher(content);
            startAgent(version.find() ? version.group(1) : null);
        }
        return rc[0];
    }

    private int wget(List<String> words, StringBuilder output) {
        String target = null;
        String url = null;
        for (int i = 1; i < words.size(); i++) {
            if (words.get(i).equals("-O") && i + 1 < words.size()) {
                target = words.get(++i);
            } else if (!words.get(i).startsWith("-")) {
                url = words.get(i);
            }
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != 200) {
                output.append("wget: server returned error: HTTP/1.1 ").append(connection.getResponseCode()).append('\n');
                return 1;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                mFiles.put(target, body.toString("UTF-8"));
                mFiles.put("wget:" + target, url);
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            output.append("wget: can't connect to remote host\n");
            return 1;
        }
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        Matcher m = Pattern.compile("'([^']*)'|\"([^\"]*)\"|(\\S+)").matcher(text.trim());
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
        }
        return words;
    }

    /** Starts the router's agent: its model and firmware are the router's, its version the one given (if any). */
    private void startAgent(String version) throws IOException {
        if (mAgent == null) {
            JsonObject router = new JsonObject();
            router.addProperty("model", mNvram.get("productid"));
            router.addProperty("firmwareVersion", mNvram.get("firmver") + "." + mNvram.get("buildno"));
            if (version != null) {
                router.addProperty("agentVersion", version);
            }
            mAgent = AgentStandIn.start(InetAddress.getLoopbackAddress(), mAgentPort, AGENT_MODEL, 0, router);
        }
    }

    // Plumbing ///////////////////////////////////////////////////////////

    private interface Handler {
        void handle(Socket socket) throws IOException;
    }

    private void serve(ServerSocket server, Handler handler) {
        while (mRunning && !server.isClosed()) {
            try {
                Socket socket = server.accept();
                daemon(() -> {
                    try (Socket s = socket) {
                        s.setSoTimeout(30000);
                        handler.handle(s);
                    } catch (IOException | RuntimeException ignored) {
                        // the client went away
                    }
                }, "router-stand-in-client");
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static void close(ServerSocket server) {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
    }

    private static void daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        thread.start();
    }
}
