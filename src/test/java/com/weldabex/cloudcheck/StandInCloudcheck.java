package com.weldabex.cloudcheck;

import android.app.Activity;
import android.os.Bundle;

import com.weldabex.cloudcheck.common.Cloudcheck;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The application as it runs against the stand-ins: the device and the service URL setting are
 * pointed at them, then the application's own onCreate runs unchanged. After each test, the
 * activities still resumed are paused, as leaving the screen would, so their checks stop and free
 * what they hold (threads, the Wi-Fi check's ping port) before the next test.
 */
public class StandInCloudcheck extends Cloudcheck implements TestLifecycleApplication {

    private final List<Activity> mResumed = new ArrayList<>();

    @Override
    public void onCreate() {
        try {
            StandIns.start();
            StandIns.pointDeviceAt(this);
        } catch (Exception e) {
            throw new IllegalStateException("Stand-ins did not start", e);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                mResumed.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                mResumed.remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        for (Activity activity : new ArrayList<>(mResumed)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        }
        // LocalBroadcastManager keeps one instance per process; each test's application gets its own,
        // so the receivers of this test's state machines and screens hear nothing of the next test
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
