package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2.8 (not served in that version): a playback failure carrying its cause. */
public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
