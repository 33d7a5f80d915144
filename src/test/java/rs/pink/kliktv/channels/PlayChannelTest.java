/*
 * Checks playing a channel from the channels screen. A tapped row is requested and played with the
 * spinner shown only while buffering, and a return from settings does not double the request. It
 * also covers the side list in landscape, the overlay for another login of the same user, and the
 * retry dialog after a failed request.
 */
package rs.pink.kliktv.channels;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rs.pink.kliktv.R;
import rs.pink.kliktv.StubbedApp;
import rs.pink.kliktv.ui.channels.ChannelsFragment;
import rs.pink.kliktv.ui.settings.SettingsFragment;

/** A tapped channel is requested and its stream played, a spinner shown while it loads; 403 and failed requests. */
public class PlayChannelTest extends StubbedApp {

    @Test
    public void aTappedRowIsRequestedAndPlayed() {
        startOnChannels();
        // Rows are zero-based and map to the stream one higher: row 2 plays /live/3.m3u8, row 1
        // plays /live/2.m3u8, and side-list row 4 plays /live/5.m3u8.
        row(R.id.channel_list, 2).performClick();
        // While the player is buffering, the spinner must be visible. Once the player is ready,
        // the spinner and the multiple-users overlay must both be gone.
        until(() -> playerState() == Player.STATE_BUFFERING);
        assertEquals(View.VISIBLE, view(R.id.progressBarVideo).getVisibility());
        until(() -> requested("GET stream.streaming.example /live/3.m3u8") && playerState() == Player.STATE_READY);
        assertEquals(View.GONE, view(R.id.progressBarVideo).getVisibility());
        assertEquals(View.GONE, view(R.id.mulltipleUsers).getVisibility());
    }

    @Test
    public void afterSettingsAndBackATappedRowIsPlayedOnce() {
        startOnChannels();
        view(R.id.settingsButton).performClick();
        until(() -> screen() instanceof SettingsFragment);
        activity.onBackPressed();
        until(() -> screen() instanceof ChannelsFragment && playerState() == Player.STATE_READY);
        row(R.id.channel_list, 2).performClick();
        until(() -> requested("GET stream.streaming.example /live/3.m3u8") && playerState() == Player.STATE_READY);
        settle();
        assertEquals(1, timesRequested("GET stream.streaming.example /live/3.m3u8"));
    }

    @Test
    public void aSideListIconPlaysItsChannelInLandscape() {
        startOnChannels();
        // Only setting the qualifiers would not rotate the running activity, so a configuration
        // change is passed through the controller as well. Only then is the landscape side list
        // used.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        row(R.id.side_channels_list, 4).performClick();
        until(() -> requested("GET stream.streaming.example /live/5.m3u8") && playerState() == Player.STATE_READY);
    }

    @Test
    public void aNewerLoginOfTheSameUserShowsTheMultipleUsersOverlay() {
        startOnChannels();
        // The server is told to log the same user in again. The next channel request is then
        // expected to raise the multiple-users overlay instead of simply playing.
        server.login("marko");
        row(R.id.channel_list, 1).performClick();
        until(() -> view(R.id.mulltipleUsers).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedChannelRequestIsRetried() throws Exception {
        startOnChannels();
        // With the server stopped, the channel request fails and a dialog with a fixed message is
        // expected. After the server is restarted, the dialog's positive button must request the
        // same channel, row 1 (stream 2), again and play it.
        server.stop();
        row(R.id.channel_list, 1).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Aplikacija nije uspela da dohvati željeni kanal.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        restartServer();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> requested("GET stream.streaming.example /live/2.m3u8") && playerState() == Player.STATE_READY);
    }
}
