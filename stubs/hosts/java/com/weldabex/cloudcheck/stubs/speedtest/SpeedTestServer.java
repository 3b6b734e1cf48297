package com.weldabex.cloudcheck.stubs.speedtest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stand-in for the speed-test servers the broadband test talks to (DownloadDiagnostic,
 * MultisessionUploadTester): a small HTTP server on 127.0.0.1. Any path is a test server.
 * <ul>
 * <li>GET path?l=ms: streams random bytes for l milliseconds (4000 when absent); with &kbps=n, at
 * n kilobits a second (a link that slow).</li>
 * <li>POST path?rnd=id (chunked): counts the bytes received and when the first and last arrived.</li>
 * <li>GET path/result?rnd=id: the upload measured for that id, as
 * {"bytes":n,"durationMs":ms}; 404 when no upload came.</li>
 * <li>HEAD: 200, for reachability checks.</li>
 * </ul>
 * Every request's method and path is kept in {@link #requests()}.
 * Standalone: {@code mvn -q -o exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.weldabex.cloudcheck.stubs.speedtest.SpeedTestServer -Dexec.args=8090}
 */
public class SpeedTestServer {
    private static final int MAX_STREAM_MS = 30000;

    private final HttpServer server;
    private final Map<String, long[]> uploads = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final byte[] chunk = new byte[16384];

    public SpeedTestServer(int port) throws IOException {
        new Random().nextBytes(chunk);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
    }

    public SpeedTestServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Base URL of this server, e.g. http://127.0.0.1:8090/
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * "METHOD /path" of every request received, in order.
     */
    public List<String> requests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(method + " " + path);
        try {
            if ("HEAD".equals(method)) {
                exchange.sendResponseHeaders(200, -1);
            } else if ("POST".equals(method)) {
                receiveUpload(exchange, param(query, "rnd"));
            } else if (path.endsWith("/result")) {
                sendUploadResult(exchange, param(query, "rnd"));
            } else {
                String length = param(query, "l");
                String kbps = param(query, "kbps");
                streamDownload(exchange, length == null ? 4000 : Math.min(Long.parseLong(length), MAX_STREAM_MS),
                        kbps == null ? 0 : Long.parseLong(kbps));
            }
        } catch (IOException | RuntimeException e) {
            // the client went away (e.g. its watchdog closed the download): nothing more to send
        } finally {
            exchange.close();
        }
    }

    private void streamDownload(HttpExchange exchange, long durationMs, long kbps) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, 0);
        long start = System.currentTimeMillis();
        long end = start + durationMs;
        long sent = 0;
        try (OutputStream out = exchange.getResponseBody()) {
            while (System.currentTimeMillis() < end) {
                out.write(chunk);
                sent += chunk.length;
                // at a given rate, the next chunk waits until the bytes sent so far are due
                long wait = kbps > 0 ? start + sent * 8 / kbps - System.currentTimeMillis() : 0;
                if (wait > 0) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    private void receiveUpload(HttpExchange exchange, String id) throws IOException {
        byte[] buffer = new byte[16384];
        long bytes = 0;
        long first = 0;
        long last = 0;
        try (InputStream in = exchange.getRequestBody()) {
            int count;
            while ((count = in.read(buffer)) >= 0) {
                long now = System.currentTimeMillis();
                if (bytes == 0) {
                    first = now;
                }
                bytes += count;
                last = now;
                uploads.put(String.valueOf(id), new long[]{bytes, last - first});
            }
        }
        exchange.sendResponseHeaders(200, -1);
    }

    private void sendUploadResult(HttpExchange exchange, String id) throws IOException {
        long[] upload = uploads.get(String.valueOf(id));
        if (upload == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = ("{\"bytes\":" + upload[0] + ",\"durationMs\":" + upload[1] + "}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        SpeedTestServer server = new SpeedTestServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090).start();
        System.out.println("Speed-test server stand-in on " + server.baseUrl());
    }
}
