package com.weldabex.cloudcheck.common.enviroment;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;

/**
 * Development (staging) server, logging at the DEVELOPMENT level.
 */
public class BaseRunningEnvironmentDevelopment implements RunningEnvironment {

    private static final String DEFAULT_URL = "https://staging.consumer.example/consumer-services/";

    private final String url;
    private BaseCloudcheckLogger.LoggingLevel loggingLevel = BaseCloudcheckLogger.LoggingLevel.DEVELOPMENT;

    public BaseRunningEnvironmentDevelopment() {
        this(DEFAULT_URL);
    }

    public BaseRunningEnvironmentDevelopment(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setLoggingLevel(BaseCloudcheckLogger.LoggingLevel loggingLevel) {
        this.loggingLevel = loggingLevel;
    }

    @Override
    public BaseCloudcheckLogger.LoggingLevel getLoggingLevel() {
        return loggingLevel;
    }

    @Override
    public boolean isProduction() {
        return false;
    }

    @Override
    public String toString() {
        return "[" + url + ", " + loggingLevel.name() + "]";
    }
}
