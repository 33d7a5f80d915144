package com.google.android.exoplayer2.source;

/** Stand-in for ExoPlayer 2.8 (not served in that version): a source the player can prepare. */
public interface MediaSource {
}
