/*
 * Gson maps the reply to a recovery-email request into this class. It reads the server's code and
 * message, and the helper checks compare the code with three known values. It has no payload, so
 * hasData is always false.
 */
package com.weldabex.cloudcheck.smartifi.server.responses;

import com.google.gson.annotations.SerializedName;

public class SendRecoveryEmailResponse implements IServerResponse<Void>{

	public static final int CODE_SUCCESS = 1000;
	public static final int CODE_ACCOUNT_NOT_VERIFIED = 1109;
	public static final int CODE_ACCOUNT_NOT_EXIST = 1103;
	
	/**
	 * If the JSON has no code, mCode stays 0, which matches none of the constants, so every check
	 * returns false.
	 */
	@SerializedName("code")
	private int mCode;
	@SerializedName("message")
	private String mMessage;
	@SerializedName("data")
	private Void mData;
	
	@Override
	public int getCode() {
		return mCode;
	}
	@Override
	public String getMessage() {
		return mMessage;
	}
	@Override
	public Void getData() {
		return mData;
	}
	
	
	@Override
	public boolean isSuccess() {
		return mCode == CODE_SUCCESS;
	}
	public boolean isAccountNotVerified() {
		return mCode == CODE_ACCOUNT_NOT_VERIFIED;
	}
	public boolean isAccountNotExists() {
		return mCode == CODE_ACCOUNT_NOT_EXIST;
	}
	@Override
	public boolean hasData() {
		return false;
	}
}
