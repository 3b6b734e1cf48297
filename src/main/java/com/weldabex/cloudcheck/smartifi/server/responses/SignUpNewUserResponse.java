/*
 * Gson maps the reply to a sign-up request into this class, exposing the server code and message.
 * It gives boolean checks for success, an existing user, a disallowed domain and a policy-rules
 * error. Each check compares the one code field, so at most one of them is true.
 */
package com.weldabex.cloudcheck.smartifi.server.responses;

import com.google.gson.annotations.SerializedName;

public class SignUpNewUserResponse implements IServerResponse<Void> {

	public final static int CODE_SUCCESS = 1000;
	public final static int CODE_USER_ALREADY_EXIST = 1100;
	public final static int CODE_USER_DOMAIN_NOT_ALLOWED = 1126;
	public final static int CODE_POLICY_RULES_ERROR = 1127;
	
	@SerializedName("code")
	private int mCode;
	@SerializedName("message")
	private String mMessage;
	/**
	 * This field has no SerializedName, so Gson would look for a key named mData. It carries no
	 * payload either way, and hasData is fixed to false.
	 */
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
	public boolean userAlreadyExist() {
		return mCode == CODE_USER_ALREADY_EXIST;
	}
	public boolean userDomainNotAllowed() {
		return mCode == CODE_USER_DOMAIN_NOT_ALLOWED;
	}
	public boolean policyRulesError() {
		return mCode == CODE_POLICY_RULES_ERROR;
	}
	@Override
	public boolean hasData() {
		return false;
	}
}
