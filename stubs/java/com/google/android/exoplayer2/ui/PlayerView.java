package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * Stand-in for ExoPlayer 2.8's PlayerView (not served in that version): a FrameLayout with a video
 * surface child beneath the children its layout gives it, keeping the player, the resize mode and
 * the controller flags that are set on it.
 */
public class PlayerView extends FrameLayout {
    private final View videoSurfaceView;
    private Player player;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
    private int controllerShowTimeoutMs = 5000;
    private boolean controllerHideOnTouch = true;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoSurfaceView = new View(context);
        addView(videoSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getVideoSurfaceView() {
        return videoSurfaceView;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public int getControllerShowTimeoutMs() {
        return controllerShowTimeoutMs;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    public boolean getControllerHideOnTouch() {
        return controllerHideOnTouch;
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        this.controllerHideOnTouch = controllerHideOnTouch;
    }
}
