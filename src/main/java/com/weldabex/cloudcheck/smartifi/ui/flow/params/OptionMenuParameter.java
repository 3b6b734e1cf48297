package com.weldabex.cloudcheck.smartifi.ui.flow.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carried by the menu action CHANGE_ENABLE_MENU_OPTION (BaseActivity.enableMenuOption).
 */
public class OptionMenuParameter extends Parameters {
    public OptionMenuParameter(int eventState) {
        super(eventState);
    }

    public OptionMenuParameter(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<OptionMenuParameter> CREATOR = new Parcelable.Creator<OptionMenuParameter>() {
        @Override
        public OptionMenuParameter createFromParcel(Parcel source) {
            return new OptionMenuParameter(source);
        }

        @Override
        public OptionMenuParameter[] newArray(int size) {
            return new OptionMenuParameter[size];
        }
    };
}
