package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/** Stand-in for ExoPlayer 2.8 (not served in that version): the error for a non-2xx answer. */
public interface HttpDataSource {
    final class InvalidResponseCodeException extends IOException {
        public final int responseCode;

        public InvalidResponseCodeException(int responseCode) {
            super("Response code: " + responseCode);
            this.responseCode = responseCode;
        }
    }
}
