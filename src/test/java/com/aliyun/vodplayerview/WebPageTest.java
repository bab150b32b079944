/*
 * Checks that a WebView channel call opens EasyWebActivity and that its web view loads exactly the
 * url passed in the call, as Robolectric's WebView shadow records it.
 */
package com.aliyun.vodplayerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.activity.EasyWebActivity;
import com.rendavo.FlutterHost;
import com.rendavo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void webViewCallLoadsTheUrl() throws Exception {
        try (FlutterHost host = new FlutterHost()) {
            MainActivity main = host.startMain();
            String url = host.baseUrl + "h5/seminar/14";
            host.call(main, "WebView", "url", url);
            EasyWebActivity web = host.next(main, EasyWebActivity.class);
            // The shadow records the url handed to loadUrl; no page is actually fetched.
            assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }
}
