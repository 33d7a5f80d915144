package com.google.android.gms.cast.framework;

/** Stand-in for Google Play services' cast framework (not served): told of each change of the cast state. */
public interface CastStateListener {
    void onCastStateChanged(int newState);
}
