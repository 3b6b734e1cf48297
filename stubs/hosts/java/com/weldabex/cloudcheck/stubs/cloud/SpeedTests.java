/*
 * STAND-IN for the cloud service's speed-test part (used by CloudServiceStub): the list of test
 * servers, and the rating of a test's results. The servers come from
 * stubs/hosts/data/cloud/speedtest.json, whose "{speedtest}" is the speed-test server stand-in's
 * base URL (system property speedtest.stub.url, default http://127.0.0.1:8091/, or
 * setServerUrl). A rating is GOOD, AVERAGE or POOR by the data file's thresholds (NA without a
 * speed); the overall one is the worse of broadband and Wi-Fi.
 */
package com.weldabex.cloudcheck.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

public class SpeedTests {
    private static final String[] HEALTH = {"POOR", "AVERAGE", "GOOD"};

    private final JsonObject data;
    private String serverUrl = System.getProperty("speedtest.stub.url", "http://127.0.0.1:8091/");

    SpeedTests(Path dataDir) throws IOException {
        try (Reader r = Files.newBufferedReader(dataDir.resolve("speedtest.json"))) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** Where the speed-test server stand-in answers, e.g. http://127.0.0.1:8091/ */
    public synchronized void setServerUrl(String url) {
        serverUrl = url;
    }

    /** For a new test: the ISP's name and the servers, nearest first. */
    synchronized JsonObject newTest() {
        JsonArray servers = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("servers")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("url", s.get("url").getAsString().replace("{speedtest}", serverUrl));
            servers.add(s);
        }
        JsonObject test = new JsonObject();
        test.addProperty("ispName", data.get("ispName").getAsString());
        test.add("servers", servers);
        return test;
    }

    /** Rates the results posted for a test: {testId, healthCode, wifi: {healthCode, vendor}}. */
    JsonObject rate(String testId, JsonObject in) {
        int broadband = level(Math.min(number(in, "downloadSpeed"), number(in, "uploadSpeed") * 10));
        int wifi = level(number(in, "wifiSpeed"));
        JsonObject wifiResult = new JsonObject();
        wifiResult.addProperty("healthCode", wifi < 0 ? "NA" : HEALTH[wifi]);
        String bssid = in.has("bssid") ? in.get("bssid").getAsString().toLowerCase() : "";
        JsonObject vendors = data.getAsJsonObject("vendors");
        String oui = bssid.length() >= 8 ? bssid.substring(0, 8) : "";
        wifiResult.addProperty("vendor", vendors.has(oui) ? vendors.get(oui).getAsString() : "UNKNOWN");
        JsonObject rating = new JsonObject();
        rating.addProperty("testId", testId);
        int overall = wifi < 0 ? broadband : Math.min(broadband, wifi);
        rating.addProperty("healthCode", overall < 0 ? "NA" : HEALTH[overall]);
        rating.add("wifi", wifiResult);
        return rating;
    }

    private int level(double mbps) {
        if (mbps <= 0) return -1;
        if (mbps >= data.get("goodMbps").getAsDouble()) return 2;
        return mbps >= data.get("averageMbps").getAsDouble() ? 1 : 0;
    }

    private static double number(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsDouble() : 0;
    }
}
