package com.weldabex.cloudcheck.smartifi.wifidevice.responses.data;

import com.weldabex.cloudcheck.common.logger.BaseCloudcheckLogger;
import com.weldabex.cloudcheck.protobuf.BlockedDevice;
import com.weldabex.cloudcheck.protobuf.ConnectedDeviceSummary;
import com.weldabex.cloudcheck.smartifi.server.responses.data.ServerStation;
import com.weldabex.cloudcheck.smartifi.server.responses.data.Severity;
import com.weldabex.expresse.plus.protocol.WifiManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The Station object represents all the information to display a single station.
 * This object will be composed by mulitple api.
 */
public class Station {

    /**
     * Marks an int or long metric that has never been set. The field defaults below use it, and
     * hasRealtimePerformanceDataBeenInitialized and hasRealtimeLastUpdateTimestamp test against
     * it.
     */
    public static final int NOT_INITIALIZED = -1;
    /**
     * Marks a metric known to be unavailable, as opposed to unset. It is set by
     * initializeWithNotAvailablePerformanceData and returned when a band has no boost gain. It
     * must stay distinct from NOT_INITIALIZED so that isPerformanceDataNotAvailable can tell the
     * two states apart.
     */
    public static final int NOT_AVAILABLE = -2;

    @SerializedName("macAddress")
    private String mMacAddress;

    @SerializedName("name")
    private String mName;

    /**
     * Mode and bandwidth default to their Unknown values rather than null, and none of the
     * factories set them.
     */
    @SerializedName("mode")
    private WifiManager.Mode mMode = WifiManager.Mode.ModeUnknown;

    @SerializedName("bandwidth")
    private WifiManager.Bandwidth mBandwidth = WifiManager.Bandwidth.BandwidthUnknown;

    @SerializedName("type")
    private String mType;

    @SerializedName("vendorName")
    private String mVendorName;

    @SerializedName("connectionBand")
    private String mConnectionBand;

    // throughput in Kbps
    @SerializedName("thruPut")
    private int mThruPut = NOT_INITIALIZED;

    // rtt in ms
    @SerializedName("rttMs")
    private int mRttMs = NOT_INITIALIZED;

    // rssi
    @SerializedName("rssi")
    private int mRssi = NOT_INITIALIZED;

    // Time elapsed since the latest metrics were sent for the device.
    @SerializedName("dataAgeInSeconds")
    private int mDataAgeInSeconds = NOT_INITIALIZED;

    // time when the latest metrics were received.
    @SerializedName("realtimeLastUpdateTimestamp")
    private long mRealtimeLastUpdateTimestamp = NOT_INITIALIZED;

    // Throughput for the last week in Kbps
    @SerializedName("thruPutLastWeek")
    private Map<String, Integer> mThruPutLastWeek;

    @SerializedName("recommendations")
    private Map<String, List<String>> mRecommendations;

    @SerializedName("boostGainEstimation")
    private Map<String, Integer> mBoostGainEstimation;

    @SerializedName("isPrioritized")
    private boolean mIsPrioritized = false;

    @SerializedName("recommendationSeverity")
    private Severity mRecommendationSeverity;

    //noise
    @SerializedName("noise")
    private int mNoise;

    @SerializedName("blockedAt")
    private long mBlockedAt = NOT_INITIALIZED;

    @SerializedName("isBlocked")
    private boolean mIsBlocked = false;

    @SerializedName("isSleeping")
    private boolean mIsSleeping = false;

    /**
     * The JSON key here is literally "mIpAddress", unlike the other keys. toJson and fromJson both
     * use it, so a rename breaks reading JSON written earlier.
     */
    @SerializedName("mIpAddress")
    private String mIpAddress;

    /**
     * Instances come only from the static factories or fromJson. Gson builds through this no-arg
     * constructor, so JSON with missing keys leaves those fields at the defaults above.
     */
    private Station() {
    }

    public static String toJson(Station station) {
        return new Gson().toJson(station);
    }

