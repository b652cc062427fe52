// Stand-in for com.useinsider.insider.InsiderView (Insider SDK, not served by any registry): the
// web view that renders an in-app message's HTML or template page, reports when the page starts and
// finishes loading, clips itself to the message's corner radii and hands taps on links to the
// in-app's action handler.
package com.useinsider.insider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.inapp.ActionHandler;

public class InsiderView extends WebView {

    /**
     * onPageStarted comes when loading begins, onPageLoaded when the page has finished.
     */
    public interface PageListener {
        void onPageLoaded();

        void onPageStarted();
    }

    /**
     * Links with this scheme carry a JSON action for the SDK instead of a page to open.
     */
    private static final String ACTION_SCHEME = "insiderurl://";
    /**
     * Dismiss type reported for a tap inside the HTML.
     */
    private static final int DISMISS_TYPE_HTML = 6;
    private static final int ACTION_SDK = 9;
    private static final int ACTION_OPEN_URL = 3;

    private PageListener pageListener;
    private float[] cornerRadii;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public InsiderView(Context context) {
        super(context);
    }

    public InsiderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    /**
     * Eight values: the x and y radius of the top-left, top-right, bottom-right and bottom-left
     * corners.
     */
    public void setCornerRadii(float[] radii) {
        this.cornerRadii = radii;
        invalidate();
    }

    /**
     * Loads the template URL (isTemplate) or the inline HTML. Until the first page has finished,
     * links are part of loading; afterwards a tap on an SDK link or a web link goes to handler.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadContent(String content, boolean isTemplate, final ActionHandler handler) {
        getSettings().setJavaScriptEnabled(true);
        setBackgroundColor(Color.TRANSPARENT);
        setWebViewClient(new WebViewClient() {
            private boolean loaded;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (!loaded && pageListener != null) {
                    pageListener.onPageStarted();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!loaded) {
                    loaded = true;
                    if (pageListener != null) {
                        pageListener.onPageLoaded();
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(ACTION_SCHEME)) {
                    handler.onAction(DISMISS_TYPE_HTML, ACTION_SDK, url);
                    return true;
                }
                if (!loaded) {
                    return false;
                }
                handler.onAction(DISMISS_TYPE_HTML, ACTION_OPEN_URL, url);
                return true;
            }
        });
        if (isTemplate) {
            loadUrl(content);
        } else {
            loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (cornerRadii == null) {
            super.draw(canvas);
            return;
        }
        int save = canvas.save();
        bounds.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
