package com.weldabex.cloudcheck.basictests.speedtest.connectivity;

import com.weldabex.cloudcheck.StandInCloudcheck;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.weldabex.cloudcheck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * WifiSpeedProvider paces its sound by the mean of each pair of samples; a zero sample must not
 * double the running sum.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class WifiSpeedProviderTest {

    @Test
    public void zeroSampleKeepsTheSoundPaceOfThePairMean() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        WifiSpeedProvider provider = new WifiSpeedProvider(app,
                R.raw.cloudcheck_build, new WifiSpeedProvider.OnWifiSpeedListener() {
                    public void onPingValue(float ping) { }
                    public void onSpeedValue(float speed) { }
                    public void onDisconnectedFromEndpoint(Exception e) { }
                });
        Class<?> senderClass = Class.forName(WifiSpeedProvider.class.getName() + "$DataSender");
        Constructor<?> constructor = senderClass.getDeclaredConstructor(WifiSpeedProvider.class);
        constructor.setAccessible(true);
        Object sender = constructor.newInstance(provider);
        Method sendValue = senderClass.getDeclaredMethod("sendValue", float.class, int.class);
        sendValue.setAccessible(true);
        // pairs (2, 2) then (6, 0): the highest sample is 2, the second pair's mean 3 Mbps
        for (float sample : new float[]{2f, 2f, 6f, 0f}) {
            sendValue.invoke(sender, sample, 1000);
        }
        Field soundTaskField = WifiSpeedProvider.class.getDeclaredField("soundTask");
        soundTaskField.setAccessible(true);
        Object soundTask = soundTaskField.get(provider);
        Field period = soundTask.getClass().getDeclaredField("period");
        period.setAccessible(true);
        // 1000 * 0.1 * max / mean = 1000 * 0.1 * 2 / 3
        assertEquals(66L, period.getLong(soundTask));
    }
}
