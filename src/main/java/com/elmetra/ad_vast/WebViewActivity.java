/*
 * Activity that shows the url from the key_url extra in a WebView with JavaScript on, keeping link
 * navigation inside the view.
 */
package com.elmetra.ad_vast;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The landing page of an ad: shows the url of the extra "key_url".
 */
public class WebViewActivity extends Activity {
    public static final String KEY_URL = "key_url";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String url = getIntent().getStringExtra(KEY_URL);
        // With no url there is nothing to load, so the activity closes and webView stays null;
        // onKeyDown and onDestroy check for that.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView = findViewById(R.id.wb_detail);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; only on the first page does it fall through and close
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy to free its resources.
            webView.destroy();
        }
        super.onDestroy();
    }
}
