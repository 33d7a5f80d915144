/*
 * Rotates the channels screen through qualifier changes and checks the landscape layout. The
 * toolbar, search and list are hidden, the side list, toggle and guide holder are shown, and
 * portrait brings the first layout back. Touches sent through Touch check that swipes and the
 * arrow move the side list, and that a double tap switches the resize mode only on screens wider
 * than 16:9. The one-time tutorial is checked too, and tests that set it as shown start past it.
 */
package rs.pink.kliktv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import rs.pink.kliktv.R;
import rs.pink.kliktv.StubbedApp;
import rs.pink.kliktv.utility.UserUtils;

/** Landscape full screen, the side list, the double tap and the first-time tutorial. */
public class LandscapeTest extends StubbedApp {

    /**
     * The qualifiers change the resources, and the configuration change passes them to the running
     * activity. Idling the main looper then runs whatever layout work the rotation posted.
     */
    private void rotate(String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int visibility(int id) {
        return view(id).getVisibility();
    }

    @Test
    public void landscapeIsFullScreenWithTheSideListAndPortraitRestoresTheLayout() {
        startOnChannels();
        rotate("+land");
        assertEquals(View.GONE, visibility(R.id.toolbar));
        assertEquals(View.GONE, visibility(R.id.search_view));
        assertEquals(View.GONE, visibility(R.id.channel_list));
        assertEquals(View.VISIBLE, visibility(R.id.side_channels_list));
        assertEquals(View.VISIBLE, visibility(R.id.side_channels_toggle));
        assertEquals(View.VISIBLE, visibility(R.id.epgHolder));

        rotate("+port");
        assertEquals(View.VISIBLE, visibility(R.id.toolbar));
        assertEquals(View.VISIBLE, visibility(R.id.search_view));
        assertEquals(View.VISIBLE, visibility(R.id.channel_list));
        assertEquals(View.GONE, visibility(R.id.side_channels_toggle));
        assertEquals(View.GONE, visibility(R.id.epgHolder));
    }

    @Test
    public void swipesAndTheArrowMoveTheSideList() {
        UserUtils.Companion.setDidShowTutorial();
        startOnChannels();
        rotate("+land");
        RecyclerView side = view(R.id.side_channels_list);
        View player = view(R.id.exoPlayerView);

        // A left swipe across the player, from x 400 to 50, must move the side list off by its
        // full width and hide the toggle.
        Touch.swipe(player, 400, 50);
        assertEquals(-side.getWidth(), side.getTranslationX(), 0.5f);
        assertEquals(View.GONE, visibility(R.id.side_channels_toggle));

        // Robolectric runs animations, the controller's 4 s countdown too, to their end at once:
        // the controller is hidden now, and a swipe right does nothing then
        assertEquals(View.INVISIBLE, visibility(R.id.controller_view));
        // With the controller hidden, a right swipe must leave the side list where it is.
        Touch.swipe(player, 50, 400);
        assertEquals(-side.getWidth(), side.getTranslationX(), 0.5f);

        // Forcing the controller visible makes the same right swipe bring the list back to
        // translation 0 and show the toggle.
        view(R.id.controller_view).setVisibility(View.VISIBLE);
        Touch.swipe(player, 50, 400);
        assertEquals(0f, side.getTranslationX(), 0f);
        assertEquals(View.VISIBLE, visibility(R.id.side_channels_toggle));

        // The toggle arrow hides the list again. Idling runs its posted work, after which the list
        // is off by its width and the arrow is gone.
        view(R.id.side_channels_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-side.getWidth(), side.getTranslationX(), 0.5f);
        assertEquals(View.GONE, visibility(R.id.side_channels_toggle));
    }

    /**
     * In landscape, w360dp-h800dp is 800 by 360, a ratio of about 2.22, which is wider than 16:9
     * at about 1.78. So a double tap switches to fixed width with the toast "Ceo ekran", and a
     * second one switches back to fit with the toast "Original".
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aDoubleTapSwitchesFixedWidthAndFitOnAWideScreen() {
        UserUtils.Companion.setDidShowTutorial();
        startOnChannels();
        rotate("+land");
        PlayerView player = view(R.id.exoPlayerView);
        Touch.doubleTap(player);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, player.getResizeMode());
        assertEquals("Ceo ekran", ShadowToast.getTextOfLatestToast());
        Touch.doubleTap(player);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, player.getResizeMode());
        assertEquals("Original", ShadowToast.getTextOfLatestToast());
    }

    /**
     * In landscape, w360dp-h640dp is 640 by 360, exactly 16:9, so a double tap must leave the
     * resize mode at FIT.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aDoubleTapDoesNothingOnSixteenByNine() {
        UserUtils.Companion.setDidShowTutorial();
        startOnChannels();
        rotate("+land");
        PlayerView player = view(R.id.exoPlayerView);
        Touch.doubleTap(player);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, player.getResizeMode());
    }

    /**
     * With the tutorial not yet shown, the first landscape on a wide screen shows the swipe screen
     * and then the double-tap screen. Finishing both marks the tutorial as shown, so rotating back
     * and forth must not show it again.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void theTutorialShowsSwipeThenDoubleTapOnceOnAWideScreen() {
        startOnChannels();
        rotate("+land");
        assertEquals(View.VISIBLE, visibility(R.id.tutorial_screen_swipe));
        view(R.id.tutorial_screen_swipe).findViewById(R.id.continueTextView).performClick();
        assertEquals(View.GONE, visibility(R.id.tutorial_screen_swipe));
        assertEquals(View.VISIBLE, visibility(R.id.tutorial_screen_double_tap));
        view(R.id.tutorial_screen_double_tap).findViewById(R.id.continueTextView).performClick();
        assertEquals(View.GONE, visibility(R.id.tutorial_screen_double_tap));
        assertTrue(UserUtils.Companion.getDidShowTutorial());

        rotate("+port");
        rotate("+land");
        assertEquals(View.GONE, visibility(R.id.tutorial_screen_swipe));
    }

    /**
     * On 16:9 the double-tap step does not apply, so the swipe screen's continue text reads
     * "završi". A tap there ends the tutorial and marks it as shown.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onSixteenByNineTheSwipeTutorialEndsIt() {
        startOnChannels();
        rotate("+land");
        TextView next = view(R.id.tutorial_screen_swipe).findViewById(R.id.continueTextView);
        assertEquals("završi", next.getText().toString());
        next.performClick();
        assertEquals(View.GONE, visibility(R.id.tutorial_screen_double_tap));
        assertTrue(UserUtils.Companion.getDidShowTutorial());
    }
}