    /**
     * Returns null when the text is not valid JSON; the error is only logged at debug level.
     */
    public static Station fromJson(String jsonToConvert) {
        Station station = null;
        try {
            station = new Gson().fromJson(jsonToConvert, Station.class);
        } catch (JsonSyntaxException e) {
            BaseCloudcheckLogger.debug("Invalid json format.");
        }
        return station;
    }

    /**
     * Builds a station from a live device summary. The update timestamp is the local clock at
     * conversion, not a time taken from the summary. Historical fields stay null and the station
     * is never blocked.
     */
    public static Station createStationWithConnetedDeviceSummary(ConnectedDeviceSummary connectedDeviceSummary) {
        Station station = new Station();
        station.mMacAddress = connectedDeviceSummary.getMacAddress();
        station.mName = connectedDeviceSummary.getName();
        station.mType = connectedDeviceSummary.getType();
        station.mVendorName = connectedDeviceSummary.getVendor();
        station.mIpAddress = connectedDeviceSummary.getIpAddress();

        station.mConnectionBand = connectedDeviceSummary.getConnectionBand();
        station.mThruPut = connectedDeviceSummary.getThruPut();
        station.mRttMs = connectedDeviceSummary.getRttMs();
        station.mDataAgeInSeconds = connectedDeviceSummary.getDataAgeInSeconds();
        station.mRealtimeLastUpdateTimestamp = System.currentTimeMillis();
        station.mRssi = connectedDeviceSummary.getRssi();
        station.mNoise = connectedDeviceSummary.getNoise();

        station.mIsSleeping = connectedDeviceSummary.isSleeping();
        return station;
    }
    /**
     * A blocked station carries only its identity and block time; every performance metric stays
     * NOT_INITIALIZED.
     */
    public static Station createBlockedStation(BlockedDevice blockedDevice) {
        Station station = new Station();
        station.mMacAddress = blockedDevice.getMacAddress();
        station.mName = blockedDevice.getName();
        station.mIsBlocked = true;
        station.mBlockedAt = blockedDevice.getBlockedAt();
        return station;
    }


    /**
     * Creates a dummy station with a valid mac address and the default informations.
     *
     * @param macAddress a string representing the mac address of the station.
     * @return the newly created dummy station.
     */
    public static Station createDummyStation(String macAddress) {

        Station station = new Station();
        station.mMacAddress = macAddress;
        return station;
    }

    /**
     * Fills only the historical fields plus type, vendor, name and priority; the realtime metrics
     * stay NOT_INITIALIZED. The server's average speed becomes the last-week throughput map.
     */
    public static Station createStationFromServerStation(ServerStation serverStation) {
        Station station = createDummyStation(serverStation.getMacAddress());
        station.setThruPutLastWeek(serverStation.getAverageSpeed());
        station.setBoostGainEstimation(serverStation.getBoostGainEstimation());
        station.setType(serverStation.getType());
        station.setVendorName(serverStation.getVendorName());
        station.setPrioritized(serverStation.isPrioritized());
        station.setName(serverStation.getName());
        return station;
    }

    /**
     * Returns the mac address of the station.
     *
     * @return the mac address of the station.
     */
    public String getMacAddress() {
        return mMacAddress;
    }

    /**
     * Returns the name of the station.
     *
     * @return the name of the station.
     */
    public String getName() {
        return mName;
    }

    /**
     * Returns the type of the station as a string.
     *
     * @return the type of the station.
     */
    public String getType() {
        return mType;
    }

    /**
     * Returns the vendor of the station.
     *
     * @return the vendor of the station.
     */
    public String getVendorName() {
        return mVendorName;
    }

    /**
     * Return the connection band with which the station is connected.
     *
     * @return the connection band with which the station is connected.
     */
    public String getConnectionBand() {
        return mConnectionBand;
    }

    /**
     * Returns the throughput of the station.
     *
     * @return the throughput of the station.
     */
    public int getThruPut() {
        return mThruPut;
    }

