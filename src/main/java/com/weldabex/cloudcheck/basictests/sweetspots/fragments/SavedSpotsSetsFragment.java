package com.weldabex.cloudcheck.basictests.sweetspots.fragments;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.weldabex.cloudcheck.basictests.speedtest.common.model.HistoricalResultSpotsSet;
import com.weldabex.cloudcheck.basictests.speedtest.common.model.ResultSpotsSetsComparison;
import com.weldabex.cloudcheck.basictests.speedtest.ui.SimpleFragmentContainerActivity;
import com.weldabex.cloudcheck.cloudcheckmobileuisdk.R;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The saved spot sets, one per row: tap a set's name, then the name of a set it shares spots with,
 * to compare the two; "Edit" hands the set back to the sweet-spots screen (result extra
 * "SPOTS_SET"); "Delete" removes it.
 */
public class SavedSpotsSetsFragment extends BaseSavedSpotsListViewFragment {

    public static final String TAG = "SavedSpotsSetsFragment";

    private final List<HistoricalResultSpotsSet> mSets = new ArrayList<>();
    /** The set picked first for a comparison, or null. */
    private HistoricalResultSpotsSet mSelected;

    @Override
    protected @LayoutRes int getLayoutId() {
        return R.layout.fragment_compare_saved_spots_sets_list_view;
    }

    @Override
    protected @Nullable ResourceConstants getTitleResourceConstant() {
        return ResourceConstants.wifi_sweetspots;
    }

    @Override
    protected BaseSpotsSetsAdapter createAdapter() {
        load();
        return new SpotsSetsAdapter();
    }

    private void load() {
        mSets.clear();
        mSets.addAll(mSelected == null ? HistoricalResultSpotsSet.allSpotsSets(requireContext())
                : HistoricalResultSpotsSet.allSpotsSetsWithTargetSetToCompare(requireContext(), mSelected));
        Collections.sort(mSets, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
    }

    @Override
    protected void onCellClick(int row, int column) {
        if (row < 0) {
            return;
        }
        HistoricalResultSpotsSet set = mSets.get(row);
        if (column == 1) {
            requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("SPOTS_SET", set));
            requireActivity().finish();
            return;
        }
        if (column == 2) {
            HistoricalResultSpotsSet.deleteSpotsSet(requireContext(), set);
            mSelected = null;
        } else if (mSelected == null) {
            mSelected = set;
        } else if (!set.equals(mSelected) && set.isComparable()) {
            Intent intent = new Intent(requireContext(), SimpleFragmentContainerActivity.class);
            intent.putExtra(SimpleFragmentContainerActivity.INTENT_EXTRA_FRAGMENT_NAME, CompareSpotsSetsFragment.class.getName());
            intent.putExtra(CompareSpotsSetsFragment.RESULT_SPOTS_SET_COMPARISON, new ResultSpotsSetsComparison(mSelected, set));
            startActivity(intent);
            mSelected = null;
        } else {
            mSelected = null;
        }
        load();
        mSpotsSetsAdapter.notifyDataSetChanged();
    }

    private class SpotsSetsAdapter extends BaseSpotsSetsAdapter {

        @Override
        public int getCount() {
            return mSets.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        protected int getColumnCount() {
            return 3;
        }

        @Override
        protected int getRowViewId() {
            return R.layout.view_compare_spots_sets_row;
        }

        @Override
        protected List<SpannableString> getColumnTitle(int column) {
            return column == 0 ? cell(getString(com.weldabex.cloudcheck.R.string.spots_set)) : cell("");
        }

        @Override
        protected List<SpannableString> getCellText(int row, int column) {
            HistoricalResultSpotsSet set = mSets.get(row);
            if (column == 1) {
                return cell(getString(com.weldabex.cloudcheck.R.string.spots_edit));
            }
            if (column == 2) {
                return cell(getString(com.weldabex.cloudcheck.R.string.spots_delete));
            }
            // the set picked first is marked "<", the sets it can be compared with "<>"
            String mark = mSelected == null ? "" : set.equals(mSelected) ? " <" : set.isComparable() ? " <>" : "";
            return cell(set.getName() + mark + "\n" + set.getSsid() + "\n"
                    + DateFormat.getDateTimeInstance().format(set.getDate()));
        }

        private List<SpannableString> cell(String text) {
            List<SpannableString> cell = new ArrayList<>();
            cell.add(new SpannableString(text));
            return cell;
        }
    }
}
