// Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API, never
// published to a Maven registry). Members the app calls or implements.
package com.google.android.youtube.player;

/** A player handed out by a {@link Provider} once initialisation succeeded. */
public interface YouTubePlayer {

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void loadVideo(String videoId);

    /** What initialises players, e.g. a {@link YouTubePlayerView}. */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /** Why playback failed. */
    enum ErrorReason {
    }
}