    /**
     * Returns the average throughput for last week for a given connection band.
     *
     * @param connectionBand the connection band for the station.
     * @return the throughput of the station at the specified connection band.
     */
    public int getThruPutLastWeekForConnectionBand(String connectionBand) {
        // A null or empty map, or a band with no entry, gives NOT_INITIALIZED.
        if (hasThruPutLastWeekForConnectionBand(connectionBand)) {
            return mThruPutLastWeek.get(connectionBand);
        }
        return NOT_INITIALIZED;
    }

    /**
     * Returns the throughput without the boost.
     *
     * @return the throughput without the boost.
     */
    public int getThruPutWithoutBoost() {
        // Estimates the rate before boosting. Example: 300 Kbps with a 50% gain gives 300 / 1.5 =
        // 200. The cast truncates toward zero. Sentinel throughputs are not checked here and are
        // scaled like real values.
        final double thruPutToOptimiseDouble = mThruPut / getBoostTerm();
        return (int) (thruPutToOptimiseDouble);
    }

    /**
     * Returns the throughput with the boost applied.
     *
     * @return the throughput with the boost applied.
     */
    public int getThruPutWithBoost() {
        // Example: 200 Kbps with a 50% gain gives 200 * 1.5 = 300. Fractions are truncated, so 201
        // * 1.5 = 301.5 becomes 301.
        final double thruPutToOptimiseDouble = mThruPut * getBoostTerm();
        return (int) (thruPutToOptimiseDouble);
    }

    /**
     * Returns the value to apply to the throughput in order to get the boost factor.
     * Example:
     * If we have a 200 Kbps throughpu and a boost level of 50%,
     * 200 * getBoostTerm() = 200 * 1.5 = 300 Kbps.
     *
     * @return the value to apply to the throughput in order to get the boost factor.
     */
    private double getBoostTerm() {
        int gain = getBoostGainEstimationForBand(getConnectionBand());
        // A missing gain comes back as NOT_AVAILABLE (-2). Clamping every negative to 0 makes the
        // term 1.0, which leaves the throughput unchanged.
        if (gain < 0) {
            gain = 0;
        }
        // The gain is a percentage: 50 gives 1 + 50 / 100.0 = 1.5. The cast to double avoids
        // integer division, which would give 1 for any gain under 100.
        return 1 + (double) gain / 100;
    }

    /**
     * Returns the IP Address of the station.
     *
     * @return the IP address of the station.
     */
    public String getIpAddress() {
        return mIpAddress;
    }

    /**
     * Returns the last time the station was updated.
     *
     * @return the last time the station was updated.
     */
    public long getRealtimeLastUpdateTimestamp() {
        return mRealtimeLastUpdateTimestamp;
    }

    /**
     * Returns the boost gain estimation for a given band.
     *
     * @param band the band for which we want to get the boost gain estimation.
     * @return the boost gain estimation for the given band.
     */
    public Integer getBoostGainEstimationForBand(String band) {
        // Gives NOT_AVAILABLE (-2) when no map is set, when the band has no entry, and when its
        // entry is NOT_INITIALIZED.
        if (hasBoostGainEstimationForBand(band)) {
            return mBoostGainEstimation.get(band);
        }
        return NOT_AVAILABLE;
    }

    /**
     * Returns the boost gain estimation for the currently connected band.
     *
     * @return the boost gain estimation for the currently connected band.
     */
    public Integer getBoostGainEstimationForConnectedBand() {
        // Same result as getBoostGainEstimationForBand(mConnectionBand).
        if (hasBoostGainEstimationForBand(mConnectionBand)) {
            return mBoostGainEstimation.get(mConnectionBand);
        }
        return NOT_AVAILABLE;
    }

    public boolean isBlocked() {
        return mIsBlocked;
    }

    /**
     * Sets the boost gain estimations for a station.
     *
     * @param boostGainEstimation the map of boost gain estimations.
     */
    public void setBoostGainEstimation(Map<String, Integer> boostGainEstimation) {
        this.mBoostGainEstimation = boostGainEstimation;
    }

    /**
     * Sets the type of the station.
     *
     * @param type the type of the station.
     */
    public void setType(String type) {
        this.mType = type;
    }

