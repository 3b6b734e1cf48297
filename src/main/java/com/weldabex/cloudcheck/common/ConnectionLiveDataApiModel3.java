/*
 * Empty final class that declares no members and holds no state.
 */
package com.weldabex.cloudcheck.common;

public final class ConnectionLiveDataApiModel3 {
}
