package com.weldabex.cloudcheck.smartifi.server.responses;

import com.weldabex.cloudcheck.smartifi.server.responses.data.UserAccount;

/**
 * Account of the signed-in user.
 */
public class GetUserAccountResponse extends BaseServerResponse<UserAccount> {
}
