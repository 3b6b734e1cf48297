package com.weldabex.cloudcheck;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldabex.cloudcheck.common.main.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app under Robolectric against the stand-ins (cloud, agent, router on 127.0.0.1, the
 * Wi-Fi gateway at 127.0.0.1), opens the launcher and prints what the first screen shows.
 * Run: mvn -q -o exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.weldabex.cloudcheck.AppStart -Drobolectric.usePreinstrumentedJars=false
 */
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = StandInCloudcheck.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            StandIns.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null, 10000);
            Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            System.out.println("First screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
            if (screen != null && screen.getView() != null) {
                print(screen.getView());
            }
        }

        private static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
