package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2.8 (not served in that version): the plain player selects no tracks. */
public class DefaultTrackSelector {
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
