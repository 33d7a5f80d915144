package com.google.android.gms.cast;

import android.app.Service;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;

/**
 * Stand-in for Google Play services' CastRemoteDisplayLocalService (not served): only the members
 * that DelayedStartCheck and StopRemoteDisplayListener use, library internals that none of the
 * app's screens reaches.
 */
public abstract class CastRemoteDisplayLocalService extends Service {
    private static final String TAG = "CastRemoteDisplay";

    boolean localServiceStarted;
    WeakReference<Callbacks> callbacksRef = new WeakReference<>(null);

    public interface Callbacks {
        void onRemoteDisplaySessionError(Status errorReason);
    }

    static void logDebug(CastRemoteDisplayLocalService service, String message) {
        Log.d(TAG, message);
    }

    static void logError(CastRemoteDisplayLocalService service, String message) {
        Log.e(TAG, message);
    }

    static void setRemoteDisplay(CastRemoteDisplayLocalService service, Object display) {
    }
}
