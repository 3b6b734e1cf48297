package com.weldabex.cloudcheck.smartifi.server;

import com.weldabex.cloudcheck.smartifi.server.core.HttpManager;

/**
 * The cloud service operations: each PATH is appended to the running environment URL (which ends
 * with "/"); a PATH ending with "/" is followed by the URL-encoded id named in its comment.
 */
public final class ServicesAPI {

    private ServicesAPI() {
    }

    /** Application token. */
    public static final class ObtainApplicationToken {
        public static final String PATH = "api/v2/oauth/token/application";
        public static final HttpManager.Verb VERB = HttpManager.Verb.POST;
    }

    /** User token from e-mail and password. */
    public static final class ObtainLoginUser {
        public static final String PATH = "api/v2/oauth/token/user";
        public static final HttpManager.Verb VERB = HttpManager.Verb.POST;
    }

    /** User token from a Facebook user id and token. */
    public static final class ObtainLoginUserWithFacebook {
        public static final String PATH = "api/v2/oauth/token/facebook";
        public static final HttpManager.Verb VERB = HttpManager.Verb.POST;
    }

    /** Effective base URL of the service. */
    public static final class ObtainEffectiveServerUrl {
        public static final String PATH = "api/v2/environment/url";
        public static final HttpManager.Verb VERB = HttpManager.Verb.GET;
    }

    /** New account. */
    public static final class SignUpNewUser {
        public static final String PATH = "api/v2/account";
        public static final HttpManager.Verb VERB = HttpManager.Verb.POST;
    }

    /** Verification e-mail sent again. */
    public static final class ReSendEmail {
        public static final String PATH = "api/v2/account/verification";
        public static final HttpManager.Verb VERB = HttpManager.Verb.POST;
    }

    /** Password recovery e-mail. */
    public static final class SendRecoveryEmail {
        public static final String PATH = "api/v2/account/recovery";
        public static final HttpManager.Verb VERB = HttpManager.Verb.POST;
    }

    /** New password of the signed-in user. */
    public static final class ChangePassword {
        public static final String PATH = "api/v2/account/password";
        public static final HttpManager.Verb VERB = HttpManager.Verb.PUT;
    }

    /** Account of the signed-in user. */
    public static final class ObtainUserAccount {
        public static final String PATH = "api/v2/account/me";
        public static final HttpManager.Verb VERB = HttpManager.Verb.GET;
    }

    /** Language preference. */
    public static final class ObtainUserLanguagePreference {
        public static final String PATH = "api/v2/account/language";
        public static final HttpManager.Verb VERB = HttpManager.Verb.GET;
    }

    /** Language preference. */
    public static final class UpdateUserLanguagePreference {
        public static final String PATH = "api/v2/account/language";
        public static final HttpManager.Verb VERB = HttpManager.Verb.PUT;
    }

    /** Weekly e-mail report preference. */
    public static final class ObtainEmailPreference {
        public static final String PATH = "api/v2/account/email";
        public static final HttpManager.Verb VERB = HttpManager.Verb.GET;
    }

    /** Weekly e-mail report preference. */
    public static final class UpdateEmailPreference {
        public static final String PATH = "api/v2/account/email";
        public static final HttpManager.Verb VERB = HttpManager.Verb.PUT;
    }

    /** Consents of a Wi-Fi device, followed by its id. */
    public static final class ObtainDataCollectionConsent {
        public static final String PATH = "api/v2/wifi/provisioning/";
        public static final HttpManager.Verb VERB = HttpManager.Verb.GET;
    }

    /** Data collection consent, followed by the Wi-Fi device id. */
    public static final class SubmitDataCollectionConsent {
        public static final String PATH = "api/v2/wifi/provisioning/";
        public static final HttpManager.Verb VERB = HttpManager.Verb.POST;
    }

    /** Equipment access consent, followed by the Wi-Fi device id. */
    public static final class SubmitEquipmentConsent {
        public static final String PATH = "api/v2/wifi/consent/";
        public static final HttpManager.Verb VERB = HttpManager.Verb.POST;
    }

    /** Router admin credentials, followed by the Wi-Fi device id. */
    public static final class UpdateEquipmentCredentials {
        public static final String PATH = "api/v2/wifi/credentials/";
        public static final HttpManager.Verb VERB = HttpManager.Verb.PUT;
    }

