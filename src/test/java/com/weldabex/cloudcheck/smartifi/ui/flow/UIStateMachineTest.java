package com.weldabex.cloudcheck.smartifi.ui.flow;

import com.weldabex.cloudcheck.StandInCloudcheck;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import com.weldabex.cloudcheck.smartifi.LocalBroadcastNotify;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.CompleteRegistrationParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.OptionMenuParameter;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.Parameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.SomethingWentWrongParameters;
import com.weldabex.cloudcheck.smartifi.ui.flow.params.StationsParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A UI action sent on the bus reaches UIStateMachine and its handlers with the mapped state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInCloudcheck.class)
public class UIStateMachineTest {

    private final List<Object> seen = new ArrayList<>();

    @Test
    public void uiActionReachesStateMachineAndHandler() {
        UIStateMachine sm = new UIStateMachine();
        sm.addHandler(new UIStateMachineHandler() {
            @Override
            public void stateChanged(UIStateMachine.UIState state, Parameters params) {
                seen.add(state);
                seen.add(params);
            }

            @Override
            public void doAction(int action, Parameters params) {
                seen.add(action);
                seen.add(params);
            }
        });

        SomethingWentWrongParameters sww = new SomethingWentWrongParameters(UISections.SETTINGS,
                UIActions.SHOW_STH_WENT_WRONG_SCREEN, SomethingWentWrongParameters.SomethingWentWrongReason.CONNECTION_ERROR);
        LocalBroadcastNotify.notifyUIAction(sww);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UIStateMachine.UIState.STH_WENT_WRONG_SCREEN, seen.get(0));
        assertSame(sww, seen.get(1));
        assertNull(sm.getCurrentParametersSectionSmartifi());

        // The stations screen's parameters, as the app sends them, belong to the Smartifi section.
        Parameters stations = new StationsParam(UIActions.SHOW_STATIONS_SCREEN, false);
        LocalBroadcastNotify.notifyUIAction(stations);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UIStateMachine.UIState.STATIONS_SCREEN, sm.getCurrentState());
        assertSame(stations, seen.get(3));
        assertSame(stations, sm.getCurrentParametersSectionSmartifi());

        // A menu action changes no state and reaches the handler's doAction.
        OptionMenuParameter menu = new OptionMenuParameter(UIActions.CHANGE_ENABLE_MENU_OPTION);
        LocalBroadcastNotify.notifyUIAction(menu);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UIActions.CHANGE_ENABLE_MENU_OPTION, seen.get(4));
        assertSame(menu, seen.get(5));
        assertEquals(UIStateMachine.UIState.STATIONS_SCREEN, sm.getCurrentState());
        assertEquals(6, seen.size());
    }

    @Test
    public void completeRegistrationParametersComeBackWholeFromAParcel() {
        Parcel parcel = Parcel.obtain();
        new CompleteRegistrationParameters(UIActions.SHOW_COMPLETE_REGISTRATION_SCREEN, "user@home.example",
                CompleteRegistrationParameters.InitializationFlowType.Account).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CompleteRegistrationParameters back = CompleteRegistrationParameters.CREATOR.createFromParcel(parcel);
        assertEquals("user@home.example", back.getUserId());
        assertEquals(CompleteRegistrationParameters.InitializationFlowType.Account, back.getInitializationFlowType());
    }
}
