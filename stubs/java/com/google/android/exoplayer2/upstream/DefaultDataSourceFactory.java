package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for ExoPlayer 2.8's DefaultDataSourceFactory (not served in that version): fetches a URL
 * over HTTP with its user agent, through the JVM's proxy settings.
 */
public final class DefaultDataSourceFactory {
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    /** Reads the whole answer and returns its status code. */
    public int responseCode(Uri uri) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        try {
            int code = connection.getResponseCode();
            InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (body != null) {
                while (body.read() != -1) {
                }
                body.close();
            }
            return code;
        } finally {
            connection.disconnect();
        }
    }
}
