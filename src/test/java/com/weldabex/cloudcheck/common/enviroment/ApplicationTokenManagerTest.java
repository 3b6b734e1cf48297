package com.weldabex.cloudcheck.common.enviroment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.weldabex.cloudcheck.smartifi.server.responses.data.Token;

import org.junit.Test;

/** Application tokens are kept per server URL, as AsyncAPICallCommand asks for and hands them back. */
public class ApplicationTokenManagerTest {

    @Test
    public void keepsOneTokenPerUrlUntilReset() {
        ApplicationTokenManager manager = (ApplicationTokenManager) TokenManager.sharedInstance(null,
                context -> new ApplicationTokenManager(context));
        String redirector = "http://127.0.0.1:1/redirector/", env = "http://127.0.0.1:2/consumer-services/";
        Token first = Token.fromJson("{\"access_token\":\"a\",\"token_type\":\"Bearer\",\"expires_in\":3600}");
        Token second = Token.fromJson("{\"access_token\":\"b\",\"token_type\":\"Bearer\",\"expires_in\":0}");

        assertNull(manager.getToken(redirector));
        manager.update(first);
        assertNull(manager.getToken(env));
        manager.update(second);

        assertSame(first, manager.getToken(redirector));
        assertSame(second, manager.getToken(env));
        assertFalse(first.isExpired());
        assertTrue(second.isExpired());

        manager.reset();
        assertNull(manager.getToken(redirector));
        assertNull(manager.getToken(env));
    }
}
