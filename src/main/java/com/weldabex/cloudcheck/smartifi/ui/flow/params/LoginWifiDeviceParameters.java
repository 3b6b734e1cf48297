package com.weldabex.cloudcheck.smartifi.ui.flow.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;
import com.weldabex.cloudcheck.smartifi.wifidevice.responses.LoginWifiDeviceResult;

/**
 * The router login screen: the credentials to prefill and the result of the last login try.
 */
public class LoginWifiDeviceParameters extends Parameters {
    private String mUserName;
    private String mUserPassword;
    private LoginWifiDeviceResult mLoginResult;
    /**
     * Whether the router's address is the Wi-Fi gateway's, so no URL has to be typed.
     */
    private boolean mValidIp = true;

    public LoginWifiDeviceParameters(int eventState, String userName, String userPassword, LoginWifiDeviceResult loginResult) {
        super(eventState);
        mUserName = userName;
        mUserPassword = userPassword;
        mLoginResult = loginResult;
    }

    /**
     * As above, an action of the given section (the account's router login is one of the settings).
     */
    public LoginWifiDeviceParameters(UISections section, int eventState, String userName, String userPassword, LoginWifiDeviceResult loginResult) {
        this(eventState, userName, userPassword, loginResult);
        eventSection = section;
    }

    public LoginWifiDeviceParameters(Parcel in) {
        super(in);
        mUserName = in.readString();
        mUserPassword = in.readString();
        mLoginResult = (LoginWifiDeviceResult) in.readSerializable();
        mValidIp = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mUserName);
        dest.writeString(mUserPassword);
        dest.writeSerializable(mLoginResult);
        dest.writeInt(mValidIp ? 1 : 0);
    }

    public static final Parcelable.Creator<LoginWifiDeviceParameters> CREATOR = new Parcelable.Creator<LoginWifiDeviceParameters>() {
        @Override
        public LoginWifiDeviceParameters createFromParcel(Parcel source) {
            return new LoginWifiDeviceParameters(source);
        }

        @Override
        public LoginWifiDeviceParameters[] newArray(int size) {
            return new LoginWifiDeviceParameters[size];
        }
    };

    public String getUserName() {
        return mUserName;
    }

    public String getUserPassword() {
        return mUserPassword;
    }

    public LoginWifiDeviceResult getLoginResult() {
        return mLoginResult;
    }

    public boolean isValidIp() {
        return mValidIp;
    }
}
