// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android Player
// API, never published to a Maven registry). Only the value this stand-in reports.
package com.google.android.youtube.player;

/** Why a player could not be initialised. */
public enum YouTubeInitializationResult {
    /** The YouTube player service is not on the device. */
    SERVICE_MISSING
}
