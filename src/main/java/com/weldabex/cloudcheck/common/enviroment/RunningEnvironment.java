package com.weldabex.cloudcheck.common.enviroment;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;

/**
 * A cloud server to talk to: its base URL (ending with "/") and the logging level it runs with.
 */
public interface RunningEnvironment {

    String getUrl();

    void setLoggingLevel(BaseCloudcheckLogger.LoggingLevel loggingLevel);

    BaseCloudcheckLogger.LoggingLevel getLoggingLevel();

    boolean isProduction();
}
