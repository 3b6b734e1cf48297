package com.weldabex.cloudcheck.basictests.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.weldabex.cloudcheck.common.BaseStoreManager;
import com.weldabex.cloudcheck.common.logger.CloudcheckLogger;
import com.weldabex.cloudcheck.smartifi.Constants;

import java.io.File;
import java.util.UUID;

/**
 * What the basic tests keep: the application folder (where the log files go), the connection id the
 * server gave for Wi-Fi scan uploads and the speed-test id. The Firebase id is BaseStoreManager's
 * saveFirebaseId/getFirebaseId.
 */
public class BaseBasicTestsStorageManager extends BaseStoreManager {
    private static final String CONNECTION_ID = "basic_tests_connection_id";
    private static final String TEST_ID = "basic_tests_test_id";

    private BaseBasicTestsStorageManager() {
        super((Object) null);
    }

    public static File createApplicationFolder(Context context) {
        File folder = context.getExternalFilesDir(null);
        if (folder == null) {
            folder = context.getFilesDir();
        }
        folder.mkdirs();
        CloudcheckLogger.getInstance().setLogFolder(folder);
        return folder;
    }

    /** The connection id, or Constants.NO_CONNECTION_ID_STRING when the server gave none yet. */
    public static String getConnectionId(Context context) {
        return prefs(context).getString(CONNECTION_ID, Constants.NO_CONNECTION_ID_STRING);
    }

    public static void saveConnectionId(Context context, String connectionId) {
        prefs(context).edit().putString(CONNECTION_ID, connectionId).apply();
    }

    public static void clearConnectionId(Context context) {
        prefs(context).edit().remove(CONNECTION_ID).apply();
    }

    /** The id of the current speed test, made on first use after clearTestId (the app's start, each new test). */
    public static synchronized String getTestId(Context context) {
        String testId = prefs(context).getString(TEST_ID, null);
        if (testId == null) {
            testId = UUID.randomUUID().toString();
            prefs(context).edit().putString(TEST_ID, testId).apply();
        }
        return testId;
    }

    public static void clearTestId(Context context) {
        prefs(context).edit().remove(TEST_ID).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
