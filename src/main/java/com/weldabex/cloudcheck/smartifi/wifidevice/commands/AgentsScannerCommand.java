/*
 * Discovers CloudCheck agents on the local Wi-Fi network by sending SSDP M-SEARCH queries and
 * listening for replies for five seconds. For each reply whose SERVER header mentions
 * cloudcheck_agent, it adds one SSDPInfo per header whose name contains "bssid".
 * executeStepInBackground runs the scan as a single background step with nullOnFailure set and
 * wraps the list in an AgentsScannerResponse. The public no-argument getHostsAndSSIDs lets other
 * commands run the same scan and get a partial list back on socket errors. A Wi-Fi multicast lock
 * is held for the whole scan and released, together with the socket, in a finally block.
 */
package com.weldabex.cloudcheck.smartifi.wifidevice.commands;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.AsyncCommand;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.AgentsScannerResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.AgentsScannerResult;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.SSDPInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgentsScannerCommand extends AsyncCommand<AgentsScannerResponse> {

    private static String TAG = "AgentsScannerCommand";
    /**
     * Total length in milliseconds of the receive loop, 5000 ms, during which queries are resent
     * and replies collected.
     */
    private static final int SSDP_DISCOVERY_TIMEOUT = 5 * 1000;

    @Override
    public void prepareExecution() {

    }

    @Override
    public void executeStepInBackground(int step) {
        BaseCloudcheckLogger.debug("++ AgentsScannerCommand Step " + step);
        // A fresh response is made per step: code 1 when a list came back, even an empty one, and
        // code 0 when the scan gave null because there was no Wi-Fi service or a lookup or socket
        // error.
        mExtraData = new AgentsScannerResponse();

        try {
            // Passing true makes lookup and socket errors come back as null, so they end in code 0
            // here rather than in a partial list.
            ArrayList<SSDPInfo> result = getHostsAndSSIDs(true);
            if (result != null) {
                mExtraData.setData(new AgentsScannerResult(result));
                mExtraData.setCode(1);
            } else {
                mExtraData.setCode(0);
                BaseCloudcheckLogger.debug("Agents scanned successfully");
            }
            mState = ActionController.State.STATE_DONE;
        } catch (Throwable e) {
            BaseCloudcheckLogger.error("Agent scan failed | " + e.getMessage());
            mExtraData.setCode(0);
            mState = ActionController.State.STATE_ERROR;
        }

        BaseCloudcheckLogger.debug("-- AgentsScannerCommand Step " + step);
    }

    @Override
    protected MonitoredAction getAction() {
        return MonitoredAction.ACTION_AGENTS_SCANNER;
    }

    @Override
    public int getStepsToExecute() {
        return 1;
    }

    /**
     * Entry point for other commands; on lookup or socket errors it returns whatever entries were
     * collected before the failure instead of null.
     */
    public static ArrayList<SSDPInfo> getHostsAndSSIDs() {
        return getHostsAndSSIDs(false);
    }

    /**
     * Sends SSDP M-SEARCH queries and collects the BSSIDs announced by CloudCheck agents. A failed
     * discovery gives null when nullOnFailure is set, else the entries collected so far.
     */
    private static ArrayList<SSDPInfo> getHostsAndSSIDs(boolean nullOnFailure) {
        ArrayList<SSDPInfo> ssdpInfos = new ArrayList<SSDPInfo>();
        WifiManager wifi = (WifiManager) Cloudcheck.APPLICATION.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Without the Wi-Fi service no multicast lock can be taken, so null is returned whatever
        // nullOnFailure says.
        if (wifi == null) {
            return null;
        }
        // Android filters incoming multicast packets unless a multicast lock is held; the finally
        // block releases it on every path after this point.
        WifiManager.MulticastLock lock = wifi.createMulticastLock("The Lock");
        lock.acquire();
        DatagramSocket ssdpSocket = null;
        try {
            // A run on this machine points the search at the agent stand-in with the system
            // property cloudcheck.ssdp.target, e.g. 127.0.0.1:19000.
            String target = System.getProperty("cloudcheck.ssdp.target", "239.255.255.250:1900");
            InetAddress ssdpMulticastAddr = InetAddress.getByName(target.substring(0, target.lastIndexOf(':')));
            String msg = "M-SEARCH * HTTP/1.1\r\n" +
                    "HOST: 239.255.255.250:1900\r\n" +
                    "MAN: \"ssdp:discover\"\r\n" +
                    "MX: 3\r\n" +
                    "ST: upnp:rootdevice\r\n\r\n";
            BaseCloudcheckLogger.debug(TAG, "SSDP query:" + msg);

            // The socket is created unbound so SO_REUSEADDR can be set before binding to local
            // port 1900, a port other SSDP listeners on the device may also hold.
            ssdpSocket = new DatagramSocket(null);
            ssdpSocket.setReuseAddress(true);
            // Each receive waits at most 500 ms, so the loop keeps checking elapsed time and
            // resending while no reply arrives; a timeout surfaces as an IOException caught inside
            // the loop.
            ssdpSocket.setSoTimeout(500);
            ssdpSocket.bind(new InetSocketAddress(1900));

            // msg.length() matches the byte count because the query is plain ASCII.
            DatagramPacket sendPacket = new DatagramPacket(msg.getBytes(), msg.length(), ssdpMulticastAddr, Integer.parseInt(target.substring(target.lastIndexOf(':') + 1)));
            ssdpSocket.send(sendPacket);

            // Group 1 is the header name and group 2 its value after any spaces, e.g. "ST:
            // upnp:rootdevice" gives "ST" and "upnp:rootdevice".
            Pattern pattern = Pattern.compile("^([a-zA-Z0-9\\._-]+): *(.+)$");

            long timeSinceStart = 0;
            // The first resend goes out once 150 ms have passed; each later one is 150 to 249 ms
            // after the previous target, e.g. 150 + 37 puts the next at 337 ms.
            long nextSend = 150;

            long startReceive = System.currentTimeMillis();
            while(timeSinceStart < SSDP_DISCOVERY_TIMEOUT) {
                // Resend the query at randomized intervals
                if (timeSinceStart >= nextSend) {
                    ssdpSocket.send(sendPacket);
                    Random rn = new Random();
                    nextSend += (150 + rn.nextInt(100));
                }

                DatagramPacket recvPacket = new DatagramPacket(new byte[512], 512);
                try {
                    ssdpSocket.receive(recvPacket);
                } catch (IOException e) {
                    BaseCloudcheckLogger.error(TAG, "SSDP: " + e.getMessage());
                }
                // Elapsed time is measured after the receive returns or times out, so the last
                // pass can run up to one 500 ms wait past the 5000 ms limit.
                timeSinceStart = System.currentTimeMillis() - startReceive;

                String message = new String(recvPacket.getData(), 0, recvPacket.getLength());
                // Splitting on "\n" leaves a trailing "\r" on each line, but the value group
                // leaves it out, because "." stops at line terminators and "$" matches just before
                // a final one.
                String[] lines = message.split("\n");
                Map<String, String> headers = new HashMap<String, String>();
                // The first line is the status line and is skipped; header names are lowercased so
                // the "server" lookup ignores case, and a repeated header keeps its last value.
                for (String line : Arrays.copyOfRange(lines, 1, lines.length)) {
                    Matcher matcher = pattern.matcher(line);
                    if (matcher.groupCount() == 2 && matcher.find()) {
                        String key = matcher.group(1).toLowerCase();
                        String value = matcher.group(2);
                        headers.put(key, value);
                        BaseCloudcheckLogger.debug(TAG, "HEADERS-- key:" + key + " - value: " + value);
                    }
                }
                String name = headers.get("server");

                BaseCloudcheckLogger.debug(TAG, "SSDP found:" + name);
                // Replies from other UPnP devices stop here and the loop goes on listening.
                if(name == null || !name.toLowerCase().contains("cloudcheck_agent"))
                    continue;
                BaseCloudcheckLogger.debug(TAG, headers.toString());
                name = name.trim();
                // Keeps only the last space-separated token of the SERVER value, e.g. "Linux
                // UPnP/1.0 cloudcheck_agent-x" gives "cloudcheck_agent-x".
                name = name.substring(name.lastIndexOf(" ") + 1);

                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    // Each header whose lowercased name contains "bssid" yields its own entry, so
                    // one reply can add several SSDPInfo objects with the same name and sender IP,
                    // and an agent answering several resends is added once per reply.
                    if (!key.contains("bssid"))
                        continue;
                    SSDPInfo i = new SSDPInfo(name, entry.getValue(), recvPacket.getAddress().getHostAddress());
                    BaseCloudcheckLogger.debug(TAG, i.toString());
                    ssdpInfos.add(i);
                }
            }
        } catch (UnknownHostException e) {
            BaseCloudcheckLogger.error(TAG, "SSDP: " +e.getMessage());
            // Callers of the no-argument overload get the entries gathered before the error; the
            // step itself gets null.
            return nullOnFailure ? null : ssdpInfos;
        } catch (IOException e) {
            BaseCloudcheckLogger.error(TAG, "SSDP: " +e.getMessage());
            return nullOnFailure ? null : ssdpInfos;
        } finally {
            if (ssdpSocket != null) ssdpSocket.close();
            lock.release();
        }

        return ssdpInfos;
    }
}
