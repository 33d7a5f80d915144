package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/** Stand-in for ExoPlayer 2.8 (not served in that version): an HLS playlist URL and the data source that fetches it. */
public final class HlsMediaSource implements MediaSource {
    public final Uri uri;
    public final DefaultDataSourceFactory dataSourceFactory;

    private HlsMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    public static final class Factory {
        private final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * Ignores its argument and returns this; ExoPlayer's factory stores the flag for
         * preparation.
         */
        public Factory setAllowChunklessPreparation(boolean allowChunklessPreparation) {
            return this;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri, dataSourceFactory);
        }
    }
}
