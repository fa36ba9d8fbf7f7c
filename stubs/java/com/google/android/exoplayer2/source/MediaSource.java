package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2's MediaSource (com.google.android.exoplayer2.source): the media a player
 * plays. The app only hands sources around, so it has no members here.
 */
public interface MediaSource {
}
