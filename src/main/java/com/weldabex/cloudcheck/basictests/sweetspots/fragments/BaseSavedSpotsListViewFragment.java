/*
 * Adds a table-like list to the base fragment: a ListView held in a fixed-header container and
 * filled by an adapter that each subclass creates. Each list row is a SpotsSetRowView set up with
 * the styled text of all its columns joined into one list. The header row is built once from the
 * column titles and placed in a separate fixed frame, outside the scrolling list. Clicks and
 * right-drawable lookups from both kinds of row are sent back to the fragment's onCellClick and
 * getCellRightDrawableId, with -1 as the header's row index.
 */
package com.weldabex.cloudcheck.basictests.sweetspots.fragments;

import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.weldabex.cloudcheck.basictests.sweetspots.views.FixedHeaderRoundedCornersListViewContainer;
import com.weldabex.cloudcheck.basictests.sweetspots.views.SpotsSetRowView;
import com.weldabex.cloudcheck.cloudcheckmobileuisdk.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSavedSpotsListViewFragment extends BaseSavedSpotsFragment
{
    protected static final
    @ColorRes
    int MAIN_CELL_DATA_COLOR_TEXT_COLOR = R.color.weldabex_gray_8;
    protected
    @Nullable
    BaseSpotsSetsAdapter mSpotsSetsAdapter;
    private ListView mCompareListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The super call inflates the layout and sets mActionBarView, which the listener below
        // needs.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        final FixedHeaderRoundedCornersListViewContainer listContainer = (FixedHeaderRoundedCornersListViewContainer) view
                .findViewById(R.id.savedSpotsFragmentListView);
        mCompareListView = listContainer.getListView();

        mSpotsSetsAdapter = this.createAdapter();
        mCompareListView.setAdapter(mSpotsSetsAdapter);
        // Pressing the left button finishes the hosting activity.
        mActionBarView.setLeftButtonOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                getActivity().finish();
            }
        });
        // The header is built after the adapter exists, because the adapter creates the header row
        // with its own row layout and column titles.
        mSpotsSetsAdapter.addHeaderView(listContainer);

        return view;
    }

    protected abstract BaseSpotsSetsAdapter createAdapter();

    /**
     * Allows child classes to update the right drawable for a particular row, column tuple.
     *
     * @param row    The row index.
     * @param column The column index.
     * @return The right drawable id. If no drawable is desired, return 0.
     */
    protected int getCellRightDrawableId(int row, int column)
    {
        return 0;
    }

    /**
     * Allows child classes to get the result when a row, column tuple receives a click event.
     *
     * @param row    The row index.
     * @param column The column index.
     */
    protected void onCellClick(int row, int column)
    {

    }

    /**
     * Subclasses supply the row count, item ids, column count, row layout, column titles and cell
     * text; this class turns them into row views and the header.
     */
    protected abstract class BaseSpotsSetsAdapter extends BaseAdapter
    {
        /**
         * Stays null until addHeaderView runs, and updateHeaderRowView does nothing before then.
         */
        private @Nullable
        SpotsSetRowView mHeaderView;

        /**
         * The number of columns to display on a row.
         *
         * @return The number of columns to display on a row.
         */
        protected abstract int getColumnCount();

        /**
         * The id of the XML for a row in the list view.
         *
         * @return The id of the XML for a row.
         */
        protected abstract
        @LayoutRes
        int getRowViewId();

        /**
         * Gets the column title (the "header" of the column for that row) for a column.
         *
         * @param column The column index.
         * @return The localized string for the column title.
         */
        protected abstract List<SpannableString> getColumnTitle(int column);

        protected abstract List<SpannableString> getCellText(int row, int column);

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public List<SpannableString> getItem(int position)
        {
            // Joins each column's list of strings in column order, so three columns that each
            // return one string give a list of three. The capacity of 3 is only a starting size.
            List<SpannableString> rowCopy = new ArrayList<>(3);
            for (int i = 0; i < this.getColumnCount(); i++)
            {
                List<SpannableString> cellText = this.getCellText(position, i);
                for (SpannableString spannableString : cellText)
                {
                    rowCopy.add(spannableString);
                }
            }
            return rowCopy;
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // A recycled view is reused as it is, so any convertView must be a SpotsSetRowView
            // made by createRowView.
            final SpotsSetRowView listRowView = convertView != null ? (SpotsSetRowView) convertView : this
            .createRowView();

            // Rows alternate between two colours: rows 0 and 2 get gray_26, row 1 gets gray_27.
            final int rowColorResourceId = position % 2 == 0 ? R.color.weldabex_gray_26_dark_mode : R.color
                    .weldabex_gray_27_dark_mode;
            int rowColor = getResources().getColor(rowColorResourceId);
            // Listeners are bound again on every call, because a recycled view still holds
            // callbacks that captured the row index it showed before.
            this.setupRowViewListeners(listRowView, position);
            listRowView.setBackgroundColor(rowColor);
            listRowView.setup(this.getItem(position));

            return listRowView;
        }

        private SpotsSetRowView createRowView()
        {
            // Inflated with no parent, so the view gets no layout params from the list;
            // addHeaderView sets its own.
            return (SpotsSetRowView) getActivity()
                    .getLayoutInflater()
                    .inflate(getRowViewId(), null, false);
        }

        private void setupRowViewListeners(SpotsSetRowView listRowView, final int row)
        {
            listRowView.setOnCellClickListener(new SpotsSetRowView.OnCellClickListener()
            {
                @Override
                public void onCellClick(int column)
                {
                    // The row index is fixed when the listener is made, so a header click reports
                    // -1.
                    BaseSavedSpotsListViewFragment.this.onCellClick(row, column);
                }
            });
            listRowView.setCellDrawableProvider(new SpotsSetRowView.CellDrawableProvider()
            {
                @Override
                public int getCellRightDrawableId(int column)
                {
                    return BaseSavedSpotsListViewFragment.this.getCellRightDrawableId(row, column);
                }
            });
        }

        /**
         * Adds the header view to the view.
         *
         * @param fixedHeaderContainer The container to hold the header row.
         */
        public void addHeaderView(FixedHeaderRoundedCornersListViewContainer fixedHeaderContainer)
        {
            this.mHeaderView = this.createRowView();

            FrameLayout fixedHeaderView = fixedHeaderContainer.findViewById(R.id.fixedHeaderContainerView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                    .MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            this.mHeaderView.setLayoutParams(layoutParams);
            fixedHeaderView.addView(mHeaderView);

            // Header titles are gathered across all columns in the same order that getItem uses
            // for cells.
            List<SpannableString> headerListWithStyle = new ArrayList<>(3);
            final int headerColorResourceId = R.color.weldabex_gray_5;
            for (int i = 0; i < this.getColumnCount(); i++)
            {
                final List<SpannableString> headerRow = this.getColumnTitle(i);
                for (SpannableString spannableString : headerRow)
                {
                    headerListWithStyle.add(spannableString);
                    // The spans are set on the same SpannableString objects that getColumnTitle
                    // returned. The strings are centred here and then coloured in the second loop.
                    spannableString.setSpan(
                            new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                            0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                for (SpannableString spannableString : headerRow)
                {
                    spannableString.setSpan(
                            new ForegroundColorSpan(getResources().getColor(headerColorResourceId)),
                            0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }

            // Row -1 marks the header, so the fragment can tell header clicks and drawables apart
            // from data rows.
            this.setupRowViewListeners(mHeaderView, -1);
            this.mHeaderView.setup(headerListWithStyle);

            this.mHeaderView.setBackgroundColor(getResources().getColor(R.color.weldabex_gray_10));

           // getDimension returns pixels as a float, which is cut down to an int. The value is
           // used for both top and bottom padding, and the horizontal padding is kept.
           final int headerPaddingPixels = (int) getResources()
                   .getDimension(R.dimen.saved_spots_list_view_header_vertical_padding);

            this.mHeaderView.setPadding(this.mHeaderView.getPaddingLeft(), headerPaddingPixels,
                    this.mHeaderView.getPaddingRight(), headerPaddingPixels);
        }

        /**
         * Refreshes only the header's drawables, such as a sort arrow. The header lives outside
         * the list, so notifyDataSetChanged does not redraw it.
         */
        public void updateHeaderRowView()
        {
            if (this.mHeaderView == null)
            {
                return;
            }

            this.mHeaderView.updateDrawables();
        }
    }

}
