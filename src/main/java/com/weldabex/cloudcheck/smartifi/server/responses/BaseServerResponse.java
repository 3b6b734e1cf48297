package com.weldabex.cloudcheck.smartifi.server.responses;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope as parsed from JSON; each response names its data class.
 */
public abstract class BaseServerResponse<T> implements IServerResponse<T> {

    public static final int CODE_SUCCESS = 1000;

    @SerializedName("code")
    private int mCode;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("data")
    private T mData;

    @Override
    public int getCode() {
        return mCode;
    }

    /** Used where the app answers for the service (e.g. the router model is unknown). */
    public void setCode(int code) {
        mCode = code;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public T getData() {
        return mData;
    }

    @Override
    public boolean isSuccess() {
        return mCode == CODE_SUCCESS;
    }

    @Override
    public boolean hasData() {
        return mData != null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + mCode + ", " + mMessage + ", " + mData + "]";
    }
}
