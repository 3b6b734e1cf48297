package com.weldabex.cloudcheck.basictests.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.basictests.speedtest.service.CloudcheckSyncServices;
import com.weldabex.cloudcheck.basictests.speedtest.ui.SimpleFragmentContainerActivity;
import com.weldabex.cloudcheck.basictests.speedtest.ui.fragment.RateConnectionFeedbackFragment;
import com.weldabex.cloudcheck.basictests.storage.BaseBasicTestsStorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Rating the connection as the speed-test screen opens it, with an issue and a comment; the
 * sync service posts them and the cloud stand-in keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class RateConnectionTest {

    @Test
    public void anIssueAndACommentReachTheCloud() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SimpleFragmentContainerActivity.class);
        intent.putExtra(SimpleFragmentContainerActivity.INTENT_EXTRA_FRAGMENT_NAME, RateConnectionFeedbackFragment.class.getName());
        intent.putExtra(SimpleFragmentContainerActivity.INTENT_EXTRA_FRAGMENT_TAG, RateConnectionFeedbackFragment.TAG);
        intent.putExtra(RateConnectionFeedbackFragment.TEST_ID_PARAM, "test-1");
        intent.putExtra(RateConnectionFeedbackFragment.OVERAL_RATING_PARAM, "AVERAGE");
        intent.putExtra("INTENT_EXTRA_ISP_NAME", "Loopback Broadband");
        SimpleFragmentContainerActivity activity = Robolectric.buildActivity(SimpleFragmentContainerActivity.class, intent).setup().get();

        ListView issues = activity.findViewById(R.id.lv_feedback);
        shadowOf(issues).performItemClick(0);
        ((EditText) activity.findViewById(R.id.edt_feedback_reason)).setText("Slow in the evening");
        assertTrue(activity.findViewById(R.id.btn_done_feedback).isEnabled());
        activity.findViewById(R.id.btn_done_feedback).performClick();

        // the system's part: the sync service runs the request the screen started
        Intent post = shadowOf(app).getNextStartedService();
        assertEquals(CloudcheckSyncServices.class.getName(), post.getComponent().getClassName());
        Robolectric.buildIntentService(CloudcheckSyncServices.class, post).create().handleIntent();

        assertTrue(StandIns.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000));
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertTrue(back.getBooleanExtra(RateConnectionFeedbackFragment.INTENT_EXTRA_RATE_CONNECTION_SUCCESS, false));
        List<JsonElement> received = StandIns.cloud.feedback(BaseBasicTestsStorageManager.getConnectionId(app));
        assertEquals(1, received.size());
        String feedback = received.get(0).toString();
        assertTrue(feedback.contains("Slow in the evening") && feedback.contains("\"1\"") && feedback.contains("test-1"));
    }
}
