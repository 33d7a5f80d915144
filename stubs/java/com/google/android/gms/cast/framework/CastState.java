package com.google.android.gms.cast.framework;

/** Stand-in for Google Play services' cast framework (not served): the cast states the app tells apart. */
public final class CastState {
    public static final int NOT_CONNECTED = 2;
    public static final int CONNECTED = 4;

    private CastState() {
    }
}
