/*
 * Drives the in-app web screen under Robolectric against a NativeHost and calls the page's
 * JavaScript bridge directly from Java, as page script would. Each test signs in user 1, opens the
 * main screen, routes a page address through IntentUtils.ToWebView and takes the started
 * WebViewActivity with host.next. It then fetches the bridge object registered under "Moore" from
 * the WebView shadow and invokes one of the bridge's methods by name through call.
 */
package com.rendavo.app.pages;

import static com.rendavo.app.NativeHost.waitFor;
import static com.rendavo.app.pages.Pages.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.rendavo.app.NativeHost;
import com.rendavo.app.R;
import com.rendavo.app.ui.activity.MainActivity;
import com.rendavo.app.ui.activity.ShareActivity;
import com.rendavo.app.ui.activity.WebViewActivity;
import com.rendavo.app.ui.activity.aty.AtyDetailMoreActivity;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.PropertiesUtils;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Invokes a public method of the bridge whose parameters are all String, matched on the
     * argument count: with five arguments it looks up name(String, String, String, String,
     * String). If no such public method exists, getMethod throws NoSuchMethodException.
     */
    private static Object call(Object js, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = js.getClass().getMethod(name, types);
        return m.invoke(js, (Object[]) args);
    }

    @Test
    public void pageLoadsItsUrlAndItsShareCallSharesIt() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity main = host.signIn(1).start(MainActivity.class);
            String url = PropertiesUtils.getconfig("url") + "files/event.html";
            IntentUtils.ToWebView(url);
            WebViewActivity web = host.next(main, WebViewActivity.class);
            WebView view = (WebView) web.findViewById(R.id.my_webview);
            assertEquals(url, shadowOf(view).getLastLoadedUrl());

            // The second string passed here is what the share screen later receives as its
            // content, and the address is the page's own.
            call(shadowOf(view).getJavascriptInterface("Moore"), "tendRendaVo", "校招季", "名企等你来", url, "http://127.0.0.1/s.png", "");
            // The share icon appears only after the bridge call, so it is clicked once it turns
            // visible.
            waitFor("share button", () -> web.findViewById(R.id.iv_bar_operate).getVisibility() == View.VISIBLE);
            web.findViewById(R.id.iv_bar_operate).performClick();
            Intent share = shadowOf(web).getNextStartedActivity();
            assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
            assertEquals("名企等你来", share.getStringExtra("shareContent"));
        }
    }

    @Test
    public void aJsCallOpensTheScreenIntentUtilsNames() throws Exception {
        try (NativeHost host = new NativeHost()) {
            MainActivity main = host.signIn(1).start(MainActivity.class);
            IntentUtils.ToWebView(PropertiesUtils.getconfig("url") + "files/event.html");
            WebViewActivity web = host.next(main, WebViewActivity.class);
            Object js = shadowOf((WebView) web.findViewById(R.id.my_webview)).getJavascriptInterface("Moore");
            call(js, "tendToJobDetail", "5", "1");
            waitFor("job screen", () -> started(web) != null);
            AtyDetailMoreActivity job = host.next(web, AtyDetailMoreActivity.class);
            assertEquals(true, NativeHost.texts(root(job)).contains("工艺工程师"));
        }
    }
}
