/*
 * Sends the app's log file to the server with a header of server, agent and app details, and keeps
 * a failed send in a queue file to resend later. submitLog writes the log, registers a status
 * listener with ActionController and runs a SubmitLogCommand. On an error or connection error,
 * that listener queues the log and stores the request mode in preferences. clearLogOutbox later
 * reads the queued file, restores the stored mode and runs a SubmitQueuedLogCommand, whose
 * listener deletes the queue file only on success. Static fields hold the shared listeners, the
 * current submit reason and the mode of the last request.
 */
package com.weldabex.cloudcheck.common.logger;

import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.smartifi.ServerInfoManager;
import com.weldabex.cloudcheck.smartifi.core.ActionController;
import com.weldabex.cloudcheck.smartifi.core.IActionStatusListener;
import com.weldabex.cloudcheck.smartifi.core.MonitoredAction;
import com.weldabex.cloudcheck.smartifi.server.commands.SubmitLogCommand;
import com.weldabex.cloudcheck.smartifi.server.commands.SubmitQueuedLogCommand;
import com.weldabex.cloudcheck.smartifi.server.responses.SubmitLogResponse;
import com.weldabex.cloudcheck.smartifi.wifidevice.WifiDeviceManager;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceSystemInfo;

import java.io.File;

/**
 * Class responsible to submit and manage Outbox files.
 */
public class LogOutbox {
    private final static String TAG = "LogOutbox";
    /**
     * Single shared listener instances, so the object registered in submitLog or clearLogOutbox is
     * the same one that unregisters itself in its callback.
     */
    private static SubmitLogCommandListener submitLogCommandListener = new SubmitLogCommandListener();
    private static SubmitQueuedLogCommandListener submitQueuedLogCommandListener = new SubmitQueuedLogCommandListener();
    /**
     * Reason appended as submit_reason. It stays set across submissions until setSubmitLogReason
     * changes it, and a manual request overwrites it with NONE.
     */
    private static SubmitLogReason submitLogReason = SubmitLogReason.OTHER;
    /**
     * Mode of the most recent submitLog or clearLogOutbox call. SubmitLogCommandListener reads it
     * when a failure arrives, so it reflects the latest call made before that callback.
     */
    private static RequestMode lastRequestMode = RequestMode.AUTOMATIC;
    /**
     * The mode decides the submission_mode value (1 or 0) and whether the submit reason is forced
     * to NONE.
     */
    public static enum RequestMode {
        MANUAL, AUTOMATIC
    }
    /**
     * Each constant overrides toString with the text sent after submit_reason, e.g. WIFI_SPOT
     * yields "submit_reason=wifispot;".
     */
    public static enum SubmitLogReason {
        SM_INITIALIZATION {
            @Override
            public String toString() {
                return "sm-initialization";
            }
        }, SM_AGENT_INSTALLATION {
            @Override
            public String toString() {
                return "sm-agent-installation";
            }
        }, SM_NET_OPT_OFFER_ACCEPT {
            @Override
            public String toString() {
                return "sm-netopt-offer-accept";
            }
        }, SM_NET_OPT_COMPLETE_OPTIMIZATION {
            @Override
            public String toString() {
                return "sm-netopt-completeoptimization";
            }
        }, SM_OTHER {
            @Override
            public String toString() {
                return "sm-other";
            }
        }, SETTINGS_ACCT {
            @Override
            public String toString() {
                return "settings-acct";
            }
        }, SETTINGS_OTHER {
            @Override
            public String toString() {
                return "settings-other";
            }
        }, BASIC_TEST {
            @Override
            public String toString() {
                return "basictest";
            }
        }, WIFI_SPOT {
            @Override
            public String toString() {
                return "wifispot";
            }
        }, OTHER {
            @Override
            public String toString() {
                return "other";
            }
        }, NONE {
            @Override
            public String toString() {
                return "none";
            }
        }
        
    }

    /**
     * Set reason for log submitting.
     * @param reason SubmitLogReason value containing reason name. If passed null, will set SubmitLogReason.OTHER
     */
    public static void setSubmitLogReason(SubmitLogReason reason){
        if (reason == null) {
            submitLogReason = SubmitLogReason.OTHER;
        }else {
            submitLogReason = reason;
        }
    }

