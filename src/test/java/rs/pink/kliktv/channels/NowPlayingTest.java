/*
 * Checks the overlay on the player that shows the guide entry on air: its title, its start and
 * stop times, and its refresh on the main looper. It also checks that the guide link is hidden for
 * a channel without guide data, and when the whole guide is fetched again. For the fetch tests,
 * the fragment's last-fetch time is set through reflection, and the activity is paused and resumed
 * so the age check runs again.
 */
package rs.pink.kliktv.channels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;

import rs.pink.kliktv.R;
import rs.pink.kliktv.StubbedApp;
import rs.pink.kliktv.data.models.epg.Programme;
import rs.pink.kliktv.ui.channels.ChannelsFragment;

/** The player's overlay shows the programme on air, refreshed every 5 s. */
public class NowPlayingTest extends StubbedApp {

    /**
     * Looks the id up inside the player view, where the overlay's text views are.
     */
    private TextView overlay(int id) {
        return view(R.id.exoPlayerView).findViewById(id);
    }

    @Test
    public void showsTheProgrammeOnAirAndRefreshesIt() {
        ChannelsFragment channels = startOnChannels();
        Programme onAir = channels.getChannelsViewModel().getProgrammeForPlayingChannel();
        assertEquals(onAir.getTitle(), overlay(R.id.descriptionTextView).getText().toString());
        // Both times go through the same timeToString the app uses and are joined by " | ", so
        // this check follows any change to the time format.
        assertEquals(channels.getChannelsViewModel().timeToString(onAir.getStart()) + " | " + channels.getChannelsViewModel().timeToString(onAir.getStop()),
                overlay(R.id.timeTextView).getText().toString());
        assertEquals(View.VISIBLE, overlay(R.id.epgTextView).getVisibility());

        // The title is blanked by hand so that only a refresh can bring it back. Idling the main
        // looper for 5 s lets any refresh posted for that interval run.
        overlay(R.id.descriptionTextView).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(onAir.getTitle(), overlay(R.id.descriptionTextView).getText().toString());
    }

    @Test
    public void theEpgLinkShowsOnlyForChannelsInTheGuide() {
        startOnChannels();
        // Row index 3 is expected to play stream 4, a channel with no guide entry, so the guide
        // link must be gone once that stream is ready.
        row(R.id.channel_list, 3).performClick();
        until(() -> requested("GET stream.streaming.example /live/4.m3u8") && playerState() == Player.STATE_READY);
        assertEquals(View.GONE, overlay(R.id.epgTextView).getVisibility());
    }

    /** The app reads the JVM's own clock here, so the last fetch is moved back instead. */
    private void guideFetchedHoursAgo(ChannelsFragment channels, int hours) throws Exception {
        // The field is found by its name as a string, so renaming it in ChannelsFragment makes
        // this helper fail at run time with NoSuchFieldException.
        Field lastFetch = ChannelsFragment.class.getDeclaredField("lastEpgFetchTime");
        lastFetch.setAccessible(true);
        lastFetch.set(channels, System.currentTimeMillis() - Duration.ofHours(hours).toMillis());
        // Pausing and resuming through the activity controller runs the fragment's resume path
        // again, where the age of the last fetch is expected to be checked.
        controller.pause().resume();
    }

    @Test
    public void theGuideIsFetchedAgainAfter23Hours() throws Exception {
        ChannelsFragment channels = startOnChannels();
        // 22 hours is under the 23-hour limit, so all.json must still have been requested just
        // once after settle. Moving the fetch back to 24 hours must then bring a second request.
        guideFetchedHoursAgo(channels, 22);
        settle();
        assertEquals(1, server.requests.stream().filter(request -> request.line.endsWith("/all.json")).count());

        guideFetchedHoursAgo(channels, 24);
        until(() -> server.requests.stream().filter(request -> request.line.endsWith("/all.json")).count() == 2);
    }
}