    /**
     * Sets the vendor name of the station.
     *
     * @param vendorName the vendor name of the station.
     */
    public void setVendorName(String vendorName) {
        this.mVendorName = vendorName;
    }

    /**
     * Sets if the station is prioritized or not.
     *
     * @param isPrioritized True if it is prioritized. False otherwise.
     */
    public void setPrioritized(boolean isPrioritized) {
        this.mIsPrioritized = isPrioritized;
    }

    /**
     * Sets the thruput of the station for the last week.
     *
     * @param thruPutLastWeek the thruput of the station for the last week.
     */
    public void setThruPutLastWeek(Map<String, Integer> thruPutLastWeek) {
        this.mThruPutLastWeek = thruPutLastWeek;
    }

    /**
     * Returns the RSSI of the station.
     *
     * @return the RSSI of the station.
     */
    public int getRssi() {
        return mRssi;
    }

    /**
     * Sets the blocked status of the station.
     *
     * @param isBlocked True if it is blocked. False otherwise.
     */
    public void setBlocked(boolean isBlocked) {
        this.mIsBlocked = isBlocked;
        // Blocking stamps the current wall-clock time in epoch milliseconds. Unblocking resets the
        // time to NOT_INITIALIZED, so hasBlockedAt then reports false.
        if (isBlocked) {
            Calendar calendar = Calendar.getInstance();
            mBlockedAt = calendar.getTime().getTime();
        } else {
            mBlockedAt = NOT_INITIALIZED;
        }
    }

    /**
     * Returns the recommendations for the station for the given band.
     *
     * @return the recommendation for the band passed as argument.
     */
    public List<String> getAdvicesForBand(String band) {
        // Returns null both when there are no recommendations at all and when there are none for
        // this band. An empty map is treated like a missing one.
        if (hasRecommendations()) {
            return mRecommendations.get(band);
        }
        return null;
    }

    /**
     * Sets the recommendations for the given station.
     *
     * @param recommendations the recommendations for given station.
     */
    public void setRecommendations(Map<String, List<String>> recommendations) {
        this.mRecommendations = recommendations;
    }

    /**
     * Returns the severity of the advices for given station.
     *
     * @return the severity of the advices for given station.
     */
    public Severity getAdviceSeverity() {
        return mRecommendationSeverity;
    }

    /**
     * Sets the severity of the advices for given station.
     *
     * @param adviceSeverity the severity of advices for given station.
     */
    public void setRecommendationSeverity(Severity adviceSeverity) {
        this.mRecommendationSeverity = adviceSeverity;
    }

    /**
     * Sets the name of the station.
     *
     * @param name the name of the station.
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Updates the blocked data related values.
     *
     * @param otherStation contains the values that we want to copy.
     */
    public void updateBlockedDataFromStation(Station otherStation) {
        // Copies only the block flag and time. A null source leaves this station unchanged, as in
        // the other update methods.
        if (otherStation != null) {
            mIsBlocked = otherStation.mIsBlocked;
            mBlockedAt = otherStation.mBlockedAt;
        }
    }

    /**
     * Updates the cached data related values.
     *
     * @param otherStation contains the values that we want to copy.
     */
    public void updateCachedDataFromStation(Station otherStation) {
        // Values are copied as they are, so nulls in the source overwrite existing data. Because
        // this includes the MAC address, the station can stop being equal to stations it matched
        // before.
        if (otherStation != null) {
            mIpAddress = otherStation.mIpAddress;
            mMacAddress = otherStation.mMacAddress;
            mName = otherStation.mName;

            mConnectionBand = otherStation.mConnectionBand;
            mIsSleeping = otherStation.mIsSleeping;
        }
    }

