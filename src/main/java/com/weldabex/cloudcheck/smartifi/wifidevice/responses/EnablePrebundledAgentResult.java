package com.weldabex.cloudcheck.smartifi.wifidevice.responses;

/**
 * Outcome of switching the router's prebundled agent on or off.
 */
public enum EnablePrebundledAgentResult {
    EnableOk, UnreachableRouter, InvalidCredentials, OtherUserIsLoggedIn, CannotToggle
}
