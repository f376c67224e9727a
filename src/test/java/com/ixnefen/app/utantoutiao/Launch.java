/*
 * Runs the app headless as a command-line program. main stores the server URL in a system
 * property, runs the single test method through JUnitCore, prints any failure traces and exits
 * with 0 only on success.
 */
package com.ixnefen.app.utantoutiao;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.womantoutiao.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): under Robolectric, points ApiClient at the API server given on the
 * command line, starts StartupActivity, lets the splash leave and prints the list's titles.
 * Run: java -cp target/test-classes:target/classes:$(cat target/classpath.txt)
 * com.ixnefen.app.utantoutiao.Launch http://127.0.0.1:8080/
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class Launch {
    public static void main(String[] args) {
        // The URL goes through a system property because JUnit, not main, creates the instance
        // that runs start(). It must end in "/" because file names are appended to it, and a
        // missing argument throws before anything runs.
        System.setProperty("launch.url", args[0]);
        // These are set before JUnitCore runs the class, so they are in place when Robolectric
        // sets up.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        Result result = new JUnitCore().run(Launch.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws InterruptedException {
        String url = System.getProperty("launch.url");
        ApiClient.getInstance().setDefaultUrl(url + "api.php").setAppSignUrl(url + "apptime.php");
        StartupActivity activity = Robolectric.setupActivity(StartupActivity.class);
        // Advances the paused main-looper clock by the splash delay so the splash can leave.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StartupFragment.SPLASH_DELAY));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // Polls up to 100 rounds of 50 ms, about 5 s, for the first rows. It then prints whatever
        // has arrived, possibly nothing.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Prints whether the splash fragment is still attached after the delay.
        System.out.println("splash shown: " + (activity.getSupportFragmentManager().findFragmentByTag("startupFragment") != null));
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText());
        }
    }
}
