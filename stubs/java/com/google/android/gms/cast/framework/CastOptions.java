/*
 * Keeps only the receiver id; setCastMediaOptions drops its argument, which Play services keeps.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

/** Stand-in for Google Play services' cast framework (not served): the receiver's application id. */
public final class CastOptions {
    private String receiverApplicationId;

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public static final class Builder {
        private final CastOptions options = new CastOptions();

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            options.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
            return this;
        }

        public CastOptions build() {
            return options;
        }
    }
}
