package com.google.android.gms.cast;

/** Stand-in for Google Play services (not served): how the receiver starts a loaded stream. */
public final class MediaLoadOptions {
    private boolean autoplay = true;

    public boolean getAutoplay() {
        return autoplay;
    }

    public static final class Builder {
        private final MediaLoadOptions options = new MediaLoadOptions();

        public Builder setAutoplay(boolean autoplay) {
            options.autoplay = autoplay;
            return this;
        }

        public Builder setPlayPosition(long playPosition) {
            return this;
        }

        public MediaLoadOptions build() {
            return options;
        }
    }
}
