/*
 * The constructor must run first: it starts the stub server on a free port and writes the shared
 * preferences the native code reads. After that, startMain, call and next launch MainActivity,
 * send it a method-channel call and start the screen it asked for. Every activity built here is
 * kept with its controller, so close can destroy the screens newest first and then stop the
 * server. waitFor hands over to NativeHost's looper loop.
 */
package com.rendavo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/**
 * Plays the Dart side for the tests: the stub server, the preferences Dart writes after sign-in
 * (seed user 1), MainActivity and calls on its method channel.
 */
public final class FlutterHost implements AutoCloseable {
    /**
     * The method-channel name MainActivity answers on; FlutterHostExample sends to the same
     * string.
     */
    public static final String CHANNEL = "com.moore.Moore/Method/info";
    public final StubServer server;
    public final String baseUrl;
    /**
     * Kept in start order, so close can tear down the newest screen first.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    public FlutterHost() throws IOException {
        // Port 0 lets the server choose a free port, which baseUrl then reads back.
        server = StubServer.start(0, "stubs/server/seed.json");
        baseUrl = "http://127.0.0.1:" + server.port() + "/";
        JsonObject user = server.store().find("users", "id", 1);
        Context context = RuntimeEnvironment.getApplication();
        // The FlutterSharedPreferences file and the flutter. key prefix are where Flutter's shared
        // preferences plugin keeps values, so native code reads them as Dart would have written
        // them. commit writes synchronously, before any activity starts.
        context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("flutter.key_apihost", baseUrl)
                .putString("flutter.key_mooreren_host", baseUrl)
                .putString("flutter.key_user_jwt", server.store().newToken(user))
                .putString("flutter.key_user_id", "1")
                .putString("flutter.key_user_id_hash", "u1hash")
                .putString("flutter.key_user_hx_id", user.get("chatUserId").getAsString())
                .putString("flutter.key_user_hx_un", user.get("hxUsername").getAsString())
                .putString("flutter.key_user_hx_pw", user.get("hxPassword").getAsString())
                .commit();
    }

    public MainActivity startMain() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Pairs the varargs as key, value, key, value; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key. The KeptResult records whether MainActivity
     * replied or answered not implemented.
     */
    public MethodChannel.KeptResult call(MainActivity main, String method, String... keyValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put(keyValues[i], keyValues[i + 1]);
        }
        return main.getFlutterView().send(CHANNEL, method, args);
    }

    /** Starts the screen the given activity asked for, which must be of the given class. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // already laid out.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Matches by identity among the screens this host started; any other activity throws
     * IllegalArgumentException.
     */
    public ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) return c;
        }
        throw new IllegalArgumentException();
    }

    /** Runs the main looper (where the HTTP answers arrive) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        com.rendavo.app.NativeHost.waitFor(what, condition);
    }

    @Override
    public void close() {
        // Reverse order destroys later screens first, and screens already destroyed are skipped so
        // destroy never runs twice.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> c = controllers.get(i);
            if (!c.get().isDestroyed()) c.destroy();
        }
        server.stop();
    }
}
