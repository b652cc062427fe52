/*
 * Plays a video whose URL arrives in the launching intent's "videoUrl" extra, using either the
 * YouTube player view or a plain VideoView. onCreate reads the URL and wires the back button. When
 * Helper.isEmptyString flags the URL, it shows a toast and closes. Otherwise it routes on
 * isYoutubeUrl. The YouTube branch stores videoId before initialize, and onInitializationSuccess
 * later loads that id; PlaybackListener closes the screen when the video ends. The VideoView
 * branch attaches a MediaController and starts playback once the stream is prepared.
 */
package com.dalnetix.fit.activity.mediaplayer;

import net.rentarex.state.ClickTracker;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Utility.Helper;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import app.core.shared.util.video.YouTubeIdExtractor;

public class MediaPlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Written in showYoutubePlayer before initialize and read in onInitializationSuccess, so it
     * must be set first.
     */
    public String videoId;
    public VideoView videoView;
    public PlaybackListener playbackListener;
    public YouTubePlayerView youTubePlayerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediaplayer);


        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.bg_color_light_grey));

        String videoUrl = getIntent().getExtras().getString("videoUrl");
        this.videoView = (VideoView) findViewById(R.id.mVideoView);
        this.youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtubePlayerView);

        this.playbackListener = new PlaybackListener();

        findViewById(R.id.iv_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Interaction tracking hooks around the click handling
                ClickTracker.onClickEnter(view);
                try {
                    finish();
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });

        // The return keeps the player branches below from running after finish has been called.
        if (Helper.isEmptyString(videoUrl)) {
            Toast.makeText(getApplicationContext(), getString(R.string.warning_does_not_exist_video_url), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (isYoutubeUrl(videoUrl)) {
            showYoutubePlayer(videoUrl);
        } else {
            showVideoView(videoUrl);
        }
    }

    public static boolean isYoutubeUrl(String videoUrl) {
        return !videoUrl.isEmpty() && videoUrl.matches("^(http(s)?:\\/\\/)?((w){3}.)?youtu(be|.be)?(\\.com)?\\/.+");
    }

    public final void showYoutubePlayer(String videoUrl) {
        youTubePlayerView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        videoId = new YouTubeIdExtractor().extractVideoId(videoUrl);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    public final void showVideoView(String videoUrl) {
        youTubePlayerView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        MediaController m = new MediaController(MediaPlayerActivity.this);
        m.setMediaPlayer(videoView);
        videoView.setMediaController(m);
        playVideo(videoUrl);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        youTubePlayer.setPlayerStateChangeListener(playbackListener);
        // The flag is true when the player restored its earlier state and already holds a video;
        // only a fresh player loads videoId.
        if (!b) {
            // Hand the extracted video id to the player
            youTubePlayer.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Toast.makeText(this, youTubeInitializationResult.toString(), Toast.LENGTH_LONG).show();
    }

    public final Uri parseValidUri(String url) {
        // Returns null when URLUtil does not accept the string as a URL, and that value goes
        // straight to setVideoURI.
        return URLUtil.isValidUrl(url) ? Uri.parse(url) : null;
    }

    public final void playVideo(String videoUrl) {

        Uri uri = parseValidUri(videoUrl);
        videoView.setVideoURI(uri);
        // Playback starts only once the media is prepared, not when the URI is set.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {

                videoView.start();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // At the end the position returns to the start without playing, so the
                // controller's play button replays from the beginning.
                videoView.seekTo(0);
            }
        });
    }

    /**
     * Only onVideoEnded acts, closing the activity when the YouTube video finishes; the other
     * callbacks are empty.
     */
    public final class PlaybackListener implements YouTubePlayer.PlayerStateChangeListener {

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onLoaded(String s) {

        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onVideoEnded() {
            finish();
        }

        @Override
        public void onVideoStarted() {

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason playbackError) {

        }
    }
}
