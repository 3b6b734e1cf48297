package com.weldabex.cloudcheck.basictests.speedtest.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Two saved spot sets side by side: one row per spot label found in both, with each set's newest
 * spot of that label. Rows whose two spots are the same measurement (a spot kept when a set was
 * edited and saved again) are left out while identical matches are excluded, which is the start
 * state.
 */
public class ResultSpotsSetsComparison implements Serializable {

    private final HistoricalResultSpotsSet firstSet;
    private final HistoricalResultSpotsSet secondSet;
    private final List<WifiHotSpot[]> allRows = new ArrayList<>();
    private final List<WifiHotSpot[]> rows = new ArrayList<>();
    private boolean excludeIdenticalMatches = true;
    private boolean sortedByNameAscending = true;

    public ResultSpotsSetsComparison(HistoricalResultSpotsSet firstSet, HistoricalResultSpotsSet secondSet) {
        this.firstSet = firstSet;
        this.secondSet = secondSet;
    }

    /** Pairs the spots of both sets by label. */
    public void setComparableData() {
        allRows.clear();
        for (WifiHotSpot first : firstSet.getSpots()) {
            WifiHotSpot newestFirst = newest(firstSet, first.getLabel());
            if (newestFirst != first || rowFor(first.getLabel()) != null) {
                continue;
            }
            WifiHotSpot second = newest(secondSet, first.getLabel());
            if (second != null) {
                allRows.add(new WifiHotSpot[]{first, second});
            }
        }
        update();
    }

    public int size() {
        return rows.size();
    }

    public CharSequence spotNameAtIndex(int index) {
        return rows.get(index)[0].getLabel();
    }

    public WifiHotSpot firstComparableSpotAtIndex(int index) {
        return rows.get(index)[0];
    }

    public WifiHotSpot secondComparableSpotAtIndex(int index) {
        return rows.get(index)[1];
    }

    /** @param setIndex 1 for the first set, 2 for the second */
    public String nameForSetIndex(int setIndex) {
        return setIndex == 1 ? firstSet.getName() : secondSet.getName();
    }

    public void toggleSortByName() {
        sortedByNameAscending = !sortedByNameAscending;
        update();
    }

    public boolean isSortedByNameAscending() {
        return sortedByNameAscending;
    }

    public void toggleExcludeIdenticalMatches() {
        excludeIdenticalMatches = !excludeIdenticalMatches;
        update();
    }

    private void update() {
        rows.clear();
        for (WifiHotSpot[] row : allRows) {
            if (!(excludeIdenticalMatches && row[0].getDateInMillis() == row[1].getDateInMillis()
                    && row[0].getSpeed() == row[1].getSpeed())) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> sortedByNameAscending ? a[0].getLabel().compareToIgnoreCase(b[0].getLabel())
                : b[0].getLabel().compareToIgnoreCase(a[0].getLabel()));
    }

    private WifiHotSpot[] rowFor(String label) {
        for (WifiHotSpot[] row : allRows) {
            if (row[0].getLabel().equals(label)) {
                return row;
            }
        }
        return null;
    }

    private static WifiHotSpot newest(HistoricalResultSpotsSet set, String label) {
        WifiHotSpot newest = null;
        for (WifiHotSpot spot : set.getSpots()) {
            if (spot.getLabel().equals(label) && (newest == null || spot.getDateInMillis() > newest.getDateInMillis())) {
                newest = spot;
            }
        }
        return newest;
    }
}
