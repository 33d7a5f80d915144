package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Google Play services' RemoteMediaClient (not served): the stand-in receiver's
 * player, keeping the loaded media, play/pause and mute, and telling its callbacks of new media.
 */
public class RemoteMediaClient {
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private MediaInfo mediaInfo;
    private boolean playing;
    private boolean muted;

    public RemoteMediaClient() {
    }

    /** The same receiver's player, reached again by a resumed session. */
    public RemoteMediaClient(RemoteMediaClient receiver) {
        mediaInfo = receiver.mediaInfo;
        playing = receiver.playing;
        muted = receiver.muted;
    }

    public void load(MediaInfo mediaInfo, MediaLoadOptions options) {
        this.mediaInfo = mediaInfo;
        playing = options.getAutoplay();
        reportMetadata();
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public boolean isPlaying() {
        return mediaInfo != null && playing;
    }

    public boolean isPaused() {
        return mediaInfo != null && !playing;
    }

    public void togglePlayback() {
        playing = !playing;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setStreamMute(boolean muted) {
        this.muted = muted;
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void reportMetadata() {
        for (Callback callback : callbacks) callback.onMetadataUpdated();
    }

    public abstract static class Callback {
        public void onMetadataUpdated() {
        }
    }
}
