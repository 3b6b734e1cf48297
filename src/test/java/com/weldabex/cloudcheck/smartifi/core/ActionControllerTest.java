package com.weldabex.cloudcheck.smartifi.core;

import com.weldabex.cloudcheck.StandInCloudcheck;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A command's states reach its ActionController listeners once each; listeners may unregister while being told. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class ActionControllerTest {

    static class DoneCommand extends AsyncCommand<String> {
        @Override public int getStepsToExecute() { return 1; }
        @Override public void prepareExecution() { }
        @Override public void executeStepInBackground(int step) {
            mExtraData = "result";
            mState = ActionController.State.STATE_DONE;
        }
        @Override protected MonitoredAction getAction() { return MonitoredAction.ACTION_SERVER_GET_WIFI_RESULT; }
    }

    @Test
    public void statesReachListenersOnceAndUnregisterInsideCallbackStops() throws Exception {
        final List<String> all = new CopyOnWriteArrayList<>();
        final List<String> leaving = new CopyOnWriteArrayList<>();
        final List<String> removed = new CopyOnWriteArrayList<>();
        final IActionStatusListener<String> removedListener = (a, s, d) -> removed.add(s.name());
        IActionStatusListener<String> leavingListener = new IActionStatusListener<String>() {
            @Override
            public void actionStatusChange(MonitoredAction action, ActionController.State state, String data) {
                leaving.add(state.name());
                // Drops itself and a listener not yet told of this state.
                ActionController.INSTANCE.unregisterListener(this);
                ActionController.INSTANCE.unregisterListener(removedListener, MonitoredAction.ACTION_SERVER_GET_WIFI_RESULT);
            }
        };
        ActionController.INSTANCE.registerListener(leavingListener, MonitoredAction.ACTION_SERVER_GET_WIFI_RESULT);
        ActionController.INSTANCE.registerListener(removedListener, MonitoredAction.ACTION_SERVER_GET_WIFI_RESULT);
        IActionStatusListener<String> allListener = (a, s, d) -> all.add(s.name() + ":" + d);
        ActionController.INSTANCE.registerListener(allListener, MonitoredAction.ACTION_SERVER_GET_WIFI_RESULT);

        new DoneCommand().execute();
        long deadline = System.currentTimeMillis() + 5000;
        while (!all.contains("STATE_DONE:result") && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        ActionController.INSTANCE.unregisterListener(allListener);

        assertEquals(Arrays.asList("STATE_IN_PROGRESS:null", "STATE_DONE:result"), all);
        assertEquals(Arrays.asList("STATE_IN_PROGRESS"), leaving);
        assertTrue(removed.isEmpty());
    }
}
