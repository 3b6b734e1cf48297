package com.weldabex.cloudcheck.wifi.consoles.connection;

import com.weldabex.cloudcheck.common.HostUtils;
import com.weldabex.cloudcheck.common.PortUtils;
import com.weldabex.cloudcheck.common.SchemeUtils;
import com.weldabex.cloudcheck.protobuf.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

@SuppressWarnings("nls")
public class DefaultConnection implements Connection {

    /**
     * Prefixes log lines from this class.
     */
    private static String TAG = DefaultConnection.class.getName() + ": "; //$NON-NLS-1$

    /**
     * Defaults are http, port 80 and telnet port 23 until a setter overrides them.
     */
    private String scheme = "http";

    private String host;

    private int httpPort = 80;

    private int telnetPort = 23;

    public DefaultConnection() {

    }

    /* (non-Javadoc)
     * @see com.weldabex.cloudcheck.wifi.consoles.connection.Connection#setScheme(java.lang.String)
     */
    @Override
    public void setScheme(String scheme) {
        // Validation runs before assignment, so a rejected value throws and the previous setting
        // stays.
        SchemeUtils.checkSchemeAndThrow(scheme);
        this.scheme = scheme;
    }

    /* (non-Javadoc)
     * @see com.weldabex.cloudcheck.wifi.consoles.connection.Connection#setHost(java.lang.String)
     */
    @Override
    public void setHost(String host) {
        HostUtils.checkHostAndThrow(host);
        this.host = host;
    }

    /* (non-Javadoc)
     * @see com.weldabex.cloudcheck.wifi.consoles.connection.Connection#setHttpPort(int)
     */
    @Override
    public void setHttpPort(int httpPort) {
        PortUtils.checkPortAndThrow(httpPort);
        this.httpPort = httpPort;
    }

    /* (non-Javadoc)
     * @see com.weldabex.cloudcheck.wifi.consoles.connection.Connection#setTelnetPort(int)
     */
    @Override
    public void setTelnetPort(int telnetPort) {
        PortUtils.checkPortAndThrow(telnetPort);
        this.telnetPort = telnetPort;
    }
    
    
    /* (non-Javadoc)
     * @see com.weldabex.cloudcheck.wifi.consoles.connection.Connection#sendAndWaitForResponse(java.lang.String, int)
     */
    @Override
    public String sendAndWaitForResponse(String request, int timeout) throws IOException {

        StringBuilder sb = new StringBuilder();

        Socket socket = null;
        try {
            // Only "https", in any letter case, selects TLS. Every other scheme uses a plain
            // socket. Both use httpPort, never telnetPort.
            socket = ("https".equalsIgnoreCase(scheme) ? getAConnectedSslSocket(timeout, httpPort) : getAConnectedSocket(timeout, httpPort));
            sb.append(request);
            write(socket.getOutputStream(), sb);
            // The builder is reused: it is cleared after sending so that only the response is
            // returned.
            sb.delete(0, sb.length());
            // Reads until the peer closes the stream. A read timeout surfaces as an IOException
            // and discards any partial response.
            read(socket.getInputStream(), sb);
            return sb.toString();
        } finally {
            try {
                socket.close();
            } catch (Exception e) {
            }
        }
    }

    

    /* (non-Javadoc)
     * @see com.weldabex.cloudcheck.wifi.consoles.connection.Connection#isTelnetEnabled(int)
     */
    @Override
    public boolean isTelnetEnabled(int timeout) {
        Socket socket = null;
        try {
            // Any failure to connect within the timeout, including an unresolvable host, gives
            // false rather than an exception.
            socket = getAConnectedSocket(timeout, telnetPort);
            // The socket is closed right after, so this only probes that the port accepts
            // connections.
            return socket.isConnected();
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (Exception e) {
                LogUtil.log(TAG + e);
            }
        }

    }

    /* (non-Javadoc)
     * @see com.weldabex.cloudcheck.wifi.consoles.connection.Connection#waitForTelnetToBeEnabled(int)
     */
    @Override
    public void waitForTelnetToBeEnabled(int timeout) {
        try {
            // Sleeps at least 1000 ms. For example, timeout 500 sleeps 1000 and 3000 sleeps 3000.
            // It never checks the port, and an interrupt ends the wait early.
            Thread.sleep((timeout > 1000 ? timeout : 1000));
        } catch (InterruptedException e) {
            LogUtil.log(TAG + "Interrupted exception ignored.");
        }
    }

    /**
     * Opens an ssl socket and verifies the peer host name.
     *
     * @return the a connected ssl socket
     *
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private Socket getAConnectedSslSocket(int timeout, int port) throws IOException {

        // The timeout below covers the handshake and later reads. The connect itself uses the
        // factory's default behaviour.
        SSLSocket sslSocket = (SSLSocket) SSLFactoryCache.getDefaultFactory().createSocket(host, port);
        try {
            sslSocket.setSoTimeout(timeout);
            // The handshake runs before any request bytes, so the session is ready for the host name
            // check.
            sslSocket.startHandshake();
        } catch (IOException e) {
            try {
                sslSocket.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        // The verifier is chosen by port. On a mismatch the socket is closed before the exception.
        if (HostUtils.getDefaultHostNameVerifier(port).verify(host, sslSocket.getSession())) {
            return sslSocket;
        } else {
            sslSocket.close();
            throw new IOException("Ssl session peer host name not valid.");
        }
    }

    /**
     * Opens a plain socket with the given timeout.
     *
     * @return the a connected socket
     *
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private Socket getAConnectedSocket(int timeout, int port) throws IOException {
        // The same value is the connect timeout and the read timeout. Per the Socket API, 0 means
        // wait indefinitely.
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), timeout);
        socket.setSoTimeout(timeout);
        return socket;
    }

    /**
     * Writes the builder's content to the stream.
     *
     * @param outputStream the output stream
     * @param sb the sb
     *
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private void write(OutputStream outputStream, StringBuilder sb) throws IOException {
        // Uses the platform default charset. The writer is flushed but not closed, so the socket
        // stays open for the response.
        PrintWriter out = new PrintWriter(new OutputStreamWriter(outputStream));
        out.write(sb.toString());
        out.flush();
    }

    /**
     * Reads the stream line by line into the builder.
     *
     * @param inputStream the input stream
     * @param sb the sb
     *
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private void read(InputStream inputStream, StringBuilder sb) throws IOException {
        InputStreamReader inr = new InputStreamReader(inputStream);
        BufferedReader bf = new BufferedReader(inr);

        String str;
        // Every line, the last included, ends in "\r\n". For example "a\nb" becomes "a\r\nb\r\n".
        // An empty response gives "".
        while ((str = bf.readLine()) != null) {
            sb.append(str);
            sb.append("\r\n");
        }
    }

}