    /**
     * Updates the real-time realted data of the station.
     *
     * @param otherStation contains the values that we want to copy.
     */
    public void updateRealtimeDataFromStation(Station otherStation) {
        // Copies the realtime metrics as one set, sentinels included; a source still at
        // NOT_INITIALIZED resets them here.
        if (otherStation != null) {
            mThruPut = otherStation.mThruPut;
            mRttMs = otherStation.mRttMs;
            mRssi = otherStation.mRssi;
            mDataAgeInSeconds = otherStation.mDataAgeInSeconds;
            mRealtimeLastUpdateTimestamp = otherStation.mRealtimeLastUpdateTimestamp;
            mNoise = otherStation.mNoise;
        }
    }

    /**
     * Updates the historical realted data of the station.
     *
     * @param otherStation contains the values that we want to copy.
     */
    public void updateHistoryDataFromStation(Station otherStation) {
        // The maps are shared with the source by reference, not copied. The name is taken only
        // when this station's name is null, so an existing name, even an empty one, is kept.
        if (otherStation != null) {
            mType = otherStation.mType;
            mVendorName = otherStation.mVendorName;
            mThruPutLastWeek = otherStation.mThruPutLastWeek;
            mBoostGainEstimation = otherStation.mBoostGainEstimation;
            mIsPrioritized = otherStation.mIsPrioritized;
            mRecommendations = otherStation.mRecommendations;
            mRecommendationSeverity = otherStation.mRecommendationSeverity;
            if (mName == null) {
                mName = otherStation.mName;
            }
        }
    }

    /**
     * Sets the thruput, rtt, data age and the historic value to the NOT_AVAILABLE value.
     */
    public void initializeWithNotAvailablePerformanceData() {
        // Marks performance as unavailable rather than unset. RSSI, noise and the update timestamp
        // are left untouched.
        mThruPut = NOT_AVAILABLE;
        mRttMs = NOT_AVAILABLE;
        mDataAgeInSeconds = NOT_AVAILABLE;
        mThruPutLastWeek = null;
        mBoostGainEstimation = null;
    }

    /**
     * Returns if the station has recommendations or not.
     *
     * @return True if it has recommendations. False otherwise.
     */
    public boolean hasRecommendations() {
        return mRecommendations != null && !mRecommendations.isEmpty();
    }

    /**
     * Returns if the station has a valid name or not.
     *
     * @return True if it has a valid name. False otherwise.
     */
    public boolean hasName() {
        return mName != null && mName.length() > 0;
    }

    /**
     * Returns if the station has a valid type or not.
     *
     * @return True if it has a valid type. False otherwise.
     */
    public boolean hasType() {
        return mType != null && mType.length() > 0;
    }

    /**
     * Returns if the station has a valid vendor or not.
     *
     * @return True if it has a valid vendor. False otherwise.
     */
    public boolean hasVendor() {
        return mVendorName != null && mVendorName.length() > 0;
    }

    /**
     * Returns if the station has a valid connection band or not.
     *
     * @return True if it has a valid connection band. False otherwise.
     */
    public boolean hasConnectionBand() {
        return mConnectionBand != null && mConnectionBand.length() > 0;
    }

    /**
     * Returns if the station has a valid ip address or not.
     *
     * @return True if it has a valid ip address. False otherwise.
     */
    public boolean hasIpAddress() {
        return mIpAddress != null && mIpAddress.length() > 0;
    }

    /**
     * Returns if the station has real time data or not.
     *
     * @return True if it has real time data. False otherwise.
     */
    public boolean hasRealtimePerformanceDataBeenInitialized() {
        // Only NOT_INITIALIZED counts as missing; NOT_AVAILABLE (-2) counts as initialized here.
        return mDataAgeInSeconds != NOT_INITIALIZED;
    }

    /**
     * Returns if the station has a real time data timestamp or not.
     *
     * @return True if it has a real time data timestamp. False otherwise.
     */
    public boolean hasRealtimeLastUpdateTimestamp() {
        return mRealtimeLastUpdateTimestamp != NOT_INITIALIZED;
    }

    /**
     * Returns if the station has historical performance data.
     *
     * @return True if it has historical performance data. False otherwise.
     */
    public boolean hasHistoricalPerformanceDataBeenInitialized() {
        // Judged only by a non-empty last-week throughput map; boost gains and recommendations are
        // not checked.
        return hasThruPutLastWeek();
    }

