// Stand-in for com.useinsider.insider.InsiderInappActivity (Insider SDK, not served by any
// registry): shows the page an in-app links to (the "url" extra, an Event named by the link) in a
// full-screen web view; back goes back in the page history and then closes it.
package com.useinsider.insider;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.Serializable;

import app.inapp.Event;

public class InsiderInappActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable link = getIntent().getSerializableExtra("url");
        String url = link instanceof Event ? ((Event) link).getName() : null;
        if (url == null || url.length() == 0) {
            finish();
            return;
        }
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
