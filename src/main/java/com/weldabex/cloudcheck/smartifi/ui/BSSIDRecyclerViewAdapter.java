/*
 * Shows IpAndBssids entries in a RecyclerView. Each row has a host line, which is the device id
 * above the IP when a device id is set, and the entry's BSSIDs one per line. Tapping a row hands
 * the item bound to that holder to the fragment listener. updateValues swaps in a new list and
 * rebinds every row.
 */
package com.weldabex.cloudcheck.smartifi.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.smartifi.models.IpAndBssids;
import com.weldabex.cloudcheck.smartifi.ui.fragments.BSSIDListFragment;

import java.util.ArrayList;
import java.util.List;

public class BSSIDRecyclerViewAdapter extends RecyclerView.Adapter<BSSIDRecyclerViewAdapter.ViewHolder> {

    /**
     * The list reference is stored as given and read by both getItemCount and onBindViewHolder, so
     * replacing it through updateValues changes both at once.
     */
    private List<IpAndBssids> mValues;
    /**
     * May be null; the click handler checks it before calling, so rows still render without a
     * listener.
     */
    private final BSSIDListFragment.OnListFragmentInteractionListener mListener;

    public BSSIDRecyclerViewAdapter(List<IpAndBssids> items, BSSIDListFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The click listener reads holder.mItem when the tap happens, so a recycled holder reports
        // the item it was last bound to.
        holder.mItem = mValues.get(position);
        String secondLine = mValues.get(position).getIp();

        //Si deviceId es distinto de null, lo pongo en la primer linea
        if((mValues.get(position).getDeviceId() != null) && !mValues.get(position).getDeviceId().equals("")){
            secondLine = mValues.get(position).getDeviceId() + "\n" + secondLine;
        }
        //Si deviceId es null, solo pongo IP

        holder.mHostView.setText(secondLine);

        StringBuilder stringBuilder = new StringBuilder();

        ArrayList<String> bssids = mValues.get(position).getBssids();

        // Separators go only between entries, so ["a","b"] becomes "a\nb" with no trailing
        // newline, and an empty list leaves the text empty.
        for (int i = 0; i < bssids.size(); i++) {
            stringBuilder.append(bssids.get(i));
            if (i+1 < bssids.size()) {
                stringBuilder.append("\n");
            }
        }

        holder.mBSSIDView.setText(stringBuilder.toString());

        // A new listener replaces the previous one on every bind, so a reused view never keeps a
        // click handler from an earlier row.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onBSSIDSelected(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * The reference is swapped, not merged, and notifyDataSetChanged rebinds every visible row
     * against the new list.
     */
    public void updateValues(List<IpAndBssids> list){
        mValues = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mHostView;
        public final TextView mBSSIDView;
        public IpAndBssids mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // Both views are looked up once per holder from fragment_item, so binding does no
            // repeated findViewById calls.
            mHostView = (TextView) view.findViewById(R.id.textViewIP);
            mBSSIDView = (TextView) view.findViewById(R.id.textViewBSSID);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mBSSIDView.getText() + "'";
        }
    }
}
