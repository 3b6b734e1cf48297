package com.weldabex.cloudcheck.smartifi.server.responses;

/**
 * Answer to a password change: 1000, 1113 (same as the old one) or 1127 (password rules).
 */
public class ChangePasswordResponse extends BaseServerResponse<Void> {
}
