package com.weldabex.cloudcheck.wifi.handlers;

import com.weldabex.cloudcheck.protobuf.LogUtil;
import com.weldabex.cloudcheck.wifi.RouterBasicInfo;
import com.weldabex.cloudcheck.wifi.RouterModel;
import com.weldabex.cloudcheck.wifi.consoles.RouterTelnetConsole;
import com.weldabex.cloudcheck.wifi.consoles.WebConsole;
import com.weldabex.cloudcheck.wifi.exceptions.AgentNotRunning;
import com.weldabex.cloudcheck.wifi.exceptions.CannotInstallAgentException;
import com.weldabex.cloudcheck.wifi.exceptions.CannotTogglePrebundledAgentStatusException;
import com.weldabex.cloudcheck.wifi.exceptions.CredentialsHasChangedException;
import com.weldabex.cloudcheck.wifi.exceptions.InvalidCredentialsException;
import com.weldabex.cloudcheck.wifi.exceptions.OtherUserIsLoggedInException;
import com.weldabex.cloudcheck.wifi.exceptions.TelnetNotConnectedException;
import com.weldabex.cloudcheck.wifi.exceptions.TelnetNotEnabledException;
import com.weldabex.cloudcheck.wifi.exceptions.UnreachableRouterException;

/**
 * Class RouterHandler: Generic implementation of a router handler.
 */
public abstract class RouterHandler<X extends WebConsole, Y extends RouterTelnetConsole> {

    /** The telnet console. */
    protected Y telnetConsole;

    /** The web console. */
    protected X webConsole;

    /** tag for logs. */
    @SuppressWarnings("nls")
    private static String TAG = RouterHandler.class.getName() + ": ";

    /**
     * Sets the web console credentials.
     *
     * @param user the user
     * @param pwd the password
     */
    public void setWebCredentials(String user, String pwd) {
        // Every method here uses the consoles directly. A subclass constructor must assign both
        // webConsole and telnetConsole.
        webConsole.setCredentials(user, pwd);
    }

    /**
     * Sets the telnet console credentials.
     *
     * @param user the user
     * @param password the password
     */
    public void setTelnetCredentials(final String user, final String password){
        telnetConsole.setCredentials(user, password);
    }
    
    /**
     * Verifies the web console credentials.
     * 
     * @return true if the credentials are correct
     * @throws UnreachableRouterException the unreachable router exception
     * @throws OtherUserIsLoggedInException the other user is logged into the console
     */
    public boolean verifyWebConsoleCredential()
            throws UnreachableRouterException, OtherUserIsLoggedInException {
        return webConsole.verifyCredential();
    }

    /**
     * Verifies the telnet console credentials by logging in.
     * 
     * @return true if the credentials are correct and the telnet console is reachable
     * @throws UnreachableRouterException the unreachable router exception
     */
    @SuppressWarnings("nls")
    public boolean verifyTelnetConsoleCredential() throws UnreachableRouterException {
        // Only rejected credentials give false. Success gives true, and connection problems throw
        // instead.
        boolean login = false;

        try {
            telnetConsole.login();
            login = true;
        } catch (InvalidCredentialsException e) {
            // login is still false at this point.
            return login;
        } catch (UnreachableRouterException e) {
            LogUtil.log(TAG + e);
            // A new instance is thrown. The original stack trace is not chained, only the message
            // survives.
            throw new UnreachableRouterException(e.getMessage());
        } catch (TelnetNotConnectedException e) {
            LogUtil.log(TAG + e);
            // Not-connected is reported as unreachable, so callers handle a single failure type
            // for both.
            throw new UnreachableRouterException(e.getMessage());
        }

        return login;

    }

    /**
     * Enable telnet through the web console.
     *
     * @throws UnreachableRouterException the unreachable router exception
     * @throws OtherUserIsLoggedInException the other user is logged in exception
     * @throws CredentialsHasChangedException the credentials has changed exception
     * @throws TelnetNotEnabledException the telnet not enabled exception
     */
    public void enableTelnet() throws UnreachableRouterException, OtherUserIsLoggedInException,
            CredentialsHasChangedException, TelnetNotEnabledException {

        try {
            // A credential rejection at this step is reported as a change of credentials. Other
            // exceptions pass through unchanged.
            webConsole.enableTelnet();
        } catch (InvalidCredentialsException e) {
            throw new CredentialsHasChangedException();
        }
    }

    /**
     * Gets the router model. Uses the web console to access the router.
     *
     * @return the router model
     * @throws UnreachableRouterException the unreachable router exception
     * @throws OtherUserIsLoggedInException the other user is logged in exception
     */
    public RouterModel getRouterModel() throws UnreachableRouterException, OtherUserIsLoggedInException {

        return webConsole.getRouterModel();
    }

