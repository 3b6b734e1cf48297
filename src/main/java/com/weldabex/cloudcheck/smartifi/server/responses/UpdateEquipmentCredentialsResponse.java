package com.weldabex.cloudcheck.smartifi.server.responses;

/**
 * Answer to changed router admin credentials.
 */
public class UpdateEquipmentCredentialsResponse extends BaseServerResponse<Void> {
}
