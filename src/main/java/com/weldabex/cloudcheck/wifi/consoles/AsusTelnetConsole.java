package com.weldabex.cloudcheck.wifi.consoles;

import com.weldabex.cloudcheck.wifi.RouterBasicInfo;
import com.weldabex.cloudcheck.wifi.exceptions.AgentNotRunning;
import com.weldabex.cloudcheck.wifi.exceptions.CannotInstallAgentException;
import com.weldabex.cloudcheck.wifi.exceptions.CredentialsHasChangedException;
import com.weldabex.cloudcheck.wifi.exceptions.ExpectTimeoutException;
import com.weldabex.cloudcheck.wifi.exceptions.InvalidCredentialsException;
import com.weldabex.cloudcheck.wifi.exceptions.TelnetNotConnectedException;
import com.weldabex.cloudcheck.wifi.exceptions.UnreachableRouterException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Telnet console of ASUS routers (busybox shell). Each step writes a line and reads, expect-style,
 * until one of the awaited texts shows up. The agent is installed by having the router download
 * the install script from the given URL and then run it.
 */
public class AsusTelnetConsole extends RouterTelnetConsole {

    private static final int TIMEOUT = 5000;
    private static final String PROMPT = "# ";
    private static final String SCRIPT_FILE = "/tmp/cloudcheck_agent.sh";
    private static final String DONE = "CC_DONE";
    private static final String FAILED = "CC_FAILED";
    /** Telnet's "interpret as command" byte, which starts an option negotiation. */
    private static final int IAC = 255;

    private Socket socket;
    private boolean loggedIn;

    @Override
    public void connect() throws UnreachableRouterException {
        disconnect();
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), TIMEOUT);
            socket.setSoTimeout(TIMEOUT);
        } catch (IOException e) {
            socket = null;
            throw new UnreachableRouterException(host + ":" + port + " " + e);
        }
    }

    @Override
    public void disconnect() throws UnreachableRouterException {
        loggedIn = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                throw new UnreachableRouterException(e.getMessage());
            } finally {
                socket = null;
            }
        }
    }

    @Override
    public void login() throws InvalidCredentialsException, UnreachableRouterException,
            TelnetNotConnectedException {
        if (socket == null) {
            connect();
        }
        try {
            expect(TIMEOUT, "login: ");
            write(username);
            expect(TIMEOUT, "Password: ");
            write(password);
            if (!expect(TIMEOUT, PROMPT, "Login incorrect").endsWith(PROMPT)) {
                disconnect();
                throw new InvalidCredentialsException();
            }
            loggedIn = true;
        } catch (ExpectTimeoutException e) {
            throw new UnreachableRouterException(e.getMessage());
        }
    }

    @Override
    public RouterBasicInfo getRouterBasicInfo() throws TelnetNotConnectedException,
            UnreachableRouterException, CredentialsHasChangedException {
        return new RouterBasicInfo(run("nvram get productid", TIMEOUT),
                run("nvram get firmver", TIMEOUT), run("nvram get wl_driver_ver", TIMEOUT));
    }

    @Override
    public void createAgentScriptFile(final String scriptUrl) throws TelnetNotConnectedException,
            UnreachableRouterException, CredentialsHasChangedException, CannotInstallAgentException {
        final String output = run("wget -q -O " + SCRIPT_FILE + " " + scriptUrl + " && echo " + DONE
                + " || echo " + FAILED, TIMEOUT);
        if (!output.contains(DONE)) {
            throw new CannotInstallAgentException("Agent script not downloaded from " + scriptUrl + ": " + output);
        }
    }

    @Override
    public void executeAgentScriptFile(final long timeout) throws TelnetNotConnectedException,
            UnreachableRouterException, CredentialsHasChangedException, CannotInstallAgentException,
            AgentNotRunning {
        final String output = run("sh " + SCRIPT_FILE + " && echo " + DONE + " || echo " + FAILED, timeout);
        if (output.contains(FAILED)) {
            throw new CannotInstallAgentException("Agent script failed: " + output);
        }
        if (!output.contains(DONE)) {
            throw new AgentNotRunning("Agent script did not finish: " + output);
        }
    }

    /**
     * Runs one shell command and returns what it printed before the next prompt.
     */
    private String run(final String command, final long timeout) throws TelnetNotConnectedException,
            UnreachableRouterException {
        if (socket == null || !loggedIn) {
            throw new TelnetNotConnectedException();
        }
        try {
            write(command);
            final String output = expect(timeout, PROMPT);
            // the prompt is the last line, e.g. "admin@RT-AX88U:/tmp/home/root# "
            final String text = output.substring(0, Math.max(output.lastIndexOf('\n'), 0)).trim();
            // the shell echoes the command line first
            return text.startsWith(command) ? text.substring(command.length()).trim() : text;
        } catch (ExpectTimeoutException e) {
            throw new UnreachableRouterException(e.getMessage());
        }
    }

    private void write(final String line) throws UnreachableRouterException {
        try {
            final OutputStream out = socket.getOutputStream();
            out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            throw new UnreachableRouterException(e.getMessage());
        }
    }

    /**
     * Reads until the text read ends with one of the awaited texts, refusing every telnet option
     * the router offers on the way.
     *
     * @return the text read, ending with the awaited text found
     */
    private String expect(final long timeout, final String... awaited)
            throws ExpectTimeoutException, UnreachableRouterException {
        final long deadline = System.currentTimeMillis() + timeout;
        final StringBuilder read = new StringBuilder();
        try {
            final InputStream in = socket.getInputStream();
            while (System.currentTimeMillis() < deadline) {
                final int c;
                try {
                    c = in.read();
                } catch (SocketTimeoutException e) {
                    continue;
                }
                if (c < 0) {
                    throw new UnreachableRouterException("Telnet closed by the router after: " + read);
                }
                if (c == IAC) {
                    refuseOption(in);
                    continue;
                }
                read.append((char) c);
                for (String text : awaited) {
                    if (read.toString().endsWith(text)) {
                        return read.toString();
                    }
                }
            }
        } catch (IOException e) {
            throw new UnreachableRouterException(e.getMessage());
        }
        throw new ExpectTimeoutException("Awaited " + String.join(" or ", awaited) + ", read: " + read);
    }

    /** Answers DO with WONT and WILL with DONT. */
    private void refuseOption(final InputStream in) throws IOException {
        final int verb = in.read();
        final int option = in.read();
        if (verb == 253 || verb == 251) {
            final OutputStream out = socket.getOutputStream();
            out.write(new byte[] {(byte) IAC, (byte) (verb == 253 ? 252 : 254), (byte) option});
            out.flush();
        }
    }
}
