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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Telnet console of ASUS routers (busybox telnetd and shell): logs in at the login/password
 * prompts, reads the model and versions from nvram and wl, writes the agent install script that
 * downloads the installer from the given URL and runs it, then checks that the agent process runs.
 * Answers are read expect-style: bytes are gathered until a pattern (a prompt) shows up or the
 * timeout ends.
 */
@SuppressWarnings("nls")
public class AsusTelnetConsole extends RouterTelnetConsole {

    private static final int TIMEOUT = 5000;
    private static final String SCRIPT = "/tmp/cloudcheck_install.sh";
    private static final String AGENT_PROCESS = "cloudcheck_agent";
    private static final Pattern PROMPT = Pattern.compile("[#$] $");
    private static final Pattern LOGIN = Pattern.compile("(?i)login: ?$");
    private static final Pattern PASSWORD = Pattern.compile("(?i)password: ?$");
    private static final Pattern PROMPT_OR_LOGIN = Pattern.compile("[#$] $|(?i)login: ?$|(?i)incorrect");

    private Socket socket;
    private InputStream in;
    private OutputStream out;
    private boolean loggedIn;
    private final StringBuilder buffer = new StringBuilder();

    @Override
    public void connect() throws UnreachableRouterException {
        disconnect();
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), TIMEOUT);
            in = socket.getInputStream();
            out = socket.getOutputStream();
        } catch (IOException e) {
            socket = null;
            throw new UnreachableRouterException("telnet " + host + ":" + port + " " + e);
        }
    }

    @Override
    public void disconnect() throws UnreachableRouterException {
        loggedIn = false;
        buffer.setLength(0);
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
        connect();
        try {
            expect(LOGIN, TIMEOUT);
            send(username);
            expect(PASSWORD, TIMEOUT);
            send(password);
            final String answer = expect(PROMPT_OR_LOGIN, TIMEOUT);
            if (!PROMPT.matcher(answer).find()) {
                disconnect();
                throw new InvalidCredentialsException();
            }
            loggedIn = true;
        } catch (ExpectTimeoutException e) {
            disconnect();
            throw new TelnetNotConnectedException();
        }
    }

    @Override
    public RouterBasicInfo getRouterBasicInfo() throws TelnetNotConnectedException,
            UnreachableRouterException, CredentialsHasChangedException {
        final String model = run("nvram get productid", TIMEOUT);
        final String firmware = run("nvram get firmver", TIMEOUT) + "." + run("nvram get buildno", TIMEOUT);
        final Matcher driver = Pattern.compile("version\\s+(\\S+)").matcher(run("wl ver", TIMEOUT));
        return new RouterBasicInfo(model, firmware, driver.find() ? driver.group(1) : "");
    }

    /**
     * Writes the install script: it downloads the installer at scriptUrl and runs it.
     */
    @Override
    public void createAgentScriptFile(final String scriptUrl) throws TelnetNotConnectedException,
            UnreachableRouterException, CredentialsHasChangedException, CannotInstallAgentException {
        run("cat > " + SCRIPT + " << 'EOF'\n"
                + "#!/bin/sh\n"
                + "cd /tmp\n"
                + "wget -q -O /tmp/cloudcheck_installer.sh '" + scriptUrl.replace("'", "") + "' || exit 1\n"
                + "sh /tmp/cloudcheck_installer.sh\n"
                + "EOF", TIMEOUT);
        if (!"0".equals(run("chmod +x " + SCRIPT + "; echo $?", TIMEOUT))) {
            throw new CannotInstallAgentException("Cannot create " + SCRIPT);
        }
    }

    /**
     * Runs the install script, then waits for the agent process, both within timeout ms.
     */
    @Override
    public void executeAgentScriptFile(final long timeout) throws TelnetNotConnectedException,
            UnreachableRouterException, CredentialsHasChangedException, CannotInstallAgentException,
            AgentNotRunning {
        final long deadline = System.currentTimeMillis() + timeout;
        final String output = run(SCRIPT + "; echo rc=$?", (int) Math.max(timeout, 1));
        if (!output.endsWith("rc=0")) {
            throw new CannotInstallAgentException("Install script failed: " + output);
        }
        while (run("pidof " + AGENT_PROCESS, TIMEOUT).isEmpty()) {
            if (System.currentTimeMillis() >= deadline) {
                throw new AgentNotRunning("No " + AGENT_PROCESS + " process after the install script.");
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new AgentNotRunning("Interrupted while waiting for the agent.");
            }
        }
    }

    /** Runs one command line at the shell prompt and returns its output, echo and prompt left out. */
    private String run(final String command, final int timeout) throws TelnetNotConnectedException,
            UnreachableRouterException {
        if (!loggedIn || socket == null) {
            throw new TelnetNotConnectedException();
        }
        send(command);
        final String answer;
        try {
            answer = expect(PROMPT, timeout);
        } catch (ExpectTimeoutException e) {
            throw new UnreachableRouterException(e.getMessage());
        }
        final StringBuilder output = new StringBuilder();
        final String[] lines = answer.replace("\r", "").split("\n");
        final String[] sent = command.split("\n");
        for (int i = 0; i < lines.length - 1; i++) {
            // a line that repeats what was sent is the terminal's echo
            if (i < sent.length && lines[i].trim().endsWith(sent[i].trim())) {
                continue;
            }
            output.append(output.length() > 0 ? "\n" : "").append(lines[i]);
        }
        return output.toString().trim();
    }

    private void send(final String line) throws UnreachableRouterException {
        try {
            out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            throw new UnreachableRouterException(e.getMessage());
        }
    }

    /**
     * Reads until the text read so far ends with a match of the pattern, and returns that text.
     * Telnet option negotiations (IAC sequences) are skipped.
     */
    private String expect(final Pattern pattern, final int timeout) throws ExpectTimeoutException,
            UnreachableRouterException {
        final long deadline = System.currentTimeMillis() + timeout;
        try {
            while (true) {
                final Matcher m = pattern.matcher(buffer);
                if (m.find()) {
                    final String text = buffer.substring(0, m.end());
                    buffer.delete(0, m.end());
                    return text;
                }
                final long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    throw new ExpectTimeoutException("Timeout waiting for |" + pattern + "|, got |" + buffer + "|");
                }
                socket.setSoTimeout((int) left);
                int b;
                try {
                    b = in.read();
                } catch (SocketTimeoutException e) {
                    continue;
                }
                if (b < 0) {
                    throw new UnreachableRouterException("Telnet closed by the router.");
                }
                if (b == 255) {
                    final int command = in.read();
                    if (command >= 251 && command <= 254) {
                        in.read();
                    }
                    continue;
                }
                buffer.append((char) b);
            }
        } catch (IOException e) {
            throw new UnreachableRouterException(e.getMessage());
        }
    }
}
