/*
 * Measures Wi-Fi upload speed and ping against the local network, and reads connection details
 * from WifiManager. start() launches a DataReceiver and a DataSender. The sender broadcasts one
 * packet to the ping port, and the receiver times the first datagram that arrives there. The
 * sender then floods the default gateway with fixed-size UDP packets and turns the device's
 * transmitted-byte count into speed samples every interval. Both threads share the one
 * DatagramSocket in socket, which getSocket() creates on first use and stop() closes; smoothed
 * speeds go to the listener, and a player thread can repeat a sound at a rate tied to the speed.
 */
package com.weldabex.cloudcheck.basictests.speedtest.connectivity;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.DhcpInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.weldabex.cloudcheck.basictests.speedtest.utils.DownloadManager;
import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.common.utils.BaseNetworkUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class WifiSpeedProvider {
    /**
     * The object implementing this interface will be notified of ping, upload speed and disconnections during the test
     */
    public interface OnWifiSpeedListener {
        void onPingValue(float ping);

        void onSpeedValue(float speed);

        void onDisconnectedFromEndpoint(Exception e);
    }

    /**
     * @see Context
     */
    private Context context;

    /**
     * @see SoundPool
     */
    private SoundPool soundPool;

    /**
     * @see WifiManager
     */
    private WifiManager wifiManager;

    /**
     * @see WifiSpeedProvider.OnWifiSpeedListener
     */
    private OnWifiSpeedListener listener;

    /**
     * @see SoundTask
     */
    private SoundTask soundTask;
    /**
     * Last ping in milliseconds, written by the receiver thread.
     */
    private float wifiPing;
    /**
     * Id returned by SoundPool.load; it is only set when a sound resource was given.
     */
    private int soundId;

    /**
     * @see DatagramSocket
     */
    public DatagramSocket socket = null;

    /**
     * Destination port on the default gateway for the upload packets
     */
    private static final int PORT = 9;

    /**
     * Port for getting ping (using reply by broadcast)
     **/
    private static final int PORT_FOR_PING = 19001;

    /**
     * Data package length
     */
    private static final int LENGTH_DATA = 9200;

    /**
     * To set maximum signal level
     */
    private static final int MAX_SIGNAL_LEVEL = 4;

    /**
     * To manage upload
     */
    private DataSender sender;

    /**
     * To manage ping
     */
    private DataReceiver receiver;

    /**
     * To prepare default gateway IP
     */
    private String ip;

    /**
     * A byte array filed with random number
     *
     * @see DownloadManager#getRandBytes(int)
     */
    private byte[] data;

    /**
     * Indicator for ping start
     */
    private long pingStartTime;

    /**
     * To find the highest speed during the test
     */
    private float maxSpeedValue = 0f;

    /**
     * Number of upload packets sent
     */
    private int packetCount;

    /**
     * Whether the test is running
     */
    private volatile boolean isRunning = false;

    /**
     * To setup speedProvider
     *
     * @param context    the context
     * @param soundResId sound resource, 0 for no sound
     * @param listener   OnWifiSpeedListener
     */
    public WifiSpeedProvider(Context context, int soundResId, OnWifiSpeedListener listener) {
        this.context = context;
        // Pool of up to 10 simultaneous streams on the music stream; it is created even when no
        // sound will be played.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        this.listener = listener;

        // soundTask is only created for a non-zero soundResId; the sender checks it for null
        // before changing the sound period.
        if (soundResId != 0) {
            this.soundId = this.soundPool.load(context, soundResId, 1);
            this.soundTask = new SoundTask();
        }

        // One random payload of LENGTH_DATA bytes is reused for the ping packet and for every
        // upload packet.
        this.data = DownloadManager.getRandBytes(LENGTH_DATA);
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The gateway read here is replaced when the sender calls getDefaultGateway() to build its
        // upload packet.
        this.ip = android.text.format.Formatter.formatIpAddress(this.wifiManager.getDhcpInfo().gateway);
    }

    /**
     * convert to format IP Address xxx.xxx.xxx.xxx
     *
     * @return a String representation IP Address
     */
    public static String getIpAddress(byte[] ipAddress) {
        int length = 4;
        int count = 0;
        String s = "";
        for (byte temp : ipAddress) {
            // Masking with 0xFF turns a signed byte such as -64 into 192.
            s += temp & 0xFF;
            count++;
            if (count < length) {
                s += ".";
            }
        }
        return s;
    }

    /**
     * Counts upload packets sent since the sender's setup last reset it to zero.
     */
    public int getPacketCount() {
        return packetCount;
    }

    public String getDns1() {
        return android.text.format.Formatter.formatIpAddress(wifiManager.getDhcpInfo().dns1);
    }

    public String getDns2() {
        return android.text.format.Formatter.formatIpAddress(wifiManager.getDhcpInfo().dns2);
    }

    public String getIpAddress() {
        return android.text.format.Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
    }

    public String getMacAddress() {
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    public String getBssid() {
        return wifiManager.getConnectionInfo().getBSSID();
    }

    public String getSsid() {
        return wifiManager.getConnectionInfo().getSSID();
    }

    public int getRssi() {
        return wifiManager.getConnectionInfo().getRssi();
    }

    /**
     * Maps the RSSI onto MAX_SIGNAL_LEVEL buckets, giving a level from 0 to 3.
     */
    public int getSignalLevel() {
        return WifiManager.calculateSignalLevel(this.getRssi(), MAX_SIGNAL_LEVEL);
    }

    public String getDefaultGateway() {
        // Rereads the gateway on each call and stores it in ip, so a DHCP change since
        // construction is picked up.
        this.ip = android.text.format.Formatter.formatIpAddress(this.wifiManager.getDhcpInfo().gateway);
        return this.ip;
    }

    private InetAddress getBroadcastAddress() throws IOException {
        DhcpInfo dhcp = this.wifiManager.getDhcpInfo();

        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        // DhcpInfo holds the first octet in the lowest byte, so shifting by 0, 8, 16 and 24 bits
        // yields the octets in address order.
        for (int k = 0; k < 4; k++)
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        return InetAddress.getByAddress(quads);
    }

    public void setSound(boolean isOn) {
        // Requires a non-zero soundResId at construction, since soundTask is only created then.
        if (isOn) {
            this.soundTask.start();
        } else {
            this.soundTask.stop();
        }
    }

    /**
     * Each call creates new threads, and the new sender starts with a link speed factor of 1.
     * isRunning is set before the threads start, as the sender ends its loop once it is false.
     */
    public synchronized void start() {
        this.isRunning = true;

        this.receiver = new DataReceiver();
        this.receiver.start();

        this.sender = new DataSender();
        this.sender.start();
    }

    /**
     * Closing the shared socket makes a receive() blocked in DataReceiver throw, which ends that
     * thread. The sender leaves its loop on hasBeenStopped or isRunning, both cleared here under
     * the same lock the sender holds when it fetches its socket.
     */
    public synchronized void stop() {
        this.isRunning = false;

        if (this.sender != null) {
            this.sender.hasBeenStopped = true;
            this.sender = null;
        }
        if (this.socket != null) {
            this.socket.close();
        }

        this.socket = null;
    }

    public boolean isRunning() {
        return this.isRunning;
    }

    /**
     * Both threads share one socket, and whichever call creates it decides its port: a receiver
     * request binds PORT_FOR_PING, any other request takes an ephemeral port. Later calls return
     * the existing socket whatever isReceiver says. The sender asks with true for its ping, so the
     * ping and the uploads go out from the same socket.
     */
    private DatagramSocket getSocket(boolean isReceiver) throws NullPointerException {
        if (this.socket == null) {
            try {
                if (!isReceiver) {
                    this.socket = new DatagramSocket();
                } else {
                    this.socket = new DatagramSocket(WifiSpeedProvider.PORT_FOR_PING);
                }

                // Gives the send buffer room for 320 full packets, 2,944,000 bytes.
                this.socket.setSendBufferSize(LENGTH_DATA * 320);
            } catch (SocketException e) {
                // A failed bind leaves socket null, which the check below turns into a
                // NullPointerException that each caller catches as a general Exception.
                BaseCloudcheckLogger.debug("getSocket", e.getMessage());
            }
        }

        //noinspection ConstantConditions
        if (this.socket == null) {
            throw new NullPointerException();
        } else {
            return this.socket;
        }
    }

    /**
     * To play a sound
     *
     * @see PlayerThread#run()
     */
    private class SoundTask {
        private boolean isSoundOn;
        private long period = 0;
        private PlayerThread player;

        /**
         * To change sound period
         *
         * @param period to change
         */
        public void setPeriod(long period) {
            this.period = period;
        }

        /**
         * To start sound player.
         */
        public synchronized void start() {
            // The previous player is interrupted, so its loop ends at its next check while the new
            // one takes over.
            if (this.player != null) {
                this.player.interrupt();
            }
            this.player = new PlayerThread();
            this.player.start();
            this.isSoundOn = true;
        }

        /**
         * To stop sound player
         */
        public synchronized void stop() {
            // Clearing player lets a later start() skip the interrupt.
            if (this.player != null) {
                this.player.interrupt();
                this.player = null;
            }

            this.isSoundOn = false;
        }

        /**
         * To play the loaded sound with timer {@link #period}
         *
         * @see SystemClock#sleep(long)
         */
        private class PlayerThread extends Thread {
            @Override
            public void run() {
                // SystemClock.sleep does not throw on interrupt, so an interrupted player finishes
                // its current sleep and leaves at the next check. While sound is off, period is 0
                // or the test is not running, the loop keeps checking without sleeping.
                while (!this.isInterrupted()) {
                    if (SoundTask.this.isSoundOn && SoundTask.this.period != 0 && WifiSpeedProvider.this.isRunning) {
                        WifiSpeedProvider.this.soundPool.play(WifiSpeedProvider.this.soundId, 1f, 1f, 0, 0, 1f);
                        SystemClock.sleep(SoundTask.this.period);
                    }
                }
            }
        }
    }

    /**
     * Waits for exactly one datagram on the ping port, reports the time since the sender set
     * pingStartTime, and then ends.
     */
    private class DataReceiver extends Thread {
        @Override
        public void run() {
            try {
                byte[] buffer = new byte[LENGTH_DATA];
                DatagramPacket reply = new DatagramPacket(buffer, LENGTH_DATA);

                DatagramSocket socket = WifiSpeedProvider.this.getSocket(true);

                // Blocks until a datagram arrives or until stop() closes the socket; the exception
                // from a close is only logged.
                socket.receive(reply);

                long pingEndTime = System.nanoTime();
                long diffInNanos = pingEndTime - WifiSpeedProvider.this.pingStartTime;

                // Nanoseconds to milliseconds: 3,500,000 ns gives 3.5 ms.
                WifiSpeedProvider.this.wifiPing = (diffInNanos) / 1000000.0f;

                WifiSpeedProvider.this.listener.onPingValue(WifiSpeedProvider.this.wifiPing);
            } catch (Exception e) {
                BaseCloudcheckLogger.debug("DataReceiver", e.getMessage());
            }
        }
    }

    /**
     * Sends upload packets to the gateway until stopped and turns each interval's transmitted
     * bytes into a speed sample. sendValue smooths the samples, and applyFactorToValue caps them
     * by the link speed.
     */
    private class DataSender extends Thread {
        /**
         * Buffer for the latest {@link #AVERAGE_VALUES} values
         *
         * @see #AVERAGE_VALUES
         */
        private float[] latestValues = {0, 0, 0, 0, 0, 0};

        /**
         * Interval time between speed samples
         */
        private static final int INTERVAL_VALUE = 250;

        /**
         * Constant for spectrum 30%
         */
        final float spectrum = 1.3f;

        /**
         * The number of values to be taken in average to display on screen
         */
        private static final int AVERAGE_VALUES = 6;
        /**
         * 2 samples per second
         */
        private static final int SAMPLES_PER_SECOND = 2;
        /**
         * Multiply {@link #SAMPLES_PER_SECOND} by {@link #AVERAGE_VALUES} to can calculate minimum, average and maximum
         */
        private static final int TOTAL_SAMPLES = SAMPLES_PER_SECOND * AVERAGE_VALUES;
        /**
         * All samples
         */
        private final float[] samples = new float[TOTAL_SAMPLES];

        /**
         * Current values
         */
        private float speedSum;

        /**
         * Number of samples taken so far; modulo TOTAL_SAMPLES it picks the slot in samples, and
         * modulo SAMPLES_PER_SECOND it decides when to report.
         */
        private int period;

        /**
         * Stop flag
         */
        private volatile boolean hasBeenStopped;
        /**
         * Also counts samples; it divides the slot sum by the number of filled slots until all
         * twelve hold values.
         */
        int valuesCount = 0;
        /**
         * Starts at 1 for each new sender and can only decrease; see applyFactorToValue.
         */
        private float linkSpeedFactor = 1f;

        @Override
        public void run() {

            DatagramSocket nSocket;

            DatagramPacket responsePacket;
            DatagramPacket pingPacket;

            try {
                // The ping reuses the random payload and is broadcast on the local subnet to
                // PORT_FOR_PING. pingStartTime is set just before sending, so the receiver's
                // measurement includes the send.
                pingPacket = new DatagramPacket(WifiSpeedProvider.this.data, WifiSpeedProvider.this.data.length, WifiSpeedProvider.this.getBroadcastAddress(), WifiSpeedProvider.PORT_FOR_PING);

                WifiSpeedProvider.this.pingStartTime = System.nanoTime();

                WifiSpeedProvider.this.getSocket(true).send(pingPacket);

                // Upload packets reuse the same payload and go to the current default gateway on
                // port 9; only their transmission is measured, and no reply is read.
                responsePacket = new DatagramPacket(WifiSpeedProvider.this.data, WifiSpeedProvider.this.data.length, InetAddress.getByName(WifiSpeedProvider.this.getDefaultGateway()), PORT);

                WifiSpeedProvider.this.packetCount = 0;
            } catch (Exception e) {
                // Errors are reported only while the test is still running, so failures that
                // follow stop() are not passed to the listener.
                if (WifiSpeedProvider.this.isRunning) {
                    WifiSpeedProvider.this.listener.onDisconnectedFromEndpoint(e);
                    BaseCloudcheckLogger.debug("DataSender", e.getMessage());
                }

                return;
            }

            // Checked under the provider lock that stop() also holds, so a sender stopped before
            // this point leaves instead of creating a socket after stop() cleared it.
            synchronized (WifiSpeedProvider.this) {
                if (DataSender.this.hasBeenStopped) {
                    return;
                }
                nSocket = WifiSpeedProvider.this.getSocket(false);
            }

            int linkSpeedValue;
            long dataTotalBytes;
            float bps;
            long tStart = System.currentTimeMillis();
            long tEnd = tStart + DataSender.INTERVAL_VALUE;
            boolean isDataSent = false;
            // TrafficStats counts bytes sent on all interfaces of the device, so other traffic
            // during the test is included in the samples.
            long bytesStart = TrafficStats.getTotalTxBytes();

            while (true) {
                try {
                    if (DataSender.this.hasBeenStopped) {
                        return;
                    }

                    long tDelta;
                    long currentTime = System.currentTimeMillis();

                    // Each window lasts at least INTERVAL_VALUE ms from tStart. A sample is only
                    // taken if a packet went out in the window, so a window of failed sends
                    // produces none.
                    if (currentTime >= tEnd) {
                        tDelta = currentTime - tStart;

                        if (tDelta != 0 && isDataSent) {
                            linkSpeedValue = WifiSpeedProvider.this.wifiManager.getConnectionInfo().getLinkSpeed();

                            dataTotalBytes = TrafficStats.getTotalTxBytes() - bytesStart;

                            bps = BaseNetworkUtils.calculateSpeed(dataTotalBytes, tDelta);
                            // A negative byte rate is sent as 0.
                            if (bps < 0) {
                                DataSender.this.sendValue(0, linkSpeedValue);
                            } else {
                                DataSender.this.sendValue(bps, linkSpeedValue);
                            }

                            isDataSent = false;
                        }


                        // Sending pauses for a full interval between windows; tStart and
                        // bytesStart are reset after the pause, so it falls outside the next
                        // window.
                        SystemClock.sleep(INTERVAL_VALUE);

                        tStart = System.currentTimeMillis();
                        tEnd = tStart + DataSender.INTERVAL_VALUE;

                        bytesStart = TrafficStats.getTotalTxBytes();
                    }

                    // Packets go out back to back with no delay, so the rate is bounded only by
                    // the socket and the link.
                    nSocket.send(responsePacket);

                    WifiSpeedProvider.this.packetCount++;
                    isDataSent = true;
                } catch (Exception e) {
                    if (WifiSpeedProvider.this.isRunning) {
                        WifiSpeedProvider.this.listener.onDisconnectedFromEndpoint(e);
                        BaseCloudcheckLogger.debug("DataSender", e.getMessage());
                    }

                    // After a failed send the thread waits one interval before trying again.
                    try {
                        Thread.sleep(INTERVAL_VALUE);
                    } catch (InterruptedException unused) {

                    }
                }

                // The loop also ends once isRunning is cleared, even if hasBeenStopped was never
                // set.
                if (!WifiSpeedProvider.this.isRunning) {
                    break;
                }
            }
        }

        /**
         * To send a value to the listener and update the sound player
         *
         * @param speedValueInMbps speed value to be sent to the listener
         * @see #applyFactorToValue(float, int)
         */
        private void sendValue(float speedValueInMbps, int linkSpeedValue) {
            this.valuesCount++;

            BaseCloudcheckLogger.debug("sample : ", this.period % TOTAL_SAMPLES + " : " + speedValueInMbps + "mbps");

            // samples is a ring of TOTAL_SAMPLES (12) slots, so each new value overwrites the one
            // from 12 samples earlier.
            this.samples[this.period % TOTAL_SAMPLES] = speedValueInMbps;

            // Only positive values add to speedSum; a zero or negative value adds nothing but
            // still takes its slot in samples.
            if (speedValueInMbps > 0) {
                this.speedSum += speedValueInMbps;
            } else {
                this.speedSum += 0; // a zero sample adds nothing to the running sum
            }

            // A report is made on every second sample (period 1, 3, 5, ...), using the two values
            // summed since the last report.
            if (this.period % SAMPLES_PER_SECOND == 1) {

                float average = this.speedSum / SAMPLES_PER_SECOND;

                if (average != 0) {
                    if (WifiSpeedProvider.this.soundTask != null) {

                        if (speedValueInMbps > maxSpeedValue) {
                            maxSpeedValue = speedValueInMbps;
                        }

                        // The sound period is a tenth of a second scaled by max over average: a
                        // max of 40 and an average of 20 give 0.2, so the sound repeats every 200
                        // ms, and the period shortens as the average nears the max. maxSpeedValue
                        // is only updated on reporting samples.
                        float relativePeriod = 0.1f * maxSpeedValue / average;
                        long timeToSleep = (long) (1000 * relativePeriod);
                        WifiSpeedProvider.this.soundTask.setPeriod(timeToSleep);
                    }
                }

                float sampleSum = 0;

                for (float v : samples) {
                    sampleSum += v;
                }

                // Unfilled slots hold 0, so dividing by valuesCount, capped at 12, averages only
                // the filled ones: after samples 10, 12, 8 and 30 the mean is 60 / 4 = 15.
                float value = sampleSum / (this.valuesCount < TOTAL_SAMPLES ? this.valuesCount : TOTAL_SAMPLES);
                // Samples outside a band of 1.3 times either side of the mean are dropped. With
                // mean 15 the band is about 11.54 to 19.5, so only 12 is kept and reported. When
                // the mean is positive, unfilled zero slots always fall outside the band.
                float maximum = value * spectrum;
                float minimum = value / spectrum;

                BaseCloudcheckLogger.debug("minimum/average/maximum: ", minimum + "/" + value + "/" + maximum + "mbps");

                int numberValues = 0;
                float averageValue = 0;

                for (float item : samples) {
                    if (item < maximum && item > minimum) {
                        averageValue += item;
                        numberValues++;
                    } else {
                        BaseCloudcheckLogger.debug("sample discarted: ", item + "mbps");
                    }
                }

                // If no sample falls strictly inside the band, as when every sample is 0, the
                // plain mean is reported instead.
                if (numberValues > 0) {
                    averageValue = averageValue / numberValues;
                    WifiSpeedProvider.this.listener.onSpeedValue(applyFactorToValue(averageValue, linkSpeedValue));
                } else {
                    WifiSpeedProvider.this.listener.onSpeedValue(applyFactorToValue(value, linkSpeedValue));
                }

                this.speedSum = 0;
            }

            this.period++;
        }

        /***
         * Calculates speed value controlled by the link speed, in case it's too low
         * @param averageValue       - average speed value
         * @param linkSpeedValue     - link speed value
         * @return speed
         */
        private float applyFactorToValue(float averageValue, int linkSpeedValue) {
            BaseCloudcheckLogger.info("applyFactorToValue averageValue: " + averageValue + " linkSpeedValue: " + linkSpeedValue + " link speedFactor: " + this.linkSpeedFactor);
            // When the average exceeds the link speed, the ratio of link speed to average replaces
            // the factor if it is lower, so the factor only shrinks during a test. Example: link
            // 72 and average 90 give 0.8 and a result of 72; a later average of 50 still gets 0.8
            // and gives 40.
            if (averageValue > linkSpeedValue) {
                float factor = (float) linkSpeedValue / averageValue;
                BaseCloudcheckLogger.info("applyFactorToValue calculated Factor: " + factor + " link speed Factor: " + this.linkSpeedFactor);
                if (factor < this.linkSpeedFactor) {
                    this.linkSpeedFactor = factor;
                    BaseCloudcheckLogger.info("calculateSpeedControlledByLinkSpeed Factor - " + factor);
                }
            }

            return averageValue * this.linkSpeedFactor;
        }
    }
}
