package com.google.android.gms.cast.framework.media;

/** Stand-in for Google Play services' cast framework (not served): the stand-in shows no notification. */
public final class NotificationOptions {
    public static final class Builder {
        public Builder setTargetActivityClassName(String targetActivityClassName) {
            return this;
        }

        public NotificationOptions build() {
            return new NotificationOptions();
        }
    }
}
