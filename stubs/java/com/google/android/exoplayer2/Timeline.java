package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2.8 (not served in that version): only named in listener signatures. */
public final class Timeline {
}
