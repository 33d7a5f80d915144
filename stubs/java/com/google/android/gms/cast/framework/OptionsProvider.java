package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

/** Stand-in for Google Play services' cast framework (not served): the app's cast settings, named in its manifest. */
public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
