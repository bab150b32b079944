/*
 * Opens the page named by the url extra in a WebView with JavaScript and DOM storage turned on,
 * and destroys the WebView together with the screen.
 */
package com.aliyun.vodplayerview.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.vodplayer.R;

/**
 * Shows the page of the "url" extra; links open inside it.
 */
public class EasyWebActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_web);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed in onDestroy so that it does not outlive the screen.
        webView.destroy();
        super.onDestroy();
    }
}