    /**
     * Request to send the current log file to server
     * if failed will save it to queue.
     * @param mode indicate if it was an automatic or manual submision.
     */
    public static void submitLog(RequestMode mode) {
        // Logging the version and agent details first places them in the log file that the
        // generator writes next.
        logComponentsInfo();
        CloudcheckLogFileGenerator fh = new CloudcheckLogFileGenerator(Cloudcheck.APPLICATION);
        fh.generateLogFile(Cloudcheck.APPLICATION);
        // The listener is registered before the command runs, so no status change of this action
        // is missed; it unregisters itself on done, error or connection error.
        ActionController.INSTANCE.registerListener(submitLogCommandListener, MonitoredAction.ACTION_SERVER_SUBMIT_LOG);
        String outstring = CloudcheckLogFileReader.getLogFileString(new File(CloudcheckLogger.LOG_FILE_PATH));
        String additionalparams = createAdditionalParametersForHTTPRequest(mode);
        // Stored before execute so the listener can persist this mode if the submission fails.
        lastRequestMode = mode;
        new SubmitLogCommand(additionalparams, outstring).execute();
    }
    
    /**
     * Persists the mode as a boolean under "isSubmissionManual" so clearLogOutbox can resend a
     * queued log with the mode it was first submitted with.
     */
    private static void saveRequestModeInPreferences(RequestMode mode) {
        if (mode == RequestMode.MANUAL) {
            Cloudcheck.APPLICATION.getStoreManager().saveBooleanInPreference("isSubmissionManual", true);
            BaseCloudcheckLogger.debug(TAG, "Save last request mode in preferences: MANUAL");            
        }else {
            Cloudcheck.APPLICATION.getStoreManager().saveBooleanInPreference("isSubmissionManual", false);
            BaseCloudcheckLogger.debug(TAG, "Save last request mode in preferences: AUTOMATIC" + mode.toString());            

        }
    }
    
    /**
     * Counterpart of saveRequestModeInPreferences: a true value maps to MANUAL, false to
     * AUTOMATIC.
     */
    private static RequestMode loadRequestModeFromPreferences(){
        Boolean isManual = Cloudcheck.APPLICATION.getStoreManager().getBooleanFromPreference("isSubmissionManual");
        if (isManual) {
            BaseCloudcheckLogger.debug(TAG, "Load last request mode in preferences: MANUAL");
            return RequestMode.MANUAL;
        }else {
            BaseCloudcheckLogger.debug(TAG, "Load last request mode in preferences: AUTOMATIC");
            return RequestMode.AUTOMATIC;
        }
    }

