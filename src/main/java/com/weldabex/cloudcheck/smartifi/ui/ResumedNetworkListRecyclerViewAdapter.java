/*
 * Compact form of the network list: each row shows only the band label and SSID of one
 * band/profile pair. A null list given to the constructor becomes an empty list. updateValues
 * swaps in a new list and rebinds every row.
 */
package com.weldabex.cloudcheck.smartifi.ui;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.expresse.plus.protocol.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class ResumedNetworkListRecyclerViewAdapter extends RecyclerView.Adapter<ResumedNetworkListRecyclerViewAdapter.ViewHolder> {
    private List<Pair<String, WifiManager.ProfileInterface>> mValues;
    IResourceProvider resProvider;

    public ResumedNetworkListRecyclerViewAdapter(List<Pair<String, WifiManager.ProfileInterface>> items) {
        // Replacing null with an empty list lets getItemCount return 0 instead of failing when the
        // adapter is built with no data.
        mValues = items == null ? new ArrayList<>() : items;
        resProvider = ResourceManager.getResourceProvider();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.resumed_network_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Stored on the holder together with the row position so code holding the holder can read
        // the bound pair.
        holder.mItem = mValues.get(position);

        Pair<String, WifiManager.ProfileInterface> iface = mValues.get(position);
        // A null pair sets no text, so a recycled row keeps its previous label and SSID.
        if (iface != null) {
            // Uses the same "label_" + band key lookup as the full network list, with a trailing
            // colon.
            holder.mTxvTitle.setText(getBandLabel(iface.first));

            WifiManager.ProfileInterface profile = iface.second;
            if (profile != null) {
                // Unlike the full list, a missing SSID or a null profile shows an empty string
                // rather than a not-available text.
                String ssid = "";
                if(profile.hasSsid()){
                    ssid = profile.getSsid();
                }
                holder.mSSID.setText(ssid);
            } else {
                holder.mSSID.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private TextView mTxvTitle;
        private TextView mSSID;

        public Pair<String, WifiManager.ProfileInterface> mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTxvTitle = view.findViewById(R.id.txv_label);
            // The SSID is written into the txv_interface_name view of resumed_network_list_item.
            mSSID = view.findViewById(R.id.txv_interface_name);
        }
    }

    /**
     * The reference is replaced, not merged, and notifyDataSetChanged rebinds all visible rows.
     */
    public void updateValues(List<Pair<String, WifiManager.ProfileInterface>> list){
        mValues = list;
        notifyDataSetChanged();
    }

    private static String formatMacAddress(byte[] b) {
        StringBuilder sb = new StringBuilder(18);
        for (byte v : b) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02X", v));
        }

        return sb.toString();
    }

    /**
     * Creates a label for the given band
     * @param band String representing frequency band
     * @return String of band label
     */
    private static String getBandLabel(String band) {
        IResourceProvider resProvider = ResourceManager.getResourceProvider();
        // For band "x" the key looked up is "label_x", and the result ends with ":".
        String bandLabel = resProvider.getString("label_" + band);
        return bandLabel + ":";
    }
}
