package com.google.android.gms.tasks;

/** Stand-in for Google Play services (not served): the outcome of an asynchronous call. */
public abstract class Task<TResult> {
    public abstract boolean isSuccessful();
}
