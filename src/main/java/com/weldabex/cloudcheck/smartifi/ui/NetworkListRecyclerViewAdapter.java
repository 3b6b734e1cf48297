/*
 * Lists Wi-Fi interface profiles as pairs of a band key and a profile. Each row shows a band
 * label, the SSID in parentheses, security, BSSID and operating mode. Country code is filled in
 * but kept hidden, as is its title. Every label comes from ResourceManager's resource provider,
 * using keys built from the band string and from enum constant names. Any field the profile lacks
 * shows the not_available string.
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
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;
import com.weldabex.expresse.plus.protocol.WifiManager;

import java.text.MessageFormat;
import java.util.List;

public class NetworkListRecyclerViewAdapter extends RecyclerView.Adapter<NetworkListRecyclerViewAdapter.ViewHolder> {
    /**
     * The first element is the band key passed to getBandLabel; the second is the profile, which
     * may be null.
     */
    private List<Pair<String, WifiManager.ProfileInterface>> mValues;
    /**
     * Fetched once in the constructor and used by each ViewHolder for its fixed section titles.
     */
    IResourceProvider resProvider;

    public NetworkListRecyclerViewAdapter(List<Pair<String, WifiManager.ProfileInterface>> items) {
        mValues = items;
        resProvider = ResourceManager.getResourceProvider();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.network_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);

        Pair<String, WifiManager.ProfileInterface> iface = mValues.get(position);
        // A null pair skips every setText, so a recycled row keeps the text it was last bound
        // with.
        if (iface != null) {
            holder.mTxvTitle.setText(getBandLabel(iface.first));

            WifiManager.ProfileInterface profile = iface.second;
            IResourceProvider resProvider = ResourceManager.getResourceProvider();
            // This one looked-up string stands in for every absent field in the row.
            String missing_value = resProvider.getString(ResourceConstants.not_available);

            if (profile != null) {
                // For example, SSID "Home" shows "(Home)"; a missing SSID puts the not-available
                // text inside the parentheses.
                holder.mSSID.setText(MessageFormat.format("({0})", profile.hasSsid() ? profile.getSsid() : missing_value));
                // The enum constant's name() is used as the resource key, so the shown text is
                // whatever the provider maps to that name.
                holder.mSecurity.setText(profile.hasSecurity() ? resProvider.getString(profile.getSecurity().name()) : missing_value);
                holder.mBSSID.setText(profile.hasBssid() ? formatMacAddress(profile.getBssid().toByteArray()) : missing_value);
                holder.mCountryCode.setText(profile.hasCountryCode() ? profile.getCountryCode() : missing_value);
                // Hidden on every bind, matching the country code title hidden in the ViewHolder
                // constructor.
                holder.mCountryCode.setVisibility(View.GONE);
                holder.mOperatingMode.setText(profile.hasMode() ? resProvider.getString(profile.getMode().name()) : missing_value);
            } else {
                // Without a profile every field shows the plain not-available text; the SSID gets
                // no parentheses here.
                holder.mSSID.setText(missing_value);
                holder.mSecurity.setText(missing_value);
                holder.mBSSID.setText(missing_value);
                holder.mCountryCode.setText(missing_value);
                holder.mCountryCode.setVisibility(View.GONE);
                holder.mOperatingMode.setText(missing_value);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        private TextView mTxvTitle, mSSID, mSecurity, mBSSID, mCountryCode, mOperatingMode;
        public Pair<String, WifiManager.ProfileInterface> mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            // Section titles do not depend on the row, so they are set once when the holder is
            // created, not on each bind.
            TextView txvBSSID = mView.findViewById(R.id.txv_bssid_title);
            txvBSSID.setText(resProvider.getString(ResourceConstants.bssid));

            TextView txvSecurity = mView.findViewById(R.id.txv_security_title);
            txvSecurity.setText(resProvider.getString(ResourceConstants.security));

            TextView txvOperationMode = mView.findViewById(R.id.txv_operating_mode_title);
            txvOperationMode.setText(resProvider.getString(ResourceConstants.operating_mode));

            TextView txvCountryCode = mView.findViewById(R.id.txv_country_code_title);
            txvCountryCode.setText(resProvider.getString(ResourceConstants.country_code));
            txvCountryCode.setVisibility(View.GONE);

            mTxvTitle = view.findViewById(R.id.name_intf);
            mSSID = view.findViewById(R.id.txv_ssid_desc);
            mSecurity = view.findViewById(R.id.txv_security_desc);
            mBSSID = view.findViewById(R.id.txv_bssid_desc);
            mCountryCode = view.findViewById(R.id.txv_country_code_desc);
            mOperatingMode = view.findViewById(R.id.txv_operating_mode_desc);
        }
    }

    private static String formatMacAddress(byte[] b) {
        // The capacity fits a six-byte address, whose 17 characters come out as
        // "AA:BB:CC:DD:EE:FF".
        StringBuilder sb = new StringBuilder(18);
        for (byte v : b) {
            if (sb.length() > 0) {
                // A colon goes before every byte except the first, so an empty array gives an
                // empty string.
                sb.append(':');
            }
            // %02X prints a negative byte as its unsigned value, so (byte) 0xFF becomes "FF" and
            // 0x0A becomes "0A".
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
        // For band "x" the provider is asked for key "label_x", and a colon is appended to
        // whatever text it returns.
        String bandLabel = resProvider.getString("label_" + band);
        return bandLabel + ":";
    }
}
