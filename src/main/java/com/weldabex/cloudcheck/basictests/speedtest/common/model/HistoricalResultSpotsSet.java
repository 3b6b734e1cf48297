package com.weldabex.cloudcheck.basictests.speedtest.common.model;

import android.content.Context;

import com.weldabex.cloudcheck.basictests.speedtest.cache.BaseLocalData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Set for spots, saving to track speed test results from certain spot but from different connections
 * 
 */
public class HistoricalResultSpotsSet implements Serializable {
    
    /**
     * Sort order of spots by label
     */
    public enum Sorting {
	NONE,
	DESCENDING,
	ASCENDING
    }
    
    private String name;
    private String ssid;
    private Date date;
    private static BaseLocalData localData;
    
    /**
     * Variable for set of spots to compare
     */
    private List<WifiHotSpot> wifiDataList;
    
    /**
     * flag indicated if this set is comparable with any of others spots set and has common points
     */
    private boolean mComparable;
    
    private Sorting mSorting = Sorting.NONE;
    
    /**
     * Identity is name and SSID only; dates, spots and counter play no part. Both fields must be
     * non-null.
     */
    @Override
    public int hashCode() {
	return this.name.hashCode() ^ this.ssid.hashCode();
    }
    
    @Override
    public boolean equals(Object obj) {
        if (!obj.getClass().equals(this.getClass())) {
            return false;
        }
        HistoricalResultSpotsSet spotsSet = (HistoricalResultSpotsSet) obj;
        return this.name.equals(spotsSet.name) && this.ssid.equals(spotsSet.ssid);
    }
    
    /**
     * Sorts a copy, so the stored spot order never changes. NONE gives newest first. DESCENDING
     * gives labels Z to A with ties newest first, and ASCENDING gives labels A to Z with ties
     * oldest first. Labels compare ignoring case.
     */
    public List<WifiHotSpot> getSortedSpots() {
	List<WifiHotSpot> sortedList = new ArrayList<WifiHotSpot>(this.wifiDataList);
	Collections.sort(sortedList, new Comparator<WifiHotSpot>() {

	    @Override
	    public int compare(WifiHotSpot lhs, WifiHotSpot rhs) {
		int comparize = Long.compare(rhs.getDateInMillis(), lhs.getDateInMillis());
		if (mSorting != Sorting.NONE) {
		    if (mSorting == Sorting.ASCENDING) {
			comparize = lhs.getLabel().compareToIgnoreCase(rhs.getLabel());
		    } else {
			comparize = rhs.getLabel().compareToIgnoreCase(lhs.getLabel());
		    }
		    // Equal labels are ordered by date in the same direction as the labels
		    if (comparize == 0) {
			comparize = mSorting == Sorting.ASCENDING
				? Long.compare(lhs.getDateInMillis(), rhs.getDateInMillis())
				: Long.compare(rhs.getDateInMillis(), lhs.getDateInMillis());
		    }
		}

		return comparize;
	    }
	});
	
	return sortedList;
    }
    
    /**
     * Saving set of spots that corresponds to one historical test result
     * 
     * @param context
     *            application context
     * @param name
     *            name of set of spots
     * @param ssid
     *            SSID of Wi-Fi
     * @param date
     *            Date, when this set of spots was formed (when corresponding historical result test was made)
     * @param wifiDataList
     *            list of spots with their data
     * @param counter
     *            counter of the set
     */
    public static void saveSpotsSet(Context context, String name, String ssid, Date date, List<WifiHotSpot> wifiDataList, int counter) {
        HistoricalResultSpotsSet spotsSet = new HistoricalResultSpotsSet();
        spotsSet.name = name;
        spotsSet.ssid = ssid;
        spotsSet.date = date;
        // The list is stored by reference, not copied.
        spotsSet.wifiDataList = wifiDataList;
        spotsSet.counter = counter;
        saveSpotSet(context, spotsSet);
    }
    
    /**
     * Delete set of spots
     * 
     * @param context
     *            application context
     * @param spotsSet
     *            set of spots to delete
     */
    public static void deleteSpotsSet(Context context, HistoricalResultSpotsSet spotsSet) {
        // Storage is keyed by name alone, so this removes whatever set carries that name, whatever
        // its SSID.
        Map<String, HistoricalResultSpotsSet> allSpotsSetsMap = allSpotsSetsMap(context);
        allSpotsSetsMap.remove(spotsSet.name);
        getLocalData(context).saveAllSpotsSets(allSpotsSetsMap);
    }
    
    public static HistoricalResultSpotsSet getSpotsSet(Context context, String name) {
        Map<String, HistoricalResultSpotsSet> allSpotsSetsMap = allSpotsSetsMap(context);
        return allSpotsSetsMap.get(name);
    }
    
    /**
     * Delete all sets of spots
     */
    public static void deleteAllSpotsSets() {
        // Uses the cached store directly, so a method taking a Context must have run first.
        localData.removeAllHistoricalResultSpotsSets();
    }
    
