/*
 * Spinner adapter for choosing a device. Each row shows the IP, with the router model when one is
 * set, plus a "deviceId - lineId" line. The row whose IP equals mSelectedIp gets a highlighted
 * background. updateSelected changes that IP by matching device id, router id or MAC address.
 * checkLineId colours every line id green when all entries share one line id and orange when they
 * differ, and it runs at construction and on each updateValues.
 */
package com.weldabex.cloudcheck.smartifi.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.smartifi.models.IpAndBssids;
import com.weldabex.cloudcheck.smartifi.ui.fragments.StationsFragment;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.data.WifiDeviceSystemInfo;

import java.util.ArrayList;

public class DevicesSpinnerAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    ArrayList<IpAndBssids> mValues;
    /**
     * Identifies the highlighted row by IP; it is set by the constructor and by updateSelected.
     */
    String mSelectedIp;
    /**
     * Written during getView when the selected row is drawn, so it only changes once that row has
     * been rendered.
     */
    int mSelectedPosition = 0;
    private final StationsFragment.OnListFragmentInteractionListener mListener;
    /**
     * One colour is shared by all rows, because it describes the whole list rather than a single
     * entry.
     */
    private int mLineIdTextColor;

    public DevicesSpinnerAdapter(Context applicationContext, ArrayList<IpAndBssids> items, String selectedIp, StationsFragment.OnListFragmentInteractionListener listener) {
        this.mContext = applicationContext;
        inflater = LayoutInflater.from(applicationContext);
        mValues = items;
        mSelectedIp = selectedIp;
        mListener = listener;

        mLineIdTextColor = ContextCompat.getColor(mContext, R.color.weldabex_green_5);
        checkLineId();
    }

    @Override
    public int getCount() {
        return mValues.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final View view;
        // A recycled convertView is reused; only a missing one is inflated.
        if (convertView == null) {
            view = inflater.inflate(R.layout.device_spinner_item, viewGroup, false);
        } else {
            view=convertView;
        }
        final IpAndBssids value = mValues.get(i);
        String ip = value.getIp();
        String routerModel = value.getRouterModel();


        //Se muestra IP en spinner
        if (routerModel != null) {
            ip = String.format("%s - %s", ip, routerModel);
            ((TextView) view.findViewById(R.id.txv_wifidevice_ip)).setText(ip);
        }
        else {
            ((TextView) view.findViewById(R.id.txv_wifidevice_ip)).setText(ip);
        }

        // equals is called on the item's IP, so every item needs a non-null IP here; a null
        // mSelectedIp simply highlights nothing.
        boolean isSelected = value.getIp().equals(mSelectedIp);
        view.setBackgroundColor(mContext.getResources().getColor(isSelected ? R.color.light_blue_dark_mode : R.color.weldabex_gray_16 ));
        if (isSelected) {
            mSelectedPosition = i;
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != value) {
                    boolean firstTime = false;
                    // The flag is true only when both IPs are non-null and equal, meaning the
                    // tapped row is the one already selected.
                    if(value.getIp() != null && mSelectedIp != null){
                        firstTime = value.getIp().equals(mSelectedIp);
                    }
                    mListener.onBSSIDSelected(value,firstTime);
                }
            }
        });

        TextView lineId = ((TextView) view.findViewById(R.id.txv_lineId));
        // String.format writes a null device id or line id as "null", e.g. "D1 - null".
        lineId.setText(String.format("%s - %s", value.getDeviceId(), value.getLineId()));
        lineId.setTextColor(mLineIdTextColor);

        return view;
    }

    public void updateValues(ArrayList<IpAndBssids> list){
        mValues = list;
        checkLineId();
        notifyDataSetChanged();
    }

    /**
     * A null argument does nothing and skips the refresh. Any of the three ids matching is enough,
     * and the first match in list order wins. With no match, mSelectedIp is kept but the rows are
     * still redrawn.
     */
    public void updateSelected(WifiDeviceSystemInfo newSelected) {
        if (newSelected != null) {
            for (IpAndBssids iabe : mValues) {
                if ((iabe.getDeviceId() != null && iabe.getDeviceId().equals(newSelected.getWifiDeviceId())) ||
                        (iabe.getRouterId() != null && iabe.getRouterId().equals(newSelected.getRouterId())) ||
                            (iabe.getMacAddress() != null && iabe.getMacAddress().equals(newSelected.getMacAddress()))) {
                    mSelectedIp = iabe.getIp();
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    private void checkLineId(){
        // Resetting to green first lets a list that now shares one line id drop an orange colour
        // left from an earlier list.
        mLineIdTextColor = ContextCompat.getColor(mContext, R.color.weldabex_green_5);

        // An empty list stays green. Otherwise each entry is compared with the first, so line ids
        // ["A","A","B"] turn orange when "B" is reached.
        if (!mValues.isEmpty()) {
            String id = mValues.get(0).getLineId();
            for (IpAndBssids item : mValues) {
                if (!id.equals(item.getLineId())) {
                    mLineIdTextColor = ContextCompat.getColor(mContext, R.color.weldabex_orange_2);
                    break;
                }
            }
        }
    }
}
