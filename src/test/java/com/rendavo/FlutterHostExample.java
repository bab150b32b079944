/*
 * Walks through the setup FlutterHost wraps, written out inline: start the stub server, write the
 * Flutter preferences for seed user 1, build MainActivity, send an ActivityDetails call and start
 * the screen it asked for. It then runs the main looper for a fixed time rather than waiting on a
 * condition. Finally it prints each visible non-empty label on the screen, depth first. Nothing is
 * asserted, and the server is stopped at the end.
 */
package com.rendavo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * The Dart side's part and no more: writes the preferences the native screens read, starts
 * MainActivity and sends one call on its channel; then prints what the opened screen shows.
 * Run: mvn -B -ntp -q test -Dtest=FlutterHostExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class FlutterHostExample {

    @Test
    public void openSeminar() throws Exception {
        StubServer server = StubServer.start(0, "stubs/server/seed.json");
        String api = "http://127.0.0.1:" + server.port() + "/";
        JsonObject user = server.store().find("users", "id", 1);
        // The same keys FlutterHost writes, less the user id hash.
        RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("flutter.key_apihost", api)
                .putString("flutter.key_mooreren_host", api)
                .putString("flutter.key_user_jwt", server.store().newToken(user))
                .putString("flutter.key_user_id", "1")
                .putString("flutter.key_user_hx_id", user.get("chatUserId").getAsString())
                .putString("flutter.key_user_hx_un", user.get("hxUsername").getAsString())
                .putString("flutter.key_user_hx_pw", user.get("hxPassword").getAsString())
                .commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, Object> args = new HashMap<>();
        args.put("mediaUrl", api + "files/live1.m3u8");
        args.put("preImg", api + "files/s1.jpg");
        args.put("status", "1");
        args.put("seminarId", "1");
        // Calls the channel by its literal name, the value FlutterHost.CHANNEL also holds.
        main.getFlutterView().send("com.moore.Moore/Method/info", "ActivityDetails", args);

        // The intent MainActivity started is passed on unchanged, so the skin screen gets the
        // call's arguments as extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        View screen = Robolectric.buildActivity(AliyunPlayerSkinActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        // 100 rounds of 50 ms of looper time plus a 20 ms real sleep give the server's answers
        // five seconds of looper time and two of wall time; nothing checks that they arrived.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        System.out.println("== " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
        print(screen);
        server.stop();
    }

    private static void print(View view) {
        // A hidden view stops the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // An EditText is also a TextView, hence the explicit check that leaves input fields out. A
        // TextView with empty text falls through both branches and prints nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && !(view instanceof EditText)) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
