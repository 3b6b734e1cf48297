package com.weldabex.cloudcheck.common.logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * File logger: appends each line written through BaseCloudcheckLogger to the log file at LOG_FILE_PATH,
 * the file LogOutbox submits. Its folder is the application folder, known once a Context has given it
 * (CloudcheckLogFileGenerator, BaseBasicTestsStorageManager.createApplicationFolder); lines written
 * before that wait in memory and are written when the folder is set.
 */
public class CloudcheckLogger {
    static final String LOG_FILE_NAME = "cloudcheck.log";
    static final String QUEUED_LOG_FILE_NAME = "cloudcheck_queued.log";
    /** Past this size the oldest half of the log file is dropped. */
    static final long MAX_LOG_FILE_SIZE = 512 * 1024;
    private static final int MAX_PENDING_LINES = 2000;

    public static String LOG_FILE_PATH;
    public static String QUEUED_LOG_FILE_PATH;

    private static CloudcheckLogger sInstance;

    private final List<String> mPending = new ArrayList<String>();
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private CloudcheckLogger() {
    }

    public static synchronized CloudcheckLogger getInstance() {
        if (sInstance == null) {
            sInstance = new CloudcheckLogger();
        }
        return sInstance;
    }

    /** Sets the folder of the log files and writes the lines kept so far. */
    public synchronized void setLogFolder(File folder) {
        folder.mkdirs();
        LOG_FILE_PATH = new File(folder, LOG_FILE_NAME).getPath();
        QUEUED_LOG_FILE_PATH = new File(folder, QUEUED_LOG_FILE_NAME).getPath();
        if (!mPending.isEmpty()) {
            List<String> lines = new ArrayList<String>(mPending);
            mPending.clear();
            append(lines);
        }
    }

    synchronized void write(String level, String tag, String message) {
        String line = mDateFormat.format(new Date()) + " " + level + "/" + tag + ": " + message;
        if (LOG_FILE_PATH == null) {
            if (mPending.size() >= MAX_PENDING_LINES) {
                mPending.remove(0);
            }
            mPending.add(line);
            return;
        }
        List<String> lines = new ArrayList<String>(1);
        lines.add(line);
        append(lines);
    }

    private void append(List<String> lines) {
        File file = new File(LOG_FILE_PATH);
        try {
            if (file.length() > MAX_LOG_FILE_SIZE) {
                String content = CloudcheckLogFileReader.getLogFileString(file);
                String kept = content.substring(content.length() / 2);
                int firstLine = kept.indexOf('\n');
                writeFile(file, firstLine >= 0 ? kept.substring(firstLine + 1) : "", false);
            }
            StringBuilder sb = new StringBuilder();
            for (String l : lines) {
                sb.append(l).append('\n');
            }
            writeFile(file, sb.toString(), true);
        } catch (IOException e) {
            android.util.Log.e("CloudcheckLogger", "Unable to write log file | " + e.getMessage());
        }
    }

    static void writeFile(File file, String text, boolean append) throws IOException {
        FileWriter writer = new FileWriter(file, append);
        try {
            writer.write(text);
        } finally {
            writer.close();
        }
    }
}
