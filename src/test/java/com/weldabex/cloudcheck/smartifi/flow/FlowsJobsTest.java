package com.weldabex.cloudcheck.smartifi.flow;

import android.Manifest;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.R;
import com.weldabex.cloudcheck.StandInCloudcheck;
import com.weldabex.cloudcheck.StandIns;
import com.weldabex.cloudcheck.common.Cloudcheck;
import com.weldabex.cloudcheck.common.main.BasicTestActivity;
import com.weldabex.cloudcheck.common.main.LoginActivity;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIStateMachine.UIState;
import com.weldabex.cloudcheck.smartifi.ui.flow.UIStateMachineHandler;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.ui.fragments.user_login.UserLoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start and its flows (initial sign-in, network boost set-up, revoke consents) as
 * Cloudcheck builds them, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class FlowsJobsTest {

    private static final String PASSWORD = "secret123";
    private final List<UIState> mStates = new CopyOnWriteArrayList<>();
    private final List<Parameters> mParams = new CopyOnWriteArrayList<>();

    @Before
    public void watchScreens() {
        shadowOf(Cloudcheck.APPLICATION).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Cloudcheck.APPLICATION.getUIStateMachine().addHandler(new UIStateMachineHandler() {
            @Override
            public void stateChanged(UIState state, Parameters params) {
                mStates.add(state);
                mParams.add(params);
            }

            @Override
            public void doAction(int action, Parameters params) {
            }
        });
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue(StandIns.waitFor(condition, 15000));
    }

    private UIState last() {
        return mStates.isEmpty() ? null : mStates.get(mStates.size() - 1);
    }

    private static String newAccount() throws Exception {
        String email = "flows" + System.nanoTime() + "@home.example";
        StandIns.signUp(email, PASSWORD);
        return email;
    }

    @Test
    public void launcherShowsSignInAndSignInEndsOnWifiSweetSpots() throws Exception {
        String email = newAccount();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserLoginFragment);
        assertEquals(UIState.INITIAL_LOGIN_USER_SCREEN, last());

        Fragment login = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ((EditText) login.getView().findViewById(R.id.email)).setText(email);
        ((EditText) login.getView().findViewById(R.id.pass)).setText("wrong-password1");
        int shown = mStates.size();
        login.getView().findViewById(R.id.login).performClick();
        await(() -> mStates.size() > shown);
        assertEquals(UIState.INITIAL_LOGIN_USER_SCREEN, last());

        Fragment again = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ((EditText) again.getView().findViewById(R.id.email)).setText(email);
        ((EditText) again.getView().findViewById(R.id.pass)).setText(PASSWORD);
        again.getView().findViewById(R.id.login).performClick();
        await(() -> last() == UIState.WIFI_SWEETSPOTS);
        assertEquals(BasicTestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