    /**
     * Creates additional params for HTTP request.
     * A manual submission sets the submit reason to SubmitLogReason.NONE.
     * @param mode indicate if it was an automatic or manual submission.
     * @return String of additional params for HTTP Request.
     */
    public static String createAdditionalParametersForHTTPRequest(RequestMode mode) {
        
        // Builds "key=value; " pairs where a missing source gives an empty value instead of
        // dropping the key. With no server info, for example, the string starts "cc_server=<url>;
        // cc_version=; build_number=; build_date=; ".
        String applicationVersion = Cloudcheck.APPLICATION.getApplicationVersion();
        ServerInfoManager infoManager = Cloudcheck.APPLICATION.getServerInfoManager();
        String environmentUrl = Cloudcheck.APPLICATION.getRunningEnvironmentManager().getEnvironment().getUrl();
        WifiDeviceManager wifiManager = Cloudcheck.APPLICATION.getWifiDeviceManager();
        WifiDeviceSystemInfo agentInfo = null;
        // Agent details are read only once the wifi device manager is initialized; otherwise
        // agentInfo stays null and device_id, agent_version and wifi_server_connected are empty.
        if (wifiManager.isIsWifiDeviceManagerInitialized()) {
            agentInfo = wifiManager.getRouterSystemInfo();
        }
        // application_version ends with ";" without a following space, and submit_reason is left
        // open so the reason can be appended after the manual check below.
        StringBuffer buffer = new StringBuffer().append("cc_server=").append(environmentUrl).append("; ")
        .append("cc_version=").append(infoManager.hasServerVersion() ? infoManager.getServerInfo().getVersion() : "" ).append("; ")
        .append("build_number=").append(infoManager.hasServerVersion() ? infoManager.getServerInfo().getBuildNumber() : "").append("; ")
        .append("build_date=").append(infoManager.hasServerVersion() ? infoManager.getServerInfo().getBuildDate() : "").append("; ")
        .append("load_balancer=").append(infoManager.hasLoadBalancerInfo() ? infoManager.getLoadBalancerVersion().getWifiLoadBalancer() : "").append("; ")
        .append("wifi_server=").append(infoManager.hasLoadBalancerInfo() ? infoManager.getLoadBalancerVersion().getWifiServer() : "").append("; ")
        .append("device_id=").append(agentInfo != null ? agentInfo.getRouterId() : "").append("; ")
        .append("agent_version=").append(agentInfo != null ? agentInfo.getCurrentAgentVersion() : "").append("; ")
        .append("wifi_server_connected=").append(agentInfo != null ? agentInfo.getServerHost() + ":" + agentInfo.getServerPort() : "").append("; ")
        .append("submission_mode=").append(mode ==RequestMode.MANUAL ? 1 : 0).append("; ")        
        .append("application_version=").append(applicationVersion).append(";")
        .append("submit_reason=");
        // NONE is written to the shared field, not only to this string, so later automatic
        // submissions also report "none" until a new reason is set.
        if (mode == RequestMode.MANUAL) {
            setSubmitLogReason(SubmitLogReason.NONE);
        }
        // The enum's toString supplies the text, so a manual request ends with
        // "submit_reason=none;".
        return buffer.append(submitLogReason).append(";")
        .toString();
    }
    
    /**
     * Creates additional params for e-mail body, one per line.
     * @param mode indicate if it was an automatic or manual submission.
     * @return String of additional params for e-mail body.
     */
    public static String createAdditionalParametersForEmailBody(RequestMode mode) {
        // Reuses the HTTP string, so a manual mode here also resets the shared submit reason to
        // NONE.
        String outstring = createAdditionalParametersForHTTPRequest(mode);
        // Each ";" becomes a line break, so "cc_server=x; cc_version=y" becomes two lines, the
        // second keeping its leading space, and the trailing ";" ends the text with a line break.
        outstring = outstring.replace(";", "\n");
        return outstring;
    }
    
    private static void logComponentsInfo(){
        String applicationVersion = Cloudcheck.APPLICATION.getApplicationVersion();
        // An empty version string is reported with a placeholder message instead of a blank
        // version.
        String logDetails = applicationVersion.isEmpty()? "No application version available at the moment." 
                : "Application version is " + applicationVersion;
        BaseCloudcheckLogger.info(TAG, logDetails);
        WifiDeviceManager wifiManager = Cloudcheck.APPLICATION.getWifiDeviceManager();
        WifiDeviceSystemInfo agentInfo = null;
        if (wifiManager.isIsWifiDeviceManagerInitialized()) {
            agentInfo = wifiManager.getRouterSystemInfo();
        }
        // Agent line shows version and "host:port" only when the router system info was obtained
        // above.
        logDetails = agentInfo != null? "Agent information is " + agentInfo.getCurrentAgentVersion() +" " + agentInfo.getServerHost() + ":" + agentInfo.getServerPort() 
                : "No agent info available at the moment.";
        BaseCloudcheckLogger.info(TAG, logDetails);
    }
    
