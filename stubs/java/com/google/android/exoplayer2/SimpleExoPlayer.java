package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer 2.8's SimpleExoPlayer (not served in that version): a plain player that
 * renders nothing. prepare() fetches the source's URL through its data source on a background
 * thread and reports BUFFERING, then READY on a 2xx answer or an ExoPlaybackException otherwise,
 * on the main thread.
 */
public class SimpleExoPlayer implements Player {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private float volume = 1f;
    private int playbackState = STATE_IDLE;
    /** Counts prepare and stop calls, so the answer to a superseded load is dropped. */
    private int loads;

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Reports the state to the listeners only when the value changes, as ExoPlayer does. */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        setPlaybackState(playbackState);
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void stop() {
        loads++;
        setPlaybackState(STATE_IDLE);
    }

    public void prepare(MediaSource mediaSource) {
        final int load = ++loads;
        final HlsMediaSource source = (HlsMediaSource) mediaSource;
        setPlaybackState(STATE_BUFFERING);
        new Thread(() -> {
            ExoPlaybackException error = null;
            try {
                int code = source.dataSourceFactory.responseCode(source.uri);
                if (code < 200 || code > 299) {
                    error = new ExoPlaybackException(new HttpDataSource.InvalidResponseCodeException(code));
                }
            } catch (IOException e) {
                error = new ExoPlaybackException(e);
            }
            final ExoPlaybackException failure = error;
            mainHandler.post(() -> {
                if (load != loads) return;
                if (failure == null) {
                    setPlaybackState(STATE_READY);
                } else {
                    setPlaybackState(STATE_IDLE);
                    for (EventListener listener : listeners) listener.onPlayerError(failure);
                }
            });
        }, "player-load").start();
    }

    private void setPlaybackState(int state) {
        playbackState = state;
        for (EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, state);
    }
}
