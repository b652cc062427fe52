// Stand-in for com.google.android.youtube.player.YouTubePlayerView (YouTube Android Player API,
// never published to a Maven registry). Member the app calls: initialize(String, OnInitializedListener).
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The view a YouTube player draws in. The real view binds to the YouTube app's player service,
 * which this build does not have; this one initialises at once (on the main thread, after
 * initialize returns) and hands out a player that plays nothing: a loaded video shows as its id
 * in the view, and the player's state listener hears that it is loading, loaded and started.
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

    /**
     * developerKey is ignored here and success always follows; the real view passes the key to the
     * YouTube app's service.
     */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
            }
        });
    }

    /** The player of this view: loading a video shows its id where the picture would be. */
    private final class Player implements YouTubePlayer {

        private PlayerStateChangeListener stateListener;

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void loadVideo(String videoId) {
            if (stateListener != null) {
                stateListener.onLoading();
            }
            TextView frame = new TextView(getContext());
            frame.setGravity(Gravity.CENTER);
            frame.setText(videoId);
            removeAllViews();
            addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (stateListener != null) {
                stateListener.onLoaded(videoId);
                stateListener.onVideoStarted();
            }
        }
    }
}
