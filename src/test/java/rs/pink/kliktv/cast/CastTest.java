/*
 * Tests casting from Channels, reading what was loaded from the current session's
 * RemoteMediaClient. casting() starts on Channels, presses the route button and waits until
 * channel 1 is on the receiver. The tests then switch channels, toggle play and mute, end the
 * session, restart the app with the session still live, or remove the options provider so that no
 * CastContext exists.
 */
package rs.pink.kliktv.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import rs.pink.kliktv.R;
import rs.pink.kliktv.StubbedApp;
import rs.pink.kliktv.ui.channels.ChannelsFragment;
import rs.pink.kliktv.utility.UserUtils;

/** Casting the playing channel to the stand-in receiver. */
public class CastTest extends StubbedApp {
    /**
     * Metadata key under which the loaded media carries its channel id; castChannel reads it back
     * as an int.
     */
    private static final String CHANNEL_ID = "rs.pink.kliktv.CHANNEL_ID";

    private RemoteMediaClient receiver() {
        CastSession session = activity.getCastContext().getSessionManager().getCurrentCastSession();
        // Without a session, a fresh client is returned so castChannel can poll before one exists,
        // giving -1 when there is no MediaInfo.
        return session == null ? new RemoteMediaClient() : session.getRemoteMediaClient();
    }

    private int castChannel() {
        MediaInfo media = receiver().getMediaInfo();
        return media == null ? -1 : media.getMetadata().getInt(CHANNEL_ID);
    }

    private int icon(int id) {
        // Gives the drawable resource an ImageView currently shows, used to check the play and
        // mute icons.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private ChannelsFragment casting() {
        ChannelsFragment channels = startOnChannels();
        view(R.id.media_route_button).performClick();
        until(() -> castChannel() == 1);
        return channels;
    }

    @Test
    public void theOptionsProviderFromTheManifestGivesTheReceiverId() {
        start();
        assertEquals(activity.getString(R.string.app_id), activity.getCastContext().getCastOptions().getReceiverApplicationId());
    }

    @Test
    public void theRouteButtonCastsThePlayingChannel() {
        ChannelsFragment channels = casting();
        MediaInfo media = receiver().getMediaInfo();
        String url = channels.getChannelsViewModel().getPlayingChannel().getValue().getStreamUrl();
        // The cast content id is the stream URL with the username and the current token appended,
        // so the receiver gets the login.
        assertEquals(url + "&username=marko&token=" + UserUtils.Companion.getToken(), media.getContentId());
        assertEquals("video/hls", media.getContentType());
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, media.getStreamType());
        assertEquals("Pink", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals(channels.getChannelsViewModel().getProgrammeForPlayingChannel().getTitle(), media.getMetadata().getString(MediaMetadata.KEY_SUBTITLE));
        assertEquals("http://api.streaming.example/icons/1.png", media.getMetadata().getImages().get(0).getUrl().toString());
        assertTrue(receiver().isPlaying());

        // While casting, the local player is idle, the playing-on-TV overlay shows, full screen is
        // hidden and the orientation is fixed to portrait.
        assertEquals(Player.STATE_IDLE, playerState());
        assertEquals(View.VISIBLE, view(R.id.playingOnTvImage).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.playingOnTvText).getVisibility());
        assertEquals(View.GONE, view(R.id.fullScreen).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void aChannelWithoutAProgrammeIsSubtitledNemaInformacija() {
        casting();
        // Row position 3 holds channel id 4, which has no programme, so the subtitle falls back to
        // the no-information text.
        row(R.id.channel_list, 3).performClick();
        until(() -> castChannel() == 4);
        assertEquals("Nema informacija", receiver().getMediaInfo().getMetadata().getString(MediaMetadata.KEY_SUBTITLE));
    }

    @Test
    public void playAndSoundActOnTheReceiver() {
        casting();
        // Play toggles the receiver: the first click pauses it and shows the play icon, and the
        // second resumes it and shows the stop icon.
        view(R.id.play).performClick();
        assertTrue(receiver().isPaused());
        assertEquals(R.drawable.ic_play_arrow_white_48dp, icon(R.id.play));
        view(R.id.play).performClick();
        assertTrue(receiver().isPlaying());
        assertEquals(R.drawable.ic_stop_white_48dp, icon(R.id.play));

        view(R.id.sound).performClick();
        assertTrue(receiver().isMuted());
        assertEquals(R.drawable.ic_volume_off_white_48dp, icon(R.id.sound));
        // Mute acts only on the receiver; the local player's volume stays at 1.
        assertEquals(1f, player().getVolume(), 0f);
    }

    @Test
    public void endingTheSessionPlaysLocallyAgain() {
        casting();
        // A second press of the route button ends the session, after which the local player must
        // reach READY again.
        view(R.id.media_route_button).performClick();
        assertNull(activity.getCastContext().getSessionManager().getCurrentCastSession());
        until(() -> playerState() == Player.STATE_READY);
        assertEquals(View.GONE, view(R.id.playingOnTvImage).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.fullScreen).getVisibility());
    }

    /** The app's process ends while the receiver plays on, and the app starts again. */
    private void restartTheApp() throws Exception {
        controller.pause().stop().destroy();
        // CastContext keeps a static sharedInstance. Clearing it by reflection makes the next
        // start build a new context, as a new process would.
        Field shared = CastContext.class.getDeclaredField("sharedInstance");
        shared.setAccessible(true);
        shared.set(null, null);
        start();
    }

    @Test
    public void aResumedSessionReselectsItsChannel() throws Exception {
        casting();
        row(R.id.channel_list, 2).performClick();
        until(() -> castChannel() == 3);
        restartTheApp();
        ChannelsFragment channels = (ChannelsFragment) screen();
        // After the restart, the app must reselect channel 3 in the list, keep it cast, fetch its
        // stream and make it the playing channel.
        until(() -> channels.getChannelListAdapter().getSelectedChannel().getId() == 3 && castChannel() == 3
                && requested("GET api.streaming.example /v1/streams/3") && channels.getChannelsViewModel().getPlayingChannel().getValue().getId() == 3);
        assertEquals(View.VISIBLE, view(R.id.playingOnTvText).getVisibility());
    }

    @Test
    public void aResumedSessionWithoutAChannelLoadsThePlayingChannel() throws Exception {
        casting();
        // Replaces the cast media with one whose metadata has no channel id. After the restart,
        // the app is expected to cast its playing channel, channel 1.
        receiver().load(new MediaInfo.Builder("http://stream.streaming.example/other").setMetadata(new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)).build(),
                new MediaLoadOptions.Builder().build());
        restartTheApp();
        until(() -> castChannel() == 1);
    }

    @Test
    public void withoutACastContextChannelsPlayLocally() throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // Removing the options-provider meta-data leaves no CastContext, so play acts on the local
        // player and turns playWhenReady off.
        shadowOf(packages).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.remove(CastContext.OPTIONS_PROVIDER_CLASS_NAME);
        startOnChannels();
        assertNull(activity.getCastContext());
        view(R.id.play).performClick();
        assertFalse(player().getPlayWhenReady());
    }
}
