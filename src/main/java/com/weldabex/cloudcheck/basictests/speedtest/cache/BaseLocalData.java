package com.weldabex.cloudcheck.basictests.speedtest.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldabex.cloudcheck.basictests.speedtest.common.model.HistoricalResultSpotsSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The basic tests' local store on the device: saved spot sets (by name), the time of the newest
 * measured hot spot and of the last hot-spot list sent, and the ISP name.
 */
public class BaseLocalData {

    private static final String PREFERENCES = "basic_tests_local_data";
    private static final String SPOTS_SETS = "historical_result_spots_sets";
    private static final String LAST_HOTSPOT = "last_hotspot_timestamp";
    private static final String LAST_HOTSPOT_LIST_SENT = "last_hotspot_list_sent_timestamp";
    private static final String ISP_NAME = "isp_name";

    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    public BaseLocalData(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getIspName() {
        return mPreferences.getString(ISP_NAME, null);
    }

    public void saveIspName(String ispName) {
        mPreferences.edit().putString(ISP_NAME, ispName).apply();
    }

    /** A new map on each call, read from the store. */
    public Map<String, HistoricalResultSpotsSet> getAllHistoricalResultSpotsSets() {
        String json = mPreferences.getString(SPOTS_SETS, null);
        Map<String, HistoricalResultSpotsSet> sets = json == null ? null
                : mGson.fromJson(json, new TypeToken<LinkedHashMap<String, HistoricalResultSpotsSet>>() {}.getType());
        return sets != null ? sets : new LinkedHashMap<>();
    }

    public void saveAllSpotsSets(Map<String, HistoricalResultSpotsSet> spotsSets) {
        mPreferences.edit().putString(SPOTS_SETS, mGson.toJson(spotsSets)).apply();
    }

    public void removeAllHistoricalResultSpotsSets() {
        mPreferences.edit().remove(SPOTS_SETS).apply();
    }

    public long getLastHotspotTimestamp() {
        return mPreferences.getLong(LAST_HOTSPOT, 0);
    }

    public void saveLastHotspotTimestamp(long timestamp) {
        mPreferences.edit().putLong(LAST_HOTSPOT, timestamp).apply();
    }

    public long getLastHotspotListSentTimestamp() {
        return mPreferences.getLong(LAST_HOTSPOT_LIST_SENT, 0);
    }

    public void saveLastHotspotListSentTimestamp(long timestamp) {
        mPreferences.edit().putLong(LAST_HOTSPOT_LIST_SENT, timestamp).apply();
    }
}
