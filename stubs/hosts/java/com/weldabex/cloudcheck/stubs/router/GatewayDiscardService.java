/*
 * STAND-IN for the home router's UDP discard service (port 9), where the app's Wi-Fi sweet-spots
 * measure (WifiSpeedProvider) sends its packets. Not a router: a UDP listener on 127.0.0.1 that
 * drops what it receives and counts the datagrams and bytes, the traffic the device sent.
 * Run: mvn -q -o exec:java -Dexec.classpathScope=test
 *        -Dexec.mainClass=com.weldabex.cloudcheck.stubs.router.GatewayDiscardService -Dexec.args="9"
 */
package com.weldabex.cloudcheck.stubs.router;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicLong;

public class GatewayDiscardService {

    private final DatagramSocket socket;
    private final AtomicLong datagrams = new AtomicLong();
    private final AtomicLong bytes = new AtomicLong();

    private GatewayDiscardService(int port) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        socket.setReceiveBufferSize(4 << 20);
        Thread t = new Thread(this::receive, "gateway-discard");
        t.setDaemon(true);
        t.start();
    }

    /** Listens on 127.0.0.1:port (9 is the discard port the app sends to). */
    public static GatewayDiscardService start(int port) throws IOException {
        return new GatewayDiscardService(port);
    }

    private void receive() {
        DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
        while (!socket.isClosed()) {
            try {
                socket.receive(packet);
                datagrams.incrementAndGet();
                bytes.addAndGet(packet.getLength());
            } catch (IOException e) {
                return;
            }
        }
    }

    public long datagrams() {
        return datagrams.get();
    }

    public long bytes() {
        return bytes.get();
    }

    public void stop() {
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        GatewayDiscardService s = start(args.length > 0 ? Integer.parseInt(args[0]) : 9);
        System.out.println("Gateway discard service on 127.0.0.1:" + (args.length > 0 ? args[0] : "9"));
        while (true) {
            Thread.sleep(5000);
            System.out.println(s.datagrams() + " datagrams, " + s.bytes() + " bytes");
        }
    }
}
