package com.google.android.gms.cast.framework.media;

/** Stand-in for Google Play services' cast framework (not served): the stand-in shows no notification. */
public final class CastMediaOptions {
    public static final class Builder {
        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions();
        }
    }
}
