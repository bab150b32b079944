package com.rendavo.app.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.splash.SplashActivity;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashChainOpensMainWithSeminarTabs() throws Exception {
        try (NativeHost host = new NativeHost()) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
            AppPreference.setBoolean(UIUtils.getString(R.string.apf_guide), true);
            SplashActivity splash = host.start(SplashActivity.class);
            NativeHost.waitFor("the countdown", splash::isFinishing);
            MainActivity main = host.next(splash, MainActivity.class);
            View root = main.getWindow().getDecorView();
            NativeHost.waitFor("the recommended seminars", () -> NativeHost.texts(root).contains("吴昊"));
        }
    }
}
