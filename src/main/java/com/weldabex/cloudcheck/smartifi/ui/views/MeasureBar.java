/*
 * Custom FrameLayout that draws a bullet-graph style comparison of a current speed against last
 * week's speed, each as a progress bar with a value text, unit text and a labelled bullet.
 * initView reads a style attribute from XML, inflates the layout and chooses which of two panels
 * (regular or sleeping-device) is visible, so the style is fixed at construction. Callers then set
 * bar maxima and then values in kbps, which drive bar progress directly and are shown as Mbps text
 * with one decimal. Last-week values go to both panels at once, and a remembered positive
 * last-week value is reused when a later call brings no data.
 */
package com.weldabex.cloudcheck.smartifi.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.common.utils.BaseNetworkUtils;
import com.weldabex.cloudcheck.common.utils.BaseUtils;
import com.weldabex.cloudcheck.common.utils.UIUtility;
import com.weldabex.cloudcheck.smartifi.resources.IResourceProvider;
import com.weldabex.cloudcheck.smartifi.resources.ResourceConstants;
import com.weldabex.cloudcheck.smartifi.resources.ResourceManager;

/**
 * View representing a bar of measurement, used for the Internet and current device measurements, whose concept is similar to bullet graphs
 */
public class MeasureBar extends FrameLayout
{
    // =================
    // AIMS
    // =================
    private TextView mCurrentValueText;
    private TextView mCurrentUnitText;
    private ProgressBar mCurrentBar;
    private TextView mLastWeekValueText;
    private TextView mLastWeekUnitText;
    private TextView mLastWeekValueTextSleeping;
    private TextView mLastWeekUnitTextSleeping;
    private ProgressBar mLastWeekBar;
    private ProgressBar mLastWeekBarSleeping;
    private View mBulletCurrent;
    private View mBulletLastWeek;
    private View mBulletLastWeekSleeping;
    private TextView mBulletCurrentText;
    private TextView mBulletLastWeekText;
    private TextView mBulletLastWeekTextSleeping;
    /**
     * Layout variant read once in initView; no other method consults it, so style-specific setup
     * happens only at construction.
     */
    private Style mStyle;
    /**
     * This label and sleepingUpdatedTimeStamp belong to the sleeping panel; setCurrentTimestamp
     * writes the timestamp together with mBulletCurrentText.
     */
    private TextView sleepingUpdatedText;
    private TextView sleepingUpdatedTimeStamp;

    // =================
    // PRIVATE MEMBERS
    // =================

    private int lastWeekValue = 0;
    /**
     * Panel with the regular bars, shown for every style except SleepingDevice, which shows
     * sleepingDeviceRL instead.
     */
    private RelativeLayout deviceDetailRL;
    private RelativeLayout sleepingDeviceRL;

    /**
     * The integer codes match the XML style attribute values that parseStyle reads and
     * getStyleValue decodes.
     */
    enum Style {
        DeviceCurrent(0),
        ISPCurrent(1),
        DeviceDetail(2),
        SleepingDevice(3);

        private final int mStyle;

        Style(int style)
        {
            mStyle = style;
        }

        public int getValue()
        {
            return mStyle;
        }

        /**
         * Any code outside 0-3 falls back to DeviceCurrent, e.g. 7 yields DeviceCurrent.
         */
        static Style getStyleValue(int value) {
            switch (value) {
                case 0:
                    return DeviceCurrent;
                case 1:
                    return ISPCurrent;
                case 2:
                    return DeviceDetail;
                case 3:
                    return SleepingDevice;
            }
            return DeviceCurrent;
        }
    }

