package com.google.android.gms.common;

/** Stand-in for Google Play services (not served): the result code the app checks. */
public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
