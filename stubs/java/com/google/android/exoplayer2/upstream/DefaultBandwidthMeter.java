package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2.8 (not served in that version): the plain player measures nothing. */
public final class DefaultBandwidthMeter {
}
