/*
 * Production environment that holds a server URL and a mutable logging level, which starts at
 * PRODUCTION. The no-argument constructor uses a fixed default URL, while the other stores
 * whatever URL it is given. isProduction always reports true.
 */
package com.weldabex.cloudcheck.common.enviroment;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;

public class RunningEnvironmentProduction implements RunningEnvironment {

    private String url;
    private BaseCloudcheckLogger.LoggingLevel loggingLevel;

    public RunningEnvironmentProduction() {
        url = "https://consumer.example/consumer-services/";
        loggingLevel = BaseCloudcheckLogger.LoggingLevel.PRODUCTION;
    }

    public RunningEnvironmentProduction(String url) {
        // No null check is made: a null URL is stored as given and returned by getUrl.
        this.url = url;
        loggingLevel = BaseCloudcheckLogger.LoggingLevel.PRODUCTION;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setLoggingLevel(BaseCloudcheckLogger.LoggingLevel loggingLevel) {
        // Changes the level for this instance only; any environment the manager creates later
        // starts at PRODUCTION again.
        this.loggingLevel = loggingLevel;
    }

    @Override
    public BaseCloudcheckLogger.LoggingLevel getLoggingLevel() {
        return loggingLevel;
    }

    @Override
    public String toString() {
        return "[" + url + ", " + loggingLevel.name() + "]";
    }

    @Override
    public boolean isProduction(){
        return true;
    }
}
