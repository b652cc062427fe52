// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android Player
// API, never published to a Maven registry). The app only names the type; this stand-in's player
// always initialises, so it reports no result.
package com.google.android.youtube.player;

/** Why a player could not be initialised. */
public enum YouTubeInitializationResult {
}