    /**
     * Clear Outbox, resending the log saved in Outbox.
     */
    public static void clearLogOutbox(){
        CloudcheckLogFileGenerator fh = new CloudcheckLogFileGenerator(Cloudcheck.APPLICATION);
        // Only acts when the generator reports a queued log; otherwise it only writes a debug
        // message.
        if(fh.existQueuedLog()){
            ActionController.INSTANCE.registerListener(submitQueuedLogCommandListener, MonitoredAction.ACTION_SERVER_SUBMIT_QUEUED_LOG);
            String outstring = CloudcheckLogFileReader.getLogFileString(new File(CloudcheckLogger.QUEUED_LOG_FILE_PATH));
            // An empty queued file is not sent.
            if (!outstring.isEmpty()) {
                // The mode comes from preferences rather than lastRequestMode, because the queued
                // log was saved by an earlier failed submission; it is then copied into
                // lastRequestMode.
                RequestMode mode = loadRequestModeFromPreferences();
                lastRequestMode = mode;
                String additionalparams = createAdditionalParametersForHTTPRequest(mode);
                new SubmitQueuedLogCommand(additionalparams, outstring).execute();
                BaseCloudcheckLogger.debug(TAG, "Submitting log from queue.");
            }else {
                BaseCloudcheckLogger.debug(TAG, "Log Queue is empty.");
            }
            
        }else {
            BaseCloudcheckLogger.debug(TAG, "Log Queue does not exist.");
        }
    }
    
    /**
     * Listener of submitQueuedLogCommand.
     */
    private static class SubmitQueuedLogCommandListener implements IActionStatusListener<SubmitLogResponse>{
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, SubmitLogResponse object) {
            CloudcheckLogFileGenerator fh = new CloudcheckLogFileGenerator(Cloudcheck.APPLICATION);
            // On either failure the queue file is kept, so the next clearLogOutbox call retries
            // it; only STATE_DONE deletes it. Any other state leaves the listener registered.
            switch (state) {
            case STATE_ERROR:
                BaseCloudcheckLogger.debug(TAG, "Queued Log submission failed.");
                ActionController.INSTANCE.unregisterListener(submitQueuedLogCommandListener, MonitoredAction.ACTION_SERVER_SUBMIT_QUEUED_LOG);
                break;
            case STATE_DONE:
                BaseCloudcheckLogger.debug(TAG, "Queued Log submitted to the server successfully."); 
                fh.removeQueuedLogFile();
                ActionController.INSTANCE.unregisterListener(submitQueuedLogCommandListener, MonitoredAction.ACTION_SERVER_SUBMIT_QUEUED_LOG);
                break;
            case STATE_CONNECTION_ERROR:
                BaseCloudcheckLogger.debug(TAG, "Queued Log submission failed.");
                ActionController.INSTANCE.unregisterListener(submitQueuedLogCommandListener, MonitoredAction.ACTION_SERVER_SUBMIT_QUEUED_LOG);
                break;
            default:
            }
        }
    }
    
    /**
     * Listener of submitLogCommand.
     */
    private static class SubmitLogCommandListener implements IActionStatusListener<SubmitLogResponse>{
        @Override
        public void actionStatusChange(MonitoredAction action, ActionController.State state, SubmitLogResponse object) {
            CloudcheckLogFileGenerator fh = new CloudcheckLogFileGenerator(Cloudcheck.APPLICATION);
            // Both failure states add the current log to the queue and persist lastRequestMode for
            // the later resend; success only unregisters. Any other state leaves the listener
            // registered.
            switch (state) {
            case STATE_ERROR:
                BaseCloudcheckLogger.debug(TAG, "Log submission failed. Saving log to Queue.");
                fh.addLogToQueue();
                saveRequestModeInPreferences(lastRequestMode);
                ActionController.INSTANCE.unregisterListener(submitLogCommandListener, MonitoredAction.ACTION_SERVER_SUBMIT_LOG);
                break;
            case STATE_DONE:
                BaseCloudcheckLogger.debug(TAG, "Log submitted to the server successfully.");
                ActionController.INSTANCE.unregisterListener(submitLogCommandListener, MonitoredAction.ACTION_SERVER_SUBMIT_LOG);
                break;
            case STATE_CONNECTION_ERROR:
                BaseCloudcheckLogger.debug(TAG, "Log submission failed. Saving log to Queue.");
                fh.addLogToQueue();
                saveRequestModeInPreferences(lastRequestMode);
                ActionController.INSTANCE.unregisterListener(submitLogCommandListener, MonitoredAction.ACTION_SERVER_SUBMIT_LOG);
                break;
            default:
            }
        }
    }
}