    /**
     * Gets the router basic information. Uses the telnet console to access the router.
     *
     * @return the router basic information
     * @throws UnreachableRouterException the unreachable router exception
     * @throws CredentialsHasChangedException the credentials has changed exception
     */
    @SuppressWarnings("nls")
    public RouterBasicInfo getRouterBasicInfo() throws UnreachableRouterException, CredentialsHasChangedException {
        try {
            // Only TelnetNotConnectedException is translated. CredentialsHasChangedException from
            // the console propagates as is.
            return telnetConsole.getRouterBasicInfo();
        } catch (TelnetNotConnectedException e) {
            LogUtil.log(TAG + e);
            throw new UnreachableRouterException(e.getMessage());
        }
    }

    /**
     * Creates the agent script on the router and executes it.
     * 
     * @param scriptFileName the agent script
     * @param timeout the timeout
     * @throws UnreachableRouterException the unreachable router exception
     * @throws CredentialsHasChangedException the credentials has changed exception
     * @throws CannotInstallAgentException the cannot install agent exception
     * @throws AgentNotRunning the agent not running
     */
    @SuppressWarnings("nls")
    public void installAgent(String scriptFileName, long timeout)
            throws  UnreachableRouterException,
                    CredentialsHasChangedException,
                    CannotInstallAgentException,
                    AgentNotRunning {
        try {
            // The script file must exist before it is executed. If creation throws, execution is
            // skipped.
            telnetConsole.createAgentScriptFile(scriptFileName);
            // The long timeout is passed unchanged. AgentNotRunning is a Throwable, so catch
            // (Exception) callers will not see it.
            telnetConsole.executeAgentScriptFile(timeout);
        } catch (TelnetNotConnectedException e) {
            LogUtil.log(TAG + e);
            throw new UnreachableRouterException(e.getMessage());
        }
    }

    /**
     * Enables the prebundled agent through the web console.
     * 
     * @throws UnreachableRouterException the unreachable router exception
     * @throws CannotTogglePrebundledAgentStatusException the cannot toggle prebundled agent status exception
     * @throws CredentialsHasChangedException the credentials has changed exception
     */
    public void enablePrebundledAgent() throws UnreachableRouterException,
                                               CannotTogglePrebundledAgentStatusException,
                                               CredentialsHasChangedException {

        // Pure delegation. All declared exceptions come from the web console unchanged.
        webConsole.enablePrebundledAgent();

    }

    /**
     * Disables the prebundled agent through the web console.
     * 
     * @throws UnreachableRouterException the unreachable router exception
     * @throws CredentialsHasChangedException the credentials has changed exception
     * @throws CannotTogglePrebundledAgentStatusException the cannot toggle prebundled agent status exception
     */
    public void disablePrebundledAgent() throws UnreachableRouterException,
                                               CannotTogglePrebundledAgentStatusException,
                                               CredentialsHasChangedException {

        webConsole.disablePrebundledAgent();
    }

    /**
     * Checks whether the prebundled agent is present.
     * 
     * @return true if the agent exists
     * @throws UnreachableRouterException the unreachable router exception
     */
    public boolean isPrebundledAgentPresent() throws UnreachableRouterException {
        // Only UnreachableRouterException can surface here.
        return webConsole.isPrebundledAgentPresent();
    }

    /**
     * Is telnet enabled.
     *
     * @param timeout the timeout
     * @param telnetPort the telnet port
     * @return true, if is an incoming telnet connection with a given address is enabled
     */
    public boolean isTelnetEnabled(int timeout, int telnetPort) {
        // Checks through the web console, not the telnet console, and uses the caller's port
        // rather than the 23 set in subclass constructors.
        return webConsole.isTelnetEnabled(timeout, telnetPort);
    }

    /**
     * Connects the telnet console.
     */
    public void connectTelnet() {
        try {
            // Failures are only logged. The caller cannot tell from this call whether the console
            // connected.
            telnetConsole.connect();
        } catch (UnreachableRouterException e) {
            LogUtil.log(TAG + e);
        }

    }

    /**
     * Disconnects the telnet console.
     */
    public void disconnectTelnet() {
        try {
            // Errors never propagate from here, so this can be called in cleanup paths without its
            // own try block.
            telnetConsole.disconnect();
        } catch (UnreachableRouterException e) {
            LogUtil.log(TAG + e);
        }

    }

    /**
     * Gets the vendor of the router.
     *
     * @return the vendor
     */
    public abstract String getVendor();

}
