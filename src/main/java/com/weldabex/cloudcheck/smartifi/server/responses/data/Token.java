package com.weldabex.cloudcheck.smartifi.server.responses.data;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

/**
 * OAuth2 access token from the cloud server: type and value for the Authorization header, and a
 * lifetime counted from when it was requested. A failed login carries its reason in getError().
 */
public class Token {

    public enum Error {
        None, InvalidCredentials, UserIsDisable, UserAccountHasExpired, UserAccountIsLocked, Other
    }

    private static final Gson GSON = new Gson();

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("token_type")
    private String tokenType;
    /** Lifetime in seconds. */
    @SerializedName("expires_in")
    private long expiresIn;
    /** Set when the token is received (Gson keeps this initial value when the JSON lacks it). */
    @SerializedName("requested_at")
    private long requestedAtTimestamp = System.currentTimeMillis();
    @SerializedName("error")
    private Error error = Error.None;

    public static Token fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, Token.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Token token) {
        return GSON.toJson(token);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setRequestedAtTimestamp(long requestedAtTimestamp) {
        this.requestedAtTimestamp = requestedAtTimestamp;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= requestedAtTimestamp + expiresIn * 1000L;
    }

    public Error getError() {
        return error == null ? Error.None : error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "[" + tokenType + ", expires in " + expiresIn + " s, " + getError() + "]";
    }
}
