package com.weldabex.cloudcheck.smartifi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Agent versions compare part by part as numbers; a version that is not numbers is refused. */
public class UtilsTest {

    @Test
    public void comparesNumericallyAndRefusesInvalidVersions() throws Exception {
        assertEquals(-1, Utils.compareVersion("1.9.3", "1.10"));
        assertEquals(0, Utils.compareVersion("2.1", "2.1.0"));
        assertEquals(1, Utils.compareVersion("3.0.1", "3"));
        for (String[] pair : new String[][] {{"1.x.2", "1.0"}, {"1.0", null}, {"", "1"}, {"1..2", "1.2"}}) {
            try {
                Utils.compareVersion(pair[0], pair[1]);
                fail("accepted " + pair[0] + " / " + pair[1]);
            } catch (InvalidVersionException expected) {
            }
        }
    }
}
