package com.weldabex.cloudcheck.wifi.routerinterfaces;

import com.weldabex.cloudcheck.wifi.RouterModel;
import com.weldabex.cloudcheck.wifi.exceptions.InvalidCredentialsException;
import com.weldabex.cloudcheck.wifi.exceptions.OtherUserIsLoggedInException;
import com.weldabex.cloudcheck.wifi.exceptions.UnreachableRouterException;

/**
 * First stage of a detected router: read its model and log in to its web console.
 */
public interface BaseRouterInterface {

    WebVerifiedRouterInterface setWebCredentials(String username, String password)
            throws UnreachableRouterException, OtherUserIsLoggedInException,
            InvalidCredentialsException;

    RouterModel getRouterModel() throws UnreachableRouterException, OtherUserIsLoggedInException;
}
