package com.google.android.gms.cast.framework;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Google Play services' SessionManager (not served): starts and ends the session with
 * the one stand-in receiver. The receiver outlives the app: a session that was not ended is resumed
 * by the next CastContext, as the real SDK does when the app starts again.
 */
public class SessionManager {
    /** The session running on the stand-in receiver, if any. */
    private static CastSession receiverSession;

    private final CastContext castContext;
    private final List<SessionManagerListener<Session>> listeners = new CopyOnWriteArrayList<>();
    private CastSession currentCastSession;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
        if (receiverSession != null) {
            // The receiver is found on the network again a second after the app starts
            Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                mainHandler.post(this::resume);
            }, "receiver-discovery").start();
        }
    }

    public CastSession getCurrentCastSession() {
        return currentCastSession;
    }

    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.remove(listener);
    }

    void startSession() {
        CastSession session = new CastSession(new RemoteMediaClient());
        for (SessionManagerListener<Session> listener : listeners) listener.onSessionStarting(session);
        receiverSession = currentCastSession = session;
        castContext.castStateChanged();
        for (SessionManagerListener<Session> listener : listeners) listener.onSessionStarted(session, "session");
    }

    private void resume() {
        if (receiverSession == null || currentCastSession != null) return;
        CastSession session = new CastSession(new RemoteMediaClient(receiverSession.getRemoteMediaClient()));
        for (SessionManagerListener<Session> listener : listeners) listener.onSessionResuming(session, "session");
        receiverSession = currentCastSession = session;
        castContext.castStateChanged();
        for (SessionManagerListener<Session> listener : listeners) listener.onSessionResumed(session, false);
        session.getRemoteMediaClient().reportMetadata();
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentCastSession;
        if (session == null) return;
        for (SessionManagerListener<Session> listener : listeners) listener.onSessionEnding(session);
        session.connected = false;
        currentCastSession = null;
        receiverSession = null;
        castContext.castStateChanged();
        for (SessionManagerListener<Session> listener : listeners) listener.onSessionEnded(session, 0);
    }
}
