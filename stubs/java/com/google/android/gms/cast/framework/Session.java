package com.google.android.gms.cast.framework;

/** Stand-in for Google Play services' cast framework (not served): a session with a receiver. */
public abstract class Session {
    boolean connected = true;

    public boolean isConnected() {
        return connected;
    }
}