    /**
     * Both constructors run initView, so every instance is inflated and styled before any setter
     * can be called.
     */
    public MeasureBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, attrs);
    }

    public MeasureBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Reads the first attribute of the MeasureBar styleable; when the XML omits it the default 1
     * applies, so an unstyled MeasureBar becomes ISPCurrent rather than DeviceCurrent.
     */
    private static Style parseStyle(Context context, AttributeSet attrs)
    {
        int style = 0;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MeasureBar, 0, 0);
        try
        {
            style = a.getInt(0, 1);
        }
        finally
        {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            a.recycle();
        }
        return Style.getStyleValue(style);
    }

    /**
     * Initializes the view by parsing the view attributes given in xml and then inflating the layout
     * @param context
     * @param attrs
     */
    void initView(Context context, AttributeSet attrs)
    {
        mStyle = parseStyle(context, attrs);
        // Inflating with this view as root attaches the layout's children directly to this
        // FrameLayout, which is what the findViewById calls below search.
        final View v = View.inflate(context, R.layout.measure_bar, this);

        deviceDetailRL = (RelativeLayout) v.findViewById(R.id.deviceDetail_rl_MeasureBar);
        sleepingDeviceRL = (RelativeLayout) v.findViewById(R.id.sleepingDevice_rl_MeasureBar);

        mCurrentValueText = (TextView) v.findViewById(R.id.measure_value);
        mCurrentUnitText = (TextView) v.findViewById(R.id.measure_unit);
        // The isInEditMode guards keep ResourceManager lookups out of the layout editor preview;
        // at runtime the unit label gets the localized Mbps string.
        if(!isInEditMode()){
            mCurrentUnitText.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.mbps));
        }
        mBulletCurrentText = (TextView) v.findViewById(R.id.current_text);
        // The elapsed-time label is set first so the editor preview shows it; at runtime it is
        // cleared right after and stays empty until setCurrentTimestamp fills it.
        mBulletCurrentText.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.sample_elapsed_time));
        if(!isInEditMode()){
            mBulletCurrentText.setText("");
        }

        mBulletLastWeekText = (TextView) v.findViewById(R.id.last_week_text);
        mBulletLastWeekTextSleeping = (TextView) v.findViewById(R.id.last_week_text_sleeping);
        sleepingUpdatedText = (TextView) v.findViewById(R.id.sleeping_last_week_updated_text);
        sleepingUpdatedTimeStamp = (TextView) v.findViewById(R.id.sleeping_lastUpdate_timeStamp);
        if(!isInEditMode()){
            mBulletLastWeekText.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.last_week));
            mBulletLastWeekTextSleeping.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.last_week));
            sleepingUpdatedText.setText(ResourceManager.getResourceProvider().getString(ResourceConstants.updated));
        }

        mBulletCurrent = v.findViewById(R.id.current_bullet);
        mBulletLastWeek = v.findViewById(R.id.last_week_bullet);
        mBulletLastWeekSleeping= v.findViewById(R.id.last_week_bullet_sleeping);

        mCurrentBar = (ProgressBar) v.findViewById(R.id.measure_indicator);
        // Bars start with max 0 and so render empty; ProgressBar clamps progress into 0..max, so a
        // max must be set before the value setters, or their progress is cut to the old max.
        mCurrentBar.setMax(0);
        mCurrentBar.setProgress(0);
        mLastWeekBar = (ProgressBar) v.findViewById(R.id.measure_last_week);
        mLastWeekBarSleeping = (ProgressBar) v.findViewById(R.id.measure_last_week_sleeping);
        mLastWeekBar.setMax(0);
        mLastWeekBar.setProgress(0);
        mLastWeekBarSleeping.setMax(0);
        mLastWeekBarSleeping.setProgress(0);
        mLastWeekValueText = (TextView) v.findViewById(R.id.measure_last_week_value);
        mLastWeekUnitText = (TextView) v.findViewById(R.id.measure_last_week_unit);
        mLastWeekValueTextSleeping = (TextView) v.findViewById(R.id.measure_last_week_value_sleeping);
        mLastWeekUnitTextSleeping = (TextView) v.findViewById(R.id.measure_last_week_unit_sleeping);

         /*
         * Sets up the measure bar based on the style attribute given in xml
         */
        switch (mStyle)
        {
            // DeviceCurrent swaps in device-specific progress and bullet drawables for all three
            // bars; the other styles keep the layout's default drawables.
            case DeviceCurrent:
                deviceDetailRL.setVisibility(View.VISIBLE);
                sleepingDeviceRL.setVisibility(View.GONE);
                mCurrentBar.setProgressDrawable(getResources().getDrawable(R.drawable.device_measure_bar_progress_bar));
                mLastWeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.device_measure_bar_progress_bar_last_week));
                mLastWeekBarSleeping.setProgressDrawable(getResources().getDrawable(R.drawable.device_measure_bar_progress_bar_last_week));
                if(!isInEditMode()){
                    String unit = ResourceManager.getResourceProvider().getString(ResourceConstants.mbps);
                    mLastWeekUnitText.setText(unit);
                    mLastWeekUnitTextSleeping.setText(unit);
                }
                mBulletCurrent.setBackgroundResource(R.drawable.current_speed_bullet);
                mBulletLastWeek.setBackgroundResource(R.drawable.last_week_speed_bullet);
                mBulletLastWeekSleeping.setBackgroundResource(R.drawable.last_week_speed_bullet);
                break;
            // ISPCurrent only picks the regular panel; its last-week unit text is first set by
            // setLastWeekValueInKbps.
            case ISPCurrent:
                deviceDetailRL.setVisibility(View.VISIBLE);
                sleepingDeviceRL.setVisibility(View.GONE);
                break;
            // SleepingDevice shows only the sleeping panel, which the last-week setters and
            // setCurrentTimestamp also update.
            case SleepingDevice:
                deviceDetailRL.setVisibility(View.GONE);
                sleepingDeviceRL.setVisibility(View.VISIBLE);
                break;
            case DeviceDetail:
                deviceDetailRL.setVisibility(View.VISIBLE);
                sleepingDeviceRL.setVisibility(View.GONE);
                // DeviceDetail additionally reveals the separator view with id line.
                findViewById(R.id.line).setVisibility(View.VISIBLE);
                if(!isInEditMode()){
                    String unit = ResourceManager.getResourceProvider().getString(ResourceConstants.mbps);
                    mLastWeekUnitText.setText(unit);
                    mLastWeekUnitTextSleeping.setText(unit);
                }
                break;
        }
    }

    /**
     * Puts all three bars on one scale, in kbps to match the value setters, so their lengths are
     * comparable; e.g. max 10000 with values 5000 and 2500 fills half and a quarter.
     */
    public void setMaxValue(int maxProgress)
    {
        mCurrentBar.setMax(maxProgress);
        mLastWeekBar.setMax(maxProgress);
        mLastWeekBarSleeping.setMax(maxProgress);
    }

    /**
     * Changes only the current bar's scale, so its length no longer compares with the last-week
     * bars if their max differs.
     */
    public void setMaxCurrentvalue(int max){
        mCurrentBar.setMax(max);
    }

    /**
     * Sets the scale of the regular and sleeping last-week bars together.
     */
    public void setLastWeekMax(int max){
        mLastWeekBar.setMax(max);
        mLastWeekBarSleeping.setMax(max);
    }

    /**
     * Setting the value to the current bar and text in kbps
     * @param val
     */
    public void setCurrentValueInKbps(int val)
    {
        // Only a positive value reveals the value text and bullet; zero or negative sets progress
        // 0 and the not-available text but leaves visibility as it was, so after hideCurrentValue
        // the text stays hidden.
        if(val > 0) {
            // Progress is the raw kbps value and is clamped against a max that must also be in
            // kbps.
            mCurrentBar.setProgress(val);
            String str = formatSpeed(val);
            mCurrentValueText.setText(str);
            mCurrentValueText.setVisibility(VISIBLE);
            mBulletCurrent.setVisibility(VISIBLE);
            mBulletCurrentText.setVisibility(VISIBLE);
        } else {
            mCurrentBar.setProgress(0);
            String str = ResourceManager.getResourceProvider().getString(ResourceConstants.not_available);
            mCurrentValueText.setText(str);
        }
    }

    /**
     * Reveals the current bullet and its timestamp without touching the value, for callers whose
     * non-positive value did not reveal them.
     */
    public void showTimeStampForZeroValues(){
        mBulletCurrent.setVisibility(VISIBLE);
        mBulletCurrentText.setVisibility(VISIBLE);
    }

    public void setLastWeekValueInKbps(int val) {
        // Every call first makes all last-week views visible in both panels, undoing
        // hideLastWeekValue whatever the value.
        mBulletLastWeek.setVisibility(VISIBLE);
        mBulletLastWeekSleeping.setVisibility(VISIBLE);
        mBulletLastWeekText.setVisibility(VISIBLE);
        mBulletLastWeekTextSleeping.setVisibility(VISIBLE);
        mLastWeekValueText.setVisibility(VISIBLE);
        mLastWeekUnitText.setVisibility(VISIBLE);
        // The regular unit text is reset to Mbps on each call, which also covers ISPCurrent, whose
        // setup never set it; the sleeping unit text is not touched here.
        String unit = ResourceManager.getResourceProvider().getString(ResourceConstants.mbps);
        mLastWeekUnitText.setText(unit);
        mLastWeekValueTextSleeping.setVisibility(VISIBLE);
        mLastWeekUnitTextSleeping.setVisibility(VISIBLE);

        if (val > 0){
            // A positive value is remembered so later calls without data still show it.
            lastWeekValue = val;
            mLastWeekBar.setProgress(val);
            mLastWeekBarSleeping.setProgress(val);
            String str = formatSpeed(val);
            mLastWeekValueText.setText(str);
            mLastWeekValueTextSleeping.setText(str);
        } else {
            // Non-positive input falls back to the remembered value: a call with 3000 followed by
            // one with 0 keeps showing the 3000 kbps bar and its Mbps text; not available appears
            // only if no positive value was ever given.
            if (lastWeekValue > 0){
                mLastWeekBar.setProgress(lastWeekValue);
                mLastWeekBarSleeping.setProgress(lastWeekValue);
                String str = formatSpeed(lastWeekValue);
                mLastWeekValueText.setText(str);
                mLastWeekValueTextSleeping.setText(str);
            } else {
                mLastWeekBar.setProgress(0);
                mLastWeekBarSleeping.setProgress(0);
                String str = ResourceManager.getResourceProvider().getString(ResourceConstants.not_available);
                mLastWeekValueText.setText(str);
                mLastWeekValueTextSleeping.setText(str);
            }
        }
    }
    
    public void setCurrentTimestamp(long time)
    {
        // The same formatted time goes to both panels, so whichever one is visible shows it.
        mBulletCurrentText.setText(BaseUtils.getTimeString(time));
        sleepingUpdatedTimeStamp.setText(BaseUtils.getTimeString(time));
    }

    /**
     * Converts kbps to Mbps through BaseNetworkUtils and formats it to one decimal; only text uses
     * this, bar progress stays in kbps.
     */
    private static String formatSpeed(int speed)
    {
        return UIUtility.formatDoubleToOneDecimal(BaseNetworkUtils.kbpsToMbps(speed));
    }

    /**
     * Graphical modifications for remote measure bar display
     */
    public void setAsRemoteMeasureBar(){
        // Restyles only the regular panel's bars, bullets and texts, and the sleeping panel keeps
        // its look; called after construction, it overrides the drawables chosen in the
        // DeviceCurrent setup.
        mLastWeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.remote_device_measure_bar_progress_bar_last_week));
        mCurrentBar.setProgressDrawable(getResources().getDrawable(R.drawable.remote_device_measure_bar_progress_bar));
        mBulletCurrent.setBackground(getResources().getDrawable(R.drawable.remote_current_speed_bullet));
        mBulletCurrentText.setTextColor(getResources().getColor(R.color.weldabex_action_bar_green));
        mCurrentUnitText.setTextColor(getResources().getColor(R.color.weldabex_action_bar_green));
        mCurrentValueText.setTextColor(getResources().getColor(R.color.weldabex_action_bar_green));
        mBulletLastWeek.setBackground(getResources().getDrawable(R.drawable.remote_last_week_speed_bullet));
        mBulletLastWeekText.setTextColor(getResources().getColor(R.color.last_week_remote_bar));
        mLastWeekUnitText.setTextColor(getResources().getColor(R.color.last_week_remote_bar));
        mLastWeekValueText.setTextColor(getResources().getColor(R.color.last_week_remote_bar));
    }

    public void hideCurrentValue(){
        // Progress is zeroed while the bar and unit text stay visible; a later positive
        // setCurrentValueInKbps shows the hidden views again.
        mCurrentBar.setProgress(0);
        mCurrentValueText.setVisibility(GONE);
        mBulletCurrent.setVisibility(GONE);
        mBulletCurrentText.setVisibility(GONE);
    }

    public void hideLastWeekValue(){
        // Hides texts and bullets only; bar progress and the remembered lastWeekValue stay, and
        // the next setLastWeekValueInKbps shows everything again.
        mBulletLastWeek.setVisibility(GONE);
        mBulletLastWeekSleeping.setVisibility(GONE);
        mBulletLastWeekText.setVisibility(GONE);
        mBulletLastWeekTextSleeping.setVisibility(GONE);
        mLastWeekValueText.setVisibility(GONE);
        mLastWeekUnitText.setVisibility(GONE);
        mLastWeekValueTextSleeping.setVisibility(GONE);
        mLastWeekUnitTextSleeping.setVisibility(GONE);
    }
}
