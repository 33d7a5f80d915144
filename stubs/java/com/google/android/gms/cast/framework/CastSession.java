package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/** Stand-in for Google Play services' cast framework (not served): a session with the stand-in receiver and its media client. */
public class CastSession extends Session {
    private final RemoteMediaClient remoteMediaClient;

    CastSession(RemoteMediaClient remoteMediaClient) {
        this.remoteMediaClient = remoteMediaClient;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
