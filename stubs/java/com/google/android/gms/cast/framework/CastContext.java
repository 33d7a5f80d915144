package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Google Play services' CastContext (not served): one per application, set up from
 * the OptionsProvider that the manifest's OPTIONS_PROVIDER_CLASS_NAME names.
 */
public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    private final Context context;
    private final CastOptions castOptions;
    private final SessionManager sessionManager;
    private final List<CastStateListener> castStateListeners = new CopyOnWriteArrayList<>();

    private CastContext(Context context) throws Exception {
        this.context = context;
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        OptionsProvider provider = (OptionsProvider) Class.forName(info.metaData.getString(OPTIONS_PROVIDER_CLASS_NAME)).newInstance();
        castOptions = provider.getCastOptions(context);
        sessionManager = new SessionManager(this);
    }

    public static CastContext getSharedInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context replaces the instance, so each new application gets a
        // fresh one. Play services builds its singleton once and must be called on the main
        // thread.
        if (sharedInstance == null || sharedInstance.context != application) {
            try {
                sharedInstance = new CastContext(application);
            } catch (Exception e) {
                throw new IllegalStateException("Failed to initialize CastContext.", e);
            }
        }
        return sharedInstance;
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return sessionManager.getCurrentCastSession() == null ? CastState.NOT_CONNECTED : CastState.CONNECTED;
    }

    public void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    void castStateChanged() {
        for (CastStateListener listener : castStateListeners) listener.onCastStateChanged(getCastState());
    }
}
