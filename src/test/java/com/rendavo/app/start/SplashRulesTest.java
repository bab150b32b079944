/*
 * Each test sets the server's version record, made of version and enforce, then starts the splash
 * and checks the outcome. The update dialog, cancel, download, or moving on are each checked.
 * Traced through the cases: version 2 with enforce 1 asks, version 2 with enforce 0 goes on, and
 * version 1 with enforce 1 goes on. So the dialog appears only for a newer version that is also
 * enforced. Two more tests check that back during the countdown cancels the later start, and that
 * a first run passes through GuideActivity.
 */
package com.rendavo.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.splash.GuideActivity;
import com.rendavo.app.ui.activity.splash.SplashActivity;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The splash's version check (installed versionCode 1) and its first-run choice. */
@RunWith(RobolectricTestRunner.class)
public class SplashRulesTest {

    /**
     * The store is edited before the splash starts because the version check happens on start.
     * guideSeen decides whether the guide screen comes next.
     */
    private static SplashActivity splash(NativeHost host, int version, int enforce, boolean guideSeen) {
        host.server.store().obj("version").addProperty("version", version);
        host.server.store().obj("version").addProperty("enforce", enforce);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppPreference.setBoolean(UIUtils.getString(R.string.apf_guide), guideSeen);
        return host.start(SplashActivity.class);
    }

    private static AlertDialog updateDialog() {
        NativeHost.waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Message, then the left (cancel) and right (update) buttons, in layout order.
        assertEquals("[发现新版本，是否立即更新？, 取消, 立即更新]", NativeHost.texts(dialog.getWindow().getDecorView()).toString());
        return dialog;
    }

    @Test
    public void enforcedNewerVersionAsksAndCancelClosesTheApp() throws Exception {
        try (NativeHost host = new NativeHost()) {
            SplashActivity splash = splash(host, 2, 1, true);
            AlertDialog dialog = updateDialog();
            // The left button is 取消. The splash finishes and no other screen is started.
            dialog.findViewById(R.id.tv_operate_left).performClick();
            assertTrue(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void enforcedNewerVersionDownloadStartsTheDownload() throws Exception {
        try (NativeHost host = new NativeHost()) {
            SplashActivity splash = splash(host, 2, 1, true);
            updateDialog().findViewById(R.id.tv_operate_right).performClick();
            DownloadManager dm = (DownloadManager) splash.getSystemService(Context.DOWNLOAD_SERVICE);
            String url = host.server.store().obj("version").get("appUrl").getAsString();
            // Exactly one DownloadManager request is queued, and its URI is the server's appUrl.
            assertEquals(1, shadowOf(dm).getRequestCount());
            assertEquals(url, shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        }
    }

    @Test
    public void newerVersionNotEnforcedGoesOn() throws Exception {
        try (NativeHost host = new NativeHost()) {
            SplashActivity splash = splash(host, 2, 0, true);
            NativeHost.waitFor("the countdown", splash::isFinishing);
            // With enforce 0, even a newer version shows no dialog.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            host.next(splash, MainActivity.class);
        }
    }

    @Test
    public void enforcedVersionNotNewerGoesOn() throws Exception {
        try (NativeHost host = new NativeHost()) {
            SplashActivity splash = splash(host, 1, 1, true);
            NativeHost.waitFor("the countdown", splash::isFinishing);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            host.next(splash, MainActivity.class);
        }
    }

    @Test
    public void backDuringTheCountdownOpensNothingLater() throws Exception {
        try (NativeHost host = new NativeHost()) {
            SplashActivity splash = splash(host, 1, 0, true);
            TextView skip = splash.findViewById(R.id.tv_skip);
            // "跳过 3" means the countdown is running with time left when back is pressed.
            NativeHost.waitFor("the countdown", () -> "跳过 3".equals(skip.getText().toString()));
            splash.onBackPressed();
            host.controller(splash).pause().stop().destroy();
            // Advancing the main looper 5 seconds runs any delayed task due within that time, more
            // than the countdown left. Checking at application level catches a start from any
            // context.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void firstRunOpensTheGuideThenMain() throws Exception {
        try (NativeHost host = new NativeHost()) {
            SplashActivity splash = splash(host, 1, 0, false);
            NativeHost.waitFor("the countdown", splash::isFinishing);
            GuideActivity guide = host.next(splash, GuideActivity.class);
            host.next(guide, MainActivity.class);
            // By the time MainActivity opens, the guide flag reads true, so the next start skips
            // the guide.
            assertTrue(AppPreference.getBoolean(UIUtils.getString(R.string.apf_guide), false));
        }
    }
}
