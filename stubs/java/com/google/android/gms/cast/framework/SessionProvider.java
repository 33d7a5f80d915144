package com.google.android.gms.cast.framework;

/** Stand-in for Google Play services' cast framework (not served): the stand-in offers no other kinds of session. */
public abstract class SessionProvider {
}