    /** Equipment details, followed by the device type. */
    public static final class ObtainEquipmentDetailByWifiDeviceType {
        public static final String PATH = "api/v2/wifi/equipment/";
        public static final HttpManager.Verb VERB = HttpManager.Verb.GET;
    }

    /** Wi-Fi result, followed by the Wi-Fi device id. */
    public static final class ObtainWifiResult {
        public static final String PATH = "api/v2/wifi/result/";
        public static final HttpManager.Verb VERB = HttpManager.Verb.GET;
    }

    /** Test servers (nearest first) and the ISP's name for a speed test. */
    public static final class SpeedTestServers {
        public static final String PATH = "api/v2/diagnostics/speedtest";
        public static final HttpManager.Verb VERB = HttpManager.Verb.GET;
    }

    /** A speed test's results, for the service's rating; followed by the test id. */
    public static final class SpeedTestRating {
        public static final String PATH = "api/v2/diagnostics/speedtest/";
        public static final HttpManager.Verb VERB = HttpManager.Verb.POST;
    }

    /** New connection id for the diagnostics. */
    public static final class CreateConnection {
        public static final String PATH = "api/v2/diagnostics/connection";
        public static final HttpManager.Verb VERB = HttpManager.Verb.POST;
    }

    /** Overall and per-interface recommendations, followed by the Wi-Fi device id. */
    public static final class ObtainOverallRecommendations {
        public static final String PATH = "api/v2/wifi/recommendations/";
        public static final HttpManager.Verb VERB = HttpManager.Verb.GET;
    }

    /** Internet connection (ISP) of a Wi-Fi device, followed by its id. */
    public static final class ObtainConnection {
        public static final String PATH = "api/v2/wifi/connection/";
        public static final HttpManager.Verb VERB = HttpManager.Verb.GET;
    }

    /** Hot-spot scan, followed by the connection id. */
    public static final class WifiScanData {
        public static final String PATH = "api/v2/diagnostics/wifi/scanning/";
        public static final HttpManager.Verb VERB = HttpManager.Verb.POST;
    }

    /** Connection feedback, followed by the connection id. */
    public static final class ConnectionFeedback {
        public static final String PATH = "api/v2/diagnostics/feedback/";
        public static final HttpManager.Verb VERB = HttpManager.Verb.POST;
    }

    /** Log. */
    public static final class SubmitLog {
        public static final String PATH = "api/v2/logs";
        public static final HttpManager.Verb VERB = HttpManager.Verb.POST;
    }

    /** Log kept in the outbox after a failed submission. */
    public static final class SubmitQueuedLog {
        public static final String PATH = "api/v2/logs/queued";
        public static final HttpManager.Verb VERB = HttpManager.Verb.POST;
    }

    /** Server version. */
    public static final class ObtainServerInfo {
        public static final String PATH = "api/v2/server/info";
        public static final HttpManager.Verb VERB = HttpManager.Verb.GET;
    }

    /** Load balancer and Wi-Fi server. */
    public static final class ObtainLoadBalancerInfo {
        public static final String PATH = "api/v2/server/loadbalancer";
        public static final HttpManager.Verb VERB = HttpManager.Verb.GET;
    }

    /** Logging level for the app. */
    public static final class ObtainLogLevel {
        public static final String PATH = "api/v2/server/loglevel";
        public static final HttpManager.Verb VERB = HttpManager.Verb.GET;
    }

    /** Highest agent version supported. */
    public static final class ObtainMaxAgentVersion {
        public static final String PATH = "api/v2/agent/version";
        public static final HttpManager.Verb VERB = HttpManager.Verb.GET;
    }

    /** Agent installer URL. */
    public static final class ObtainWifiWrapper {
        public static final String PATH = "api/v2/agent/installer";
        public static final HttpManager.Verb VERB = HttpManager.Verb.GET;
    }

    /** Network optimisation offer of the signed-in user. */
    public static final class ObtainAvailableOffer {
        public static final String PATH = "api/v2/offer/available";
        public static final HttpManager.Verb VERB = HttpManager.Verb.GET;
    }

    /** Texts of the resource bundle, followed by the language. */
    public static final class ObtainMessageResourcesForLanguage {
        public static final String PATH = "api/v2/resources/bundle/";
        public static final HttpManager.Verb VERB = HttpManager.Verb.GET;
    }
}
