/*
 * Stores app settings in the default SharedPreferences file and keeps arbitrary objects in a
 * per-instance HashMap that lasts only as long as the process. Instance preference setters write
 * through commit(), so each save is written to disk before the call returns. The static Firebase
 * ID helpers need no instance and use apply() on the same default file, so instance getters also
 * see that value. Getters return a fixed default when a key is absent: false, 0, 0L or null.
 */
package com.weldabex.cloudcheck.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * The preference and memory methods all dereference the two fields, so they need an instance built
 * by the Context constructor.
 */
public class BaseStoreManager {
    private static final String TAG = BaseStoreManager.class.getSimpleName();

    /**
     * Default SharedPreferences of the Context passed in, shared with every other reader of the
     * default file.
     */
    private SharedPreferences mPreferences;
    /**
     * Process-only object cache; it is not persisted, and reset() clears it.
     */
    private Map<String, Object> mMemory;

    public static final String FIREBASE_ID                      = "firebase_id";
    public static final String KEY_API_USE_PRODUCTION_SERVER    = "KEY_API_USE_PRODUCTION_SERVER";
    public static final String KEY_API_SDK_CUSTOMER             = "KEY_API_SDK_CUSTOMER";
    public static final String KEY_API_SDK_PASSWORD             = "KEY_API_SDK_PASSWORD";

    public static final String BSSID = "BSSID";
    public static final String SSID = "SSID";

    /**
     * Lazily created by getStoreManager and kept for the life of the process.
     */
    private static BaseStoreManager sharedStoreManager = null;

    public BaseStoreManager(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mMemory = new HashMap<String, Object>();
    }

    // leaves preferences and memory uninitialized
    public BaseStoreManager(Object unused) {
    }

    /**
     * commit() blocks until the write finishes; the boolean result it returns is ignored here.
     */
    public void saveBooleanInPreference(String key, boolean bool) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(key, bool);
        editor.commit();
    }

    public void saveIntegerInPreference(String key, int value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns false both when the key is missing and when false was stored, so the two cases can't
     * be told apart.
     */
    public boolean getBooleanFromPreference(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public int getIntegerFromPreference(String key) {
        return mPreferences.getInt(key, 0);
    }

    public int getIntegerFromPreference(String key, int def) {
        return mPreferences.getInt(key, def);
    }

    public boolean getBooleanFromPreference(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void saveStringInPreferences(String key, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getStringFromPreferences(String key) {
        return mPreferences.getString(key, null);
    }

    public String getStringFromPreferences(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    /**
     * A null key or value is silently dropped, so the map never holds null values.
     */
    public void saveObjectInMemory(String key, Object object) {
        if (key == null || object == null) {
            return;
        }
        mMemory.put(key, object);
    }

    public void removeObjectFromMemory(String key) {
        mMemory.remove(key);
    }

    public Object getObjectFromMemory(String key) {
        return getObjectFromMemory(key, null);
    }

    /**
     * Because null values are never stored, a null from get always means the key is absent, and
     * only then is the default returned.
     */
    public Object getObjectFromMemory(String key, Object defaultValue) {
        Object obj = mMemory.get(key);
        if ( obj == null ) {
            obj = defaultValue;
        }
        return obj;
    }

    /**
     * Clears only the in-memory map; the preferences are left untouched.
     */
    public void reset() {
        BaseCloudcheckLogger.debug(TAG, "Reset.");
        mMemory.clear();
    }

    public void removeFromPreferences(String key) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public void saveLongOnPreferences(final String key, final long aLong) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(key, aLong);
        editor.commit();
    }

    public long getLongFromPreferences(final String key) {
        return mPreferences.getLong(key, 0L);
    }

    /**
     * The first caller's Context builds the instance; Contexts passed on later calls are ignored.
     */
    public static BaseStoreManager getStoreManager(Context context) {
        if (sharedStoreManager == null)
            sharedStoreManager = new BaseStoreManager(context);
        return sharedStoreManager;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    public static void saveFirebaseId(Context context, String firebaseId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(BaseStoreManager.FIREBASE_ID, firebaseId);
        editor.apply();
    }

    public static String getFirebaseId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(BaseStoreManager.FIREBASE_ID, null);
    }
}
