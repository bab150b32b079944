/*
 * Checks that a seminar video keeps playing in VideoService beyond its detail screen. As user 1,
 * each test starts from the main screen through Seminars and opens seminar 3. Playback is then
 * driven with the detail's controls, the main looper's clock and the notification's broadcasts.
 * The reported viewing time is read from the host server's stored seminar under views, keyed by
 * user 1; while it is absent, nothing has been reported yet.
 */
package com.rendavo.app.seminar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.service.VideoService;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.aty.AtyDetailActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @After
    public void release() {
        // JUnit runs this after each test, whether it passed or failed.
        Seminars.release();
    }

    private static JsonObject views(NativeHost host, int seminarId) {
        JsonObject s = host.server.store().find("seminars", "id", seminarId);
        // Returns null while the seminar has no views object; the tests wait on that null to know
        // when a report has arrived.
        return s.has("views") ? s.getAsJsonObject("views").getAsJsonObject("1") : null;
    }

    @Test
    public void playbackGoesOnBehindTheMainScreenUntilTheNotificationCancelsIt() throws Exception {
        try (NativeHost host = new NativeHost()) {
            host.signIn(1);
            MainActivity main = Seminars.fromStart(host);
            AtyDetailActivity detail = Seminars.open(host, main, 3);
            VideoService service = com.rendavo.app.manager.BaseApplication.getApplication().getmService();
            NativeHost.waitFor("playing", service::isPlaying);
            detail.findViewById(R.id.videoPauseBtn).performClick();
            assertFalse(service.isPlaying());
            // dragging the bar to 0:30 and letting go plays on from there
            SeekBar seek = detail.findViewById(R.id.videoSeekBar);
            // Progress is in milliseconds, so 30000 shows as 00:30.
            seek.setProgress(30000);
            assertEquals("00:30", ((TextView) detail.findViewById(R.id.videoCurTime)).getText().toString());
            ((SeekBar.OnSeekBarChangeListener) detail.findViewById(R.id.video1)).onStopTrackingTouch(seek);
            assertTrue(service.isPlaying());
            // Twelve seconds of clock advance playback from 0:30 to 0:42.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));

            detail.onBackPressed();
            // Pausing and resuming the main screen after back lets it show the bar of the seminar
            // that is playing, with its title and lecturer.
            host.controller(main).pause().resume();
            View bar = main.findViewById(R.id.ll_play_widget);
            assertEquals(View.VISIBLE, bar.getVisibility());
            assertTrue(NativeHost.texts(bar).contains("恒信银行金融科技宣讲"));
            assertTrue(NativeHost.texts(bar).contains("主讲人：吴昊"));
            assertTrue(service.isPlaying());

            // The notification's pause and cancel are sent as plain broadcasts with these actions.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ACTION_PAUSE_CLICK"));
            NativeHost.waitFor("paused", () -> !service.isPlaying());
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ACTION_CANCEL_CLICK"));
            NativeHost.waitFor("viewing time", () -> views(host, 3) != null);
            // Cancel hides the bar, clears the service's data and reports the time watched: 30
            // seconds from the seek plus 12 of idle gives 42, with no completion flag.
            assertEquals(View.GONE, bar.getVisibility());
            assertNull(service.getmDatas());
            assertEquals(42, views(host, 3).get("time").getAsInt());
            assertFalse(views(host, 3).has("isCompleted"));
        }
    }

    @Test
    public void viewingTimeIsReportedCompletedWhenPlaybackReachesTheEnd() throws Exception {
        try (NativeHost host = new NativeHost()) {
            host.signIn(1);
            MainActivity main = Seminars.fromStart(host);
            Seminars.open(host, main, 3);
            VideoService service = com.rendavo.app.manager.BaseApplication.getApplication().getmService();
            NativeHost.waitFor("playing", service::isPlaying);
            assertNull(views(host, 3));

            // Idling 61 seconds is expected to carry playback past the end; reaching it reports
            // isCompleted 1 and stops the service.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            NativeHost.waitFor("viewing time", () -> views(host, 3) != null);
            assertEquals(1, views(host, 3).get("isCompleted").getAsInt());
            assertFalse(service.isPlaying());
        }
    }
}
