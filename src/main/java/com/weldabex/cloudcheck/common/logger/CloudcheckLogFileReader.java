package com.weldabex.cloudcheck.common.logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * Reads a log file into a String; a missing or unreadable file reads as "".
 */
public class CloudcheckLogFileReader {

    public static String getLogFileString(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            InputStream in = new FileInputStream(file);
            try {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            android.util.Log.e("CloudcheckLogFileReader", "Unable to read log file | " + e.getMessage());
            return "";
        }
        return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }
}
