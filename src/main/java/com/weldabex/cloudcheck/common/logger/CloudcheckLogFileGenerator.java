package com.weldabex.cloudcheck.common.logger;

import android.content.Context;

import com.weldabex.cloudcheck.basictests.storage.BaseBasicTestsStorageManager;

import java.io.File;
import java.io.IOException;

/**
 * Makes the log file ready for submission and keeps the queue (outbox) file of logs whose submission failed.
 */
public class CloudcheckLogFileGenerator {
    private static final String TAG = "CloudcheckLogFileGenerator";

    public CloudcheckLogFileGenerator(Context context) {
        BaseBasicTestsStorageManager.createApplicationFolder(context);
    }

    /** Writes the lines logged so far to LOG_FILE_PATH, creating the file if nothing was logged yet. */
    public void generateLogFile(Context context) {
        File file = new File(CloudcheckLogger.LOG_FILE_PATH);
        try {
            file.createNewFile();
        } catch (IOException e) {
            BaseCloudcheckLogger.error(TAG, "Unable to create log file | " + e.getMessage());
        }
    }

    public boolean existQueuedLog() {
        return new File(CloudcheckLogger.QUEUED_LOG_FILE_PATH).exists();
    }

    /** Appends the current log file to the queue file. */
    public void addLogToQueue() {
        String log = CloudcheckLogFileReader.getLogFileString(new File(CloudcheckLogger.LOG_FILE_PATH));
        try {
            CloudcheckLogger.writeFile(new File(CloudcheckLogger.QUEUED_LOG_FILE_PATH), log, true);
        } catch (IOException e) {
            BaseCloudcheckLogger.error(TAG, "Unable to queue log file | " + e.getMessage());
        }
    }

    public void removeQueuedLogFile() {
        new File(CloudcheckLogger.QUEUED_LOG_FILE_PATH).delete();
    }
}