    /**
     * Returns if the station has thruput data for the last week.
     *
     * @return True if it has thruput data for the last week. False otherwise.
     */
    public boolean hasThruPutLastWeek() {
        return mThruPutLastWeek != null && !mThruPutLastWeek.isEmpty();
    }

    /**
     * Returns if the station has thruput data for the last week for the given connection band.
     *
     * @return True if it has thruput data for the last week. False otherwise.
     */
    public boolean hasThruPutLastWeekForConnectionBand(String band) {
        return hasThruPutLastWeek() && mThruPutLastWeek.containsKey(band);
    }

    /**
     * Returns if the station has a valid boost gain estimation for the given band or not.
     *
     * @return True if it has a valid boost gain estimation for the given band. False otherwise.
     */
    public boolean hasBoostGainEstimationForBand(String band) {
        if (mBoostGainEstimation != null) {
            Integer boostGain = mBoostGainEstimation.get(band);
            // An entry equal to NOT_INITIALIZED (-1) counts as absent. NOT_AVAILABLE and other
            // negative values count as present.
            if (boostGain != null
                    && boostGain != NOT_INITIALIZED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the time when the station was blocked.
     *
     * @return the time when the station was blocked.
     */
    public long getBlockedAt() {
        return mBlockedAt;
    }

    /**
     * Returns if the station has a valid blocked at timestamp or not.
     *
     * @return True if it has a valid blocked at timestamp. False otherwise.
     */
    public boolean hasBlockedAt() {
        // Only a positive time counts, so both NOT_INITIALIZED and 0 mean the block time is
        // unknown.
        return mBlockedAt > 0;
    }

    /**
     * Returns if the station is prioritized or not.
     *
     * @return True if it is prioritized. False otherwise.
     */
    public boolean isPrioritized() {
        return mIsPrioritized;
    }

    /**
     * Returns if the station has not available performance data YET or not.
     *
     * @return True if the performance data is not available YET for the given station. False otherwise.
     */
    public boolean isPerformanceDataNotAvailable() {
        return mDataAgeInSeconds == NOT_AVAILABLE;
    }

    /**
     * Returns the noise of the station.
     *
     * @return the noise of the station.
     */
    public int getNoise() {
        return mNoise;
    }

    /**
     * Returns if the station is sleeping or not.
     *
     * @return True if it is sleeping. False otherwise.
     */
    public boolean isSleeping() {
        return mIsSleeping;
    }

    @Override
    public int hashCode() {
        return mMacAddress == null ? 0 : mMacAddress.toLowerCase(Locale.ROOT).hashCode();
    }

    /**
     * Identity is the MAC address alone, compared ignoring case. Two stations with null MACs are
     * equal, whatever their other fields hold.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Station)) {
            return false;
        }
        Station other = (Station) obj;
        if (mMacAddress == null) {
            if (other.mMacAddress != null) {
                return false;
            }
        } else if (!mMacAddress.equalsIgnoreCase(other.mMacAddress)) {
            return false;
        }
        return true;
    }


    /**
     * Serializes the whole station through Gson, including every map.
     */
    @Override
    public String toString() {
        return toJson(this);
    }

    /**
     * Clears the fields that updateHistoryDataFromStation fills, except type, vendor and name.
     * Severity resets to UNKNOWN rather than null.
     */
    public void removeHistoricalData() {
        mIsPrioritized = false;
        mRecommendationSeverity = Severity.UNKNOWN;
        mRecommendations = null;
        mBoostGainEstimation = null;
        mThruPutLastWeek = null;
    }

    public WifiManager.Mode getMode() {
        return mMode;
    }

    public void setMode(WifiManager.Mode mode) {
        mMode = mode;
    }

    public WifiManager.Bandwidth getBandwidth() {
        return mBandwidth;
    }

    public void setBandwidth(WifiManager.Bandwidth bandwidth) {
        mBandwidth = bandwidth;
    }
}
