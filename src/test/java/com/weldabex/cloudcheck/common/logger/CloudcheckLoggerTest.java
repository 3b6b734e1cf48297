package com.weldabex.cloudcheck.common.logger;

import com.weldabex.cloudcheck.StandInCloudcheck;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Lines logged through BaseCloudcheckLogger reach the log file LogOutbox reads (LOG_FILE_PATH), and a
 * failed submission's copy goes to and leaves the queue file, with the calls LogOutbox makes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class CloudcheckLoggerTest {

    @Test
    public void loggedLinesReachTheSubmittedFileAndTheQueue() {
        Application app = RuntimeEnvironment.getApplication();
        CloudcheckLogFileGenerator fh = new CloudcheckLogFileGenerator(app);
        try {
            BaseCloudcheckLogger.loggingLevel = BaseCloudcheckLogger.LoggingLevel.PRODUCTION;
            BaseCloudcheckLogger.info("LogOutbox", "application version is 1.83");
            BaseCloudcheckLogger.debug("LogOutbox", "debug at production level");
            BaseCloudcheckLogger.error("submit failed");
            BaseCloudcheckLogger.loggingLevel = BaseCloudcheckLogger.LoggingLevel.DEVELOPMENT;
            BaseCloudcheckLogger.debug("LogOutbox", "debug at development level");
        } finally {
            BaseCloudcheckLogger.loggingLevel = BaseCloudcheckLogger.LoggingLevel.PRODUCTION;
        }
        fh.generateLogFile(app);

        String log = CloudcheckLogFileReader.getLogFileString(new File(CloudcheckLogger.LOG_FILE_PATH));
        assertTrue(log, log.contains("I/LogOutbox: application version is 1.83"));
        assertTrue(log, log.contains("E/Cloudcheck: submit failed"));
        assertTrue(log, log.contains("D/LogOutbox: debug at development level"));
        assertFalse(log, log.contains("debug at production level"));

        assertFalse(fh.existQueuedLog());
        fh.addLogToQueue();
        assertTrue(fh.existQueuedLog());
        assertEquals(log, CloudcheckLogFileReader.getLogFileString(new File(CloudcheckLogger.QUEUED_LOG_FILE_PATH)));
        fh.removeQueuedLogFile();
        assertFalse(fh.existQueuedLog());
    }
}
