package com.google.android.gms.cast.framework;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;

/**
 * Stand-in for Google Play services' CastButtonFactory (not served): a click on the button
 * connects to the stand-in receiver, the next click disconnects.
 */
public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        button.setOnClickListener(view -> {
            SessionManager sessionManager = CastContext.getSharedInstance(view.getContext()).getSessionManager();
            if (sessionManager.getCurrentCastSession() == null) {
                sessionManager.startSession();
            } else {
                sessionManager.endCurrentSession(true);
            }
        });
    }
}
