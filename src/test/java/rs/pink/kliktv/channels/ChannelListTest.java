/*
 * Tests the channel list after a logged-in start: the row count, the first channel's stream
 * requests, row texts, the programme line and alternating backgrounds. It then tests a load
 * against a stopped server, its error dialog, a retry after a restart, and closing the app from
 * that dialog.
 */
package rs.pink.kliktv.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import rs.pink.kliktv.R;
import rs.pink.kliktv.StubbedApp;
import rs.pink.kliktv.utility.UserUtils;

/** The channel list, its rows, the first channel played, and a failed load. */
public class ChannelListTest extends StubbedApp {

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.wrapper).getBackground()).getColor();
    }

    @Test
    public void listsTheChannelsWithWhatIsOnAndPlaysTheFirst() {
        startOnChannels();
        RecyclerView list = view(R.id.channel_list);
        // The stub's default data gives six channels; aFailedLoadIsRetried waits for the same
        // count.
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(requested("GET api.streaming.example /v1/streams/1"));
        assertTrue(requested("GET stream.streaming.example /live/1.m3u8"));

        View first = row(R.id.channel_list, 0);
        // The channel icon arrives later, so the row is read only once its ImageView has a
        // drawable.
        until(() -> ((ImageView) first.findViewById(R.id.channelImageView)).getDrawable() != null);
        assertEquals("Pink", text(first, R.id.titleTextView));
        // Expects two dotted pairs of two digits joined by a bar, for example 20.00 | 21.30.
        assertTrue(text(first, R.id.timeTextView).matches("\\d\\d\\.\\d\\d \\| \\d\\d\\.\\d\\d"));
        assertTrue(!text(first, R.id.descriptionTextView).equals("Nema informacija"));
        // The pink line shows on the first row and is gone on row 3, whose description is the
        // no-information text.
        assertEquals(View.VISIBLE, first.findViewById(R.id.pinkLineView).getVisibility());

        View kids = row(R.id.channel_list, 3);
        assertEquals("Pink Kids", text(kids, R.id.titleTextView));
        assertEquals("Nema informacija", text(kids, R.id.descriptionTextView));
        assertEquals(View.GONE, kids.findViewById(R.id.pinkLineView).getVisibility());

        // Backgrounds alternate by position: row 0 is black and row 1 is too_dark_grey.
        assertEquals(ContextCompat.getColor(activity, R.color.black), background(first));
        assertEquals(ContextCompat.getColor(activity, R.color.too_dark_grey), background(row(R.id.channel_list, 1)));
        assertEquals(View.GONE, view(R.id.pageLoader).getVisibility());
    }

    private AlertDialog failedLoad() throws Exception {
        // The login is stored first because server.login needs a running server; the server is
        // then stopped so the channel load fails.
        UserUtils.Companion.setUsername("marko");
        UserUtils.Companion.setPassword("lozinka1");
        UserUtils.Companion.setToken(server.login("marko"));
        server.stop();
        start();
        until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Aplikacija nije uspela da dohvati kanale.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void aFailedLoadIsRetried() throws Exception {
        AlertDialog dialog = failedLoad();
        // The restarted server has forgotten the token issued before, yet the retry is still
        // expected to fill the list with six channels.
        restartServer();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = view(R.id.channel_list);
        until(() -> list.getAdapter().getItemCount() == 6);
    }

    @Test
    public void aFailedLoadCanCloseTheApp() throws Exception {
        // The negative button is expected to finish the activity.
        failedLoad().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        until(() -> activity.isFinishing());
    }
}
