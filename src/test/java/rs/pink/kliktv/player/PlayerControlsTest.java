/*
 * Checks the player's controls. Play and stop toggle playWhenReady, sound toggles the volume
 * between 0 and 1, and full screen locks user landscape, with each button's icon changing to
 * match. With animation frames tied to the clock, it also checks that a tap shows or hides the
 * controller, and that the controller hides about four seconds after the last touch.
 */
package rs.pink.kliktv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import rs.pink.kliktv.R;
import rs.pink.kliktv.StubbedApp;

/** Play/stop, mute, full screen, and the controller that hides. */
public class PlayerControlsTest extends StubbedApp {

    /**
     * Reads the resource id the image's drawable was created from, through its Robolectric shadow,
     * so icons are compared by resource instead of by pixels.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playStopsAndPlaysAgain() {
        startOnChannels();
        // While playing, the button shows stop. A click clears playWhenReady and shows play, and a
        // second click restores both.
        assertEquals(R.drawable.ic_stop_white_48dp, icon(R.id.play));
        view(R.id.play).performClick();
        assertFalse(player().getPlayWhenReady());
        assertEquals(R.drawable.ic_play_arrow_white_48dp, icon(R.id.play));
        view(R.id.play).performClick();
        assertTrue(player().getPlayWhenReady());
        assertEquals(R.drawable.ic_stop_white_48dp, icon(R.id.play));
    }

    @Test
    public void soundMutesAndUnmutes() {
        startOnChannels();
        view(R.id.sound).performClick();
        // Mute sets the volume to exactly 0 with the volume-off icon, and a second click restores
        // it to 1 with the volume-up icon.
        assertEquals(0f, player().getVolume(), 0f);
        assertEquals(R.drawable.ic_volume_off_white_48dp, icon(R.id.sound));
        view(R.id.sound).performClick();
        assertEquals(1f, player().getVolume(), 0f);
        assertEquals(R.drawable.ic_volume_up_white_48dp, icon(R.id.sound));
    }

    @Test
    public void fullScreenLocksLandscape() {
        startOnChannels();
        view(R.id.fullScreen).performClick();
        // Full screen asks for user landscape, which still allows both landscape sides, and swaps
        // in the exit icon.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(R.drawable.ic_fullscreen_exit_white_48dp, icon(R.id.fullScreen));
    }

    /**
     * Advances the main looper's clock by the given milliseconds, running whatever becomes due in
     * that time.
     */
    private void later(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theControllerHidesFourSecondsAfterTheLastTouchAndATapTogglesIt() {
        startOnChannels();
        // Robolectric runs animations at once unless its frames wait for the clock
        ShadowChoreographer.setPaused(true);
        View controller = view(R.id.controller_view);
        View player = view(R.id.exoPlayerView);
        // The controller may or may not be up after start. A tap hides it if it is, so the checks
        // always begin from hidden.
        if (controller.getVisibility() == View.VISIBLE) {
            Touch.tap(player);
            later(400);
        }
        assertEquals(View.INVISIBLE, controller.getVisibility());
        Touch.tap(player);
        later(400);
        assertEquals(View.VISIBLE, controller.getVisibility());
        // 400 + 3000 = 3400 ms after the tap, the controller still shows. By 400 + 3000 + 1500 =
        // 4900 ms it is hidden, which brackets the 4 s countdown.
        later(3000);
        assertEquals(View.VISIBLE, controller.getVisibility());
        later(1500);
        assertEquals(View.INVISIBLE, controller.getVisibility());

        // Two taps 400 ms apart show the controller and then hide it again, so a tap toggles it
        // rather than only showing it.
        Touch.tap(player);
        later(400);
        Touch.tap(player);
        later(400);
        assertEquals(View.INVISIBLE, controller.getVisibility());
    }

}
