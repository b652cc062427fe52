// Stand-in for com.google.android.youtube.player.YouTubePlayerView (YouTube Android Player API,
// never published to a Maven registry). Member the app calls: initialize(String, OnInitializedListener).
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view a YouTube player draws in. The real view binds to the YouTube app's player service,
 * which this build cannot reach, so initialisation always ends, as the library reports it on a
 * device without that service, in onInitializationFailure with SERVICE_MISSING, delivered on the
 * main thread after initialize returns.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationFailure(YouTubePlayerView.this, YouTubeInitializationResult.SERVICE_MISSING);
            }
        });
    }
}
