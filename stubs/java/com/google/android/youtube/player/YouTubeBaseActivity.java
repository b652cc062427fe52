// Stand-in for com.google.android.youtube.player.YouTubeBaseActivity (YouTube Android Player API,
// never published to a Maven registry). The app only extends it.
package com.google.android.youtube.player;

import android.app.Activity;

/** The activity a {@link YouTubePlayerView} lives in. */
public class YouTubeBaseActivity extends Activity {
}
