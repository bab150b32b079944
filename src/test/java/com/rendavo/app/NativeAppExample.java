/*
 * Runs the native app from its splash screen, with the guide marked as seen and three permissions
 * granted. Once the skip button shows, it prints the splash texts. It then waits for the splash to
 * finish and starts the main screen the splash asked for. The main screen is printed only after
 * its visible texts stay identical for 20 polls in a row. Nothing is asserted beyond the waits.
 */
package com.rendavo.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.splash.SplashActivity;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the native app as a later run would: the stub server on the configured url, the splash with
 * its chain, then the main screen; prints what each screen shows.
 * Run: mvn -B -ntp -q test -Dtest=NativeAppExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class NativeAppExample {

    @Test
    public void start() throws Exception {
        try (NativeHost host = new NativeHost()) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
            // Marking the guide as seen makes the splash take the path of a later run.
            AppPreference.setBoolean(UIUtils.getString(R.string.apf_guide), true);
            SplashActivity splash = host.start(SplashActivity.class);
            NativeHost.waitFor("the start-up ad", () -> splash.findViewById(R.id.tv_skip).getVisibility() == View.VISIBLE);
            print(splash);
            NativeHost.waitFor("the countdown", splash::isFinishing);
            // next fails when the splash started no screen or one of another class.
            MainActivity main = host.next(splash, MainActivity.class);
            View root = main.getWindow().getDecorView();
            List<String> last = new ArrayList<>();
            // A one-element array lets the lambda update the counter; last holds the previous
            // poll's texts.
            int[] unchanged = {0};
            NativeHost.waitFor("the main screen to settle", () -> {
                List<String> now = NativeHost.texts(root);
                // Any change resets the count to zero. Each poll idles the looper 50 ms, so 20
                // equal polls in a row mean a full second of looper time with nothing changing.
                unchanged[0] = now.equals(last) ? unchanged[0] + 1 : 0;
                last.clear();
                last.addAll(now);
                return unchanged[0] >= 20;
            });
            print(main);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        for (String text : NativeHost.texts(screen.getWindow().getDecorView())) System.out.println(text);
    }
}
