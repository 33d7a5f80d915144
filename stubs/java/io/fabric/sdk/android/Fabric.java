package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for Fabric (not served): accepts the kits and reports nothing. */
public final class Fabric {
    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
