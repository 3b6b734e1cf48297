/*
 * Shows two saved spot sets side by side in three columns: the spot name, then the matching
 * hotspot from each set. onCreate reads the comparison object from the fragment arguments and
 * prepares it with setComparableData before any view is built, and the adapter then reads row
 * count and cell data from it. A checkbox toggles whether identical matches are left out. Clicking
 * the first header column toggles sorting by name and flips its arrow. After either change the
 * adapter is told to refresh.
 */
package com.weldabex.cloudcheck.basictests.sweetspots.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.weldabex.cloudcheck.basictests.speedtest.common.model.ResultSpotsSetsComparison;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.WifiHotSpot;
import com.weldabex.cloudcheck.cloudcheckmobileuisdk.R;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CompareSpotsSetsFragment extends BaseSavedSpotsListViewFragment
{
    public static final String RESULT_SPOTS_SET_COMPARISON = "RESULT_SPOTS_SET_COMPARISON";

    private ResultSpotsSetsComparison mSpotsSetsComparison;

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The arguments must hold a ResultSpotsSetsComparison under RESULT_SPOTS_SET_COMPARISON.
        // The next line dereferences it without a null check.
        this.mSpotsSetsComparison = (ResultSpotsSetsComparison) this.getArguments().getSerializable
                (RESULT_SPOTS_SET_COMPARISON);
        mSpotsSetsComparison.setComparableData();
    }

    /*
     * (non-Javadoc)
     * @see com.weldabex.cloudcheck.basictests.sweetspots.fragments.BaseSavedSpotsListViewFragment#onCreateView
     * (android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.savedSpotsCheckboxParentLayout).setVisibility(View.VISIBLE);
        CheckBox checkbox = view.findViewById(R.id.savedSpotsCheckbox);
        // The box is checked before the listener is attached, so this initial check does not
        // trigger a toggle.
        checkbox.setChecked(true);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                // The checked value b is not used: every change, in either direction, flips the
                // comparison's flag.
                mSpotsSetsComparison.toggleExcludeIdenticalMatches();
                mSpotsSetsAdapter.notifyDataSetChanged();
            }
        });
        return view;
    }

    /*
     * (non-Javadoc)
     * @see com.weldabex.cloudcheck.basictests.sweetspots.fragments.BaseSavedSpotsListViewFragment#getLayoutId()
     */
    @Override
    protected
    @LayoutRes
    int getLayoutId()
    {
        return R.layout.fragment_compare_saved_spots_sets_list_view;
    }

    /*
     * (non-Javadoc)
     * @see com.weldabex.cloudcheck.basictests.sweetspots.fragments.BaseSavedSpotsFragment#getTitleResourceConstant()
     */
    @Override
    protected @Nullable
    ResourceConstants getTitleResourceConstant()
    {
        return ResourceConstants.sweetspots_spots_comparison_title;
    }

    @Override
    protected BaseSpotsSetsAdapter createAdapter()
    {
        return new CompareSpotsSetsAdapter();
    }

    @Override
    protected void onCellClick(int row, int column)
    {
        // Only the header's first column reacts. The rows are refreshed first, and then the
        // header, so that its arrow drawable is redrawn.
        if (row == -1 && column == 0)
        {
            this.mSpotsSetsComparison.toggleSortByName();
            mSpotsSetsAdapter.notifyDataSetChanged();
            mSpotsSetsAdapter.updateHeaderRowView();
        }
    }

    @Override
    protected int getCellRightDrawableId(int row, int column)
    {
        if (row == -1 && column == 0)
        {
            // Ascending order shows the down arrow and descending shows the up arrow. Every other
            // row and column gets 0, meaning no drawable.
            return this.mSpotsSetsComparison.isSortedByNameAscending() ? R.drawable.historical_results_comparison_arrow_down : R.drawable.historical_results_comparison_arrow_up;
        }
        return 0;
    }

    private class CompareSpotsSetsAdapter extends BaseSpotsSetsAdapter
    {
        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount()
        {
            return CompareSpotsSetsFragment.this.mSpotsSetsComparison.size();
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position)
        {
            // The position itself serves as the id, so ids follow the current sort and filter
            // rather than the spots.
            return position;
        }

        @Override
        protected List<SpannableString> getColumnTitle(int column)
        {
            final String title;
            // Column 0 takes a fixed localised label. Columns 1 and 2 pass their column index
            // straight to nameForSetIndex as the set index.
            if (column == 0)
            {
                title = ResourceManager.getResourceProvider().getString(ResourceConstants
                        .sweetspots_historical_results_spot);
            }
            else
            {
                title = CompareSpotsSetsFragment.this.mSpotsSetsComparison.nameForSetIndex(column);
            }

            return this.headerColumnSpannable(title);
        }

        /*
         * (non-Javadoc)
         * @see com.weldabex.cloudcheck.basictests.sweetspots.fragments.BaseSavedSpotsListViewFragment.BaseSpotsSetsAdapter#getCellText(int, int)
         */
        @Override
        protected List<SpannableString> getCellText(int row, int column)
        {
            List<SpannableString> spannableStringList;
            if (column == 0)
            {
                CharSequence spotName = CompareSpotsSetsFragment.this.mSpotsSetsComparison.spotNameAtIndex(row);
                spannableStringList = this.headerColumnSpannable(spotName);
            }
            else
            {
                WifiHotSpot hotSpot;
                // Column 1 reads the first set. Any other column (here only 2) reads the second
                // set.
                if (column == 1)
                {
                    hotSpot = CompareSpotsSetsFragment.this.mSpotsSetsComparison.firstComparableSpotAtIndex(row);
                }
                else
                {
                    hotSpot = CompareSpotsSetsFragment.this.mSpotsSetsComparison.secondComparableSpotAtIndex(row);
                }

                // Uses a 12-hour clock with an AM/PM marker and the default locale, and a new
                // formatter is built for each cell.
                SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd hh:mm aa");
                String dateString = formatter.format(hotSpot.getDate());

                // The speed is shown to two decimals, then the localised Mbps label, then a
                // newline. For example, 12.345 becomes "12.35" followed by the label.
                String speedString = String.format("%.2f %s\n", hotSpot.getSpeed(), ResourceManager.getResourceProvider()
                        .getString(ResourceConstants
                                .mbps));
                String ssidAndBssid = String.format("%s\n", hotSpot.getSsid()) + String.format("(%s)\n", hotSpot.getBssid());
                // The cell holds four lines: speed, SSID, BSSID in parentheses, and the date.
                String fullCellString = speedString + ssidAndBssid + dateString;

                SpannableString spannableString = new SpannableString(fullCellString);
                // The bold span covers the speed line and its newline; everything after it is
                // drawn at 80% size.
                int boldSpanend = speedString.length();

                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, boldSpanend, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString
                        .setSpan(new RelativeSizeSpan(0.8f), boldSpanend, fullCellString.length(), Spannable
                                .SPAN_INCLUSIVE_INCLUSIVE);

                spannableStringList = new ArrayList<>();
                spannableStringList.add(spannableString);
            }

            // Both name cells and hotspot cells get the main text colour over their whole length,
            // on top of any bold or size spans.
            for (SpannableString spannableString : spannableStringList)
            {
                spannableString
                        .setSpan(new ForegroundColorSpan(getResources()
                                .getColor(MAIN_CELL_DATA_COLOR_TEXT_COLOR)), 0, spannableString
                                .length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            }

            return spannableStringList;
        }

        /**
         * Wraps a title in a one-item list, bold over its full length. It is used for column
         * titles and for the spot names in column 0.
         */
        private List<SpannableString> headerColumnSpannable(CharSequence title)
        {
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            final SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(boldSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            List<SpannableString> spannableStringList = new ArrayList<>();
            spannableStringList.add(spannableString);
            return spannableStringList;
        }

        /*
         * (non-Javadoc)
         * @see com.weldabex.cloudcheck.basictests.sweetspots.fragments.BaseSavedSpotsListViewFragment.BaseSpotsSetsAdapter#getRowViewId()
         */
        @Override
        protected
        @LayoutRes
        int getRowViewId()
        {
            return R.layout.view_compare_spots_sets_row;
        }

        /*
         * (non-Javadoc)
         * @see com.weldabex.cloudcheck.basictests.sweetspots.fragments.BaseSavedSpotsListViewFragment.BaseSpotsSetsAdapter#getColumnCount()
         */
        @Override
        protected int getColumnCount()
        {
            // Three columns: the spot name and one column for each of the two compared sets.
            return 3;
        }

    }

}
