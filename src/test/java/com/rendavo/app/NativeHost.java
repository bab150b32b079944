package com.rendavo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rendavo.app.util.AppPreference;
import com.rendavo.app.util.PropertiesUtils;
import com.rendavo.app.util.UIUtils;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/**
 * The native app's test host: the stub server on the port of the url that assets/config.properties
 * names, the preferences a sign-in stores, and the screens the app starts.
 */
public final class NativeHost implements AutoCloseable {
    public final StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    public NativeHost() throws IOException {
        this("stubs/server/seed.json");
    }

    public NativeHost(String seed) throws IOException {
        server = StubServer.start(URI.create(PropertiesUtils.getconfig("url")).getPort(), seed);
        clearPageCaches();
    }

    /** The page factories keep their fragments in static maps, which outlive a test's application. */
    private static void clearPageCaches() {
        String[] factories = {"aty.list.factory.AtyFragmentFactory", "news.factory.NewsFragmentFactory",
                "aty.detail.factory.AryDetailRelatedFragmentFactory", "usercenter.invitetalent.factory.InviteTalentFragmentFactory",
                "usercenter.collection.factory.CollectionFragmentFactory", "usercenter.myseminar.factory.MySeminarFragmentFactory",
                "usercenter.deliverynote.factory.DeliveryFragmentFactory", "usercenter.vipseminar.factory.VIPSeminarFragmentFactory"};
        try {
            for (String name : factories) {
                for (java.lang.reflect.Field f : Class.forName("com.rendavo.app.ui.fragment." + name).getDeclaredFields()) {
                    if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && java.util.Map.class.isAssignableFrom(f.getType())) {
                        f.setAccessible(true);
                        ((java.util.Map<?, ?>) f.get(null)).clear();
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores what ImplUserService.LogIn stores for the given seed user. */
    public NativeHost signIn(int userId) {
        JsonObject user = server.store().find("users", "id", userId);
        AppPreference.setString(UIUtils.getString(R.string.apf_user_id), "" + userId);
        AppPreference.setString(UIUtils.getString(R.string.apf_jwt), server.store().newToken(user));
        AppPreference.setBoolean(UIUtils.getString(R.string.apf_user_completebasicinfo), true);
        AppPreference.setInt(UIUtils.getString(R.string.apf_user_group_type), user.get("groupType").getAsInt());
        AppPreference.setString(UIUtils.getString(R.string.apf_user_name), user.get("hxUsername").getAsString());
        AppPreference.setString(UIUtils.getString(R.string.apf_user_pass), user.get("hxPassword").getAsString());
        return this;
    }

    public <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Starts the screen that the given activity (or, when null, the application) asked for last. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        if (intent == null) fail("no screen was started for " + type.getSimpleName());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    public ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) return c;
        }
        throw new IllegalArgumentException();
    }

    /** Runs the main looper (where the HTTP answers arrive) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (condition.getAsBoolean()) return;
            } catch (java.util.ConcurrentModificationException e) {
                // the stub server added to a collection the condition was reading: read again
            }
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The first visible view of the type, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /**
     * Lets the pages' background loads end: a sync request's answer comes through this test's main
     * looper, which no later test runs, so one left waiting holds a thread of the shared pool.
     */
    private static void finishLoads() {
        try {
            Object proxy = com.rendavo.app.manager.ThreadManager.getLongPool();
            java.lang.reflect.Field field = proxy.getClass().getDeclaredField("mPool");
            field.setAccessible(true);
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) field.get(proxy);
                if (pool == null || pool.getActiveCount() == 0 && pool.getQueue().isEmpty()) return;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        finishLoads();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> c = controllers.get(i);
            try {
                if (!c.get().isDestroyed()) c.destroy();
            } catch (RuntimeException ignored) {
                // a screen that failed to start may not tear down cleanly
            }
        }
        stopBackgroundLoads();
        server.stop();
    }

    /** Loads still waiting for an answer (delivered on the main looper, which runs no more) would hold the pool's threads. */
    private static void stopBackgroundLoads() {
        try {
            java.lang.reflect.Field proxy = com.rendavo.app.manager.ThreadManager.class.getDeclaredField("mLongPool");
            proxy.setAccessible(true);
            Object pool = proxy.get(null);
            if (pool == null) return;
            java.lang.reflect.Field executor = pool.getClass().getDeclaredField("mPool");
            executor.setAccessible(true);
            if (executor.get(pool) != null) ((java.util.concurrent.ExecutorService) executor.get(pool)).shutdownNow();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
