/*
 * Checks the app's start and its channel. The test application must be MyApplication with the
 * MobSDK context set. An ActivityDetails call on MainActivity must be answered and must start
 * AliyunPlayerSkinActivity with the call's arguments as extras. An unknown method must be answered
 * as not implemented.
 */
package com.rendavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;
import com.mob.MobSDK;

import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void hostStartsAndTheChannelCallOpensTheSeminarScreen() throws Exception {
        try (FlutterHost host = new FlutterHost()) {
            assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
            assertNotNull(MobSDK.getContext());
            // MainActivity is started by hand so a pushSeminar extra can go on its launch intent;
            // the test only checks that the start goes through.
            Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pushSeminar", "1");
            MainActivity main = host.start(MainActivity.class, launch);

            MethodChannel.KeptResult result = host.call(main, "ActivityDetails", "mediaUrl", host.baseUrl + "files/live1.m3u8",
                    "preImg", host.baseUrl + "files/s1.jpg", "status", "1", "seminarId", "1");

            // replied true with notImplemented false means the handler answered the call itself.
            assertTrue(result.replied && !result.notImplemented);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(AliyunPlayerSkinActivity.class.getName(), opened.getComponent().getClassName());
            Bundle extras = opened.getExtras();
            assertEquals("1", extras.getString("seminarId"));
            assertEquals("1", extras.getString("status"));
            assertEquals(host.baseUrl + "files/s1.jpg", extras.getString("preImg"));
            // With no arguments the map is empty, and the unknown method name alone decides the
            // answer.
            assertTrue(host.call(main, "Unknown").notImplemented);
        }
    }
}
