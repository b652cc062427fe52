/*
 * Shows a web page or PDF whose address arrives in the launching intent's extras, inside an
 * embedded WebView with a back button and a header. onCreate reads the extras, sets up the view
 * and queues the first load. PageClient keeps later link navigations inside the same view and
 * hides the progress bar once a page finishes.
 */
package com.dalnetix.fit.activity.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import net.rentarex.state.ClickTracker;

public class WebViewActivity extends AxaBaseController {

    /**
     * The address to load. When the pdfUrl extra is true, onCreate replaces it with a
     * viewer-wrapped address.
     */
    public String url;

    public WebView webView;

    public ProgressBar progressBar;

    /**
     * Static accessor that the inner PageClient uses to reach the progress bar.
     */
    public static ProgressBar getProgressBar(WebViewActivity webViewActivity) { return webViewActivity.progressBar; }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        // getExtras returns null when the intent carried no extras, so callers must supply at
        // least the url and title extras.
        Bundle intentExtras = getIntent().getExtras();

        url = intentExtras.getString("url");
        String headerText = intentExtras.getString("title");
        boolean isPdf = intentExtras.getBoolean("pdfUrl", false);

        progressBar = findViewById(R.id.progressBar_webview);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new WebChromeClient());

        if (isPdf) {
            // PDFs are opened through a hosted document viewer, with the original address appended
            // as its url query parameter.
            url = "https://docs.google.com/gview?embedded=true&url=" + url;
        }
        // The load is posted to the view's message queue, so it starts after onCreate has returned
        // rather than during it.
        webView.post(new Runnable() {
            @Override
            public void run() {
                loadPage();
            }
        });

        /* Back button */
        findViewById(R.id.iv_btn_back).setOnClickListener(view -> {
            ClickTracker.onClickEnter(view);
            try {
                WebViewActivity.this.goBack(view);
            } finally {
                ClickTracker.onClickExit();
            }
        });

        TextView headerTitle = findViewById(R.id.tv_header_title);
        ImageView headerIcon = findViewById(R.id.iv_header_image);

        // A title equal to this literal shows the header image instead of text; any other title is
        // shown as text and the image is hidden.
        if(headerText.equals("AXA")) {
            headerIcon.setVisibility(View.VISIBLE);
            headerTitle.setVisibility(View.GONE); }
        else {
            headerIcon.setVisibility(View.GONE);
            headerTitle.setText(headerText); }
    }

    private void loadPage() {
        webView.loadUrl(url);
    }

    /**
     * Closes the activity; it does not step back through the WebView's page history.
     */
    private void goBack(View v) {

        finish();
    }

    public class PageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // Nothing makes the bar visible again, so later navigations inside the view show no
            // progress.
            getProgressBar(WebViewActivity.this).setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the address here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