    /**
     * Get all spots sets with field "isComparable" set
     * 
     * @return collection of all set of spots
     */
    public static Collection<HistoricalResultSpotsSet> allSpotsSets(Context context) {
        Collection<HistoricalResultSpotsSet> result = allSpotsSetsMap(context).values();
        Set<HistoricalResultSpotsSet> comparableSpotsSets = new HashSet<HistoricalResultSpotsSet>();
        int counter = 0;
        for (HistoricalResultSpotsSet historicalResultSpotsSet : result) {
            Collection<HistoricalResultSpotsSet> comparableSets = allSpotsSetsWithTargetSetToCompare(context, historicalResultSpotsSet, result, true);
            if (comparableSets.size() > 0) {
                comparableSpotsSets.add(historicalResultSpotsSet);
                comparableSpotsSets.addAll(comparableSets);
            }
            // The last set is skipped because each earlier check already includes it, and a match
            // adds both sides. With two sets, one pass covers the pair.
            counter++;
            if (counter == result.size() - 1) {
                break;
            }
        }
        for (HistoricalResultSpotsSet historicalResultSpotsSet : result) {
            // Flags are set on the loaded objects only; nothing is saved back here.
            historicalResultSpotsSet.setComparable(comparableSpotsSets.contains(historicalResultSpotsSet));
        }
        return result;
	}
    
    /**
     * Returning all saved spots sets with "isCompatable" field set if spots sets which can be compared with one given,
     * It means which spots sets have common spots.
     * 
     * @param context
     *            application context
     * @param spotsSetToCompare
     *            spots set for getting other comparable spot sets
     * @return collection of all set of spots
     */
    public static Collection<HistoricalResultSpotsSet> allSpotsSetsWithTargetSetToCompare(Context context, HistoricalResultSpotsSet spotsSetToCompare) {
        Collection<HistoricalResultSpotsSet> result = allSpotsSetsMap(context).values();
        // Here the target is not skipped, so the target's own stored entry counts as a match when
        // it shares a label.
        Collection<HistoricalResultSpotsSet> compatableSpotsSets = allSpotsSetsWithTargetSetToCompare(context, spotsSetToCompare, result, false);
        for (HistoricalResultSpotsSet historicalResultSpotsSet : result) {
            historicalResultSpotsSet.setComparable(compatableSpotsSets.contains(historicalResultSpotsSet));
        }
        return result;
    }
    
    static Collection<HistoricalResultSpotsSet> allSpotsSetsWithTargetSetToCompare(Context context, HistoricalResultSpotsSet spotsSetToCompare,
	    Collection<HistoricalResultSpotsSet> totalSpotsSets, boolean severalCheck) {
	// Two sets are comparable when they share at least one spot label. Equality with the target is
	// by name and SSID.
	Set<String> targetSpotNames = spotsSetToCompare.spotsNames();
	Set<HistoricalResultSpotsSet> comparableSpotsSets = new HashSet<HistoricalResultSpotsSet>();
	for (HistoricalResultSpotsSet spotsSet : totalSpotsSets) {
	    // Don't compare for the same spotsSet, as comparing set with itself will be useless
	    if (severalCheck && spotsSet.equals(spotsSetToCompare)) {
		continue;
	    }
	    Set<String> totalSpotNames = spotsSet.spotsNames();
	    // spotsNames() builds a new set on each call, so retainAll leaves the spot list alone.
	    totalSpotNames.retainAll(targetSpotNames);
	    if (!totalSpotNames.isEmpty()) {
		comparableSpotsSets.add(spotsSet);
	    }
	}
	return comparableSpotsSets;
    }
    
    /**
     * Returns the stored list itself, not a copy.
     */
    public Collection<WifiHotSpot> getSpots() {
	return this.wifiDataList;
    }
    
    private Set<String> spotsNames() {
        Set<String> spotNames = new HashSet<String>(this.wifiDataList.size());
        for (WifiHotSpot spot : this.wifiDataList) {
            spotNames.add(spot.getLabel());
        }
        return spotNames;
    }
    
    private static Map<String, HistoricalResultSpotsSet> allSpotsSetsMap(Context context) {
        return getLocalData(context).getAllHistoricalResultSpotsSets();
    }
    
    /**
     * The first Context passed is cached in a static field and reused for every later call.
     */
    private static BaseLocalData getLocalData(Context context) {
	if (localData == null) {
	    localData = new BaseLocalData(context);
	}
	return localData;
    }
    
    private static void saveSpotSet(Context context, HistoricalResultSpotsSet spotSet) {
        Map<String, HistoricalResultSpotsSet> allSpotsSetsMap = allSpotsSetsMap(context);
        // A set with the same name replaces the stored one, even if its SSID differs.
        allSpotsSetsMap.put(spotSet.name, spotSet);
        getLocalData(context).saveAllSpotsSets(allSpotsSetsMap);
    }

    /**
     * @param mComparable the mComparable to set
     */
    public void setComparable(boolean mComparable) {
        this.mComparable = mComparable;
    }

    /**
     * @return the mComparable
     */
    public boolean isComparable() {
        return mComparable;
    }
    
    public String getName() {
	return name;
    }
    
    public String getSsid() {
	return ssid;
    }
    
    public Date getDate() {
	return date;
    }
    
    /**
     * Cycles NONE, DESCENDING, ASCENDING, then back to NONE. The state is kept per instance.
     */
    public void toggleSorting() {
	switch (mSorting) {
	case NONE:
	    mSorting = Sorting.DESCENDING;
	    break;
	case DESCENDING:
	    mSorting = Sorting.ASCENDING;
	    break;
	case ASCENDING:
	    mSorting = Sorting.NONE;
	    break;
	default:
	    break;
	}
    }
    
    public Sorting getSorting() {
	return mSorting;
    }

    private int counter;
    public int getCounter() {
	return counter;
    }

}
