/*
 * Checks rules of ChannelsViewModel on a started channels screen. It covers how a clock time is
 * written, a programme's progress as a whole percentage, and which guide entry counts as on air
 * for a given channel.
 */
package rs.pink.kliktv.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

import rs.pink.kliktv.StubbedApp;
import rs.pink.kliktv.data.models.Channel;
import rs.pink.kliktv.data.models.epg.Programme;
import rs.pink.kliktv.ui.channels.ChannelsViewModel;

/** The rules the channel rows and the overlay rest on: time text, progress, the programme on air. */
public class ChannelsRulesTest extends StubbedApp {

    /**
     * Offsets the current wall clock by whole minutes. The long literal makes the product long, so
     * large offsets cannot overflow int; for example, 45 minutes gives 2,700,000 ms.
     */
    private static Date minutesFromNow(int minutes) {
        return new Date(System.currentTimeMillis() + minutes * 60_000L);
    }

    @Test
    public void timesAreZeroPaddedAndProgressIsTheShareElapsed() {
        ChannelsViewModel channels = startOnChannels().getChannelsViewModel();
        // Only the hour and minute are set, and the rest of today's date is kept. The expected
        // text depends on the hour and minute alone, padded to two digits each.
        Calendar morning = Calendar.getInstance();
        morning.set(Calendar.HOUR_OF_DAY, 9);
        morning.set(Calendar.MINUTE, 5);
        assertEquals("09.05", channels.timeToString(morning.getTime()));
        morning.set(Calendar.HOUR_OF_DAY, 21);
        morning.set(Calendar.MINUTE, 40);
        assertEquals("21.40", channels.timeToString(morning.getTime()));

        // The programme started 15 minutes ago and ends in 45, so it spans 60 minutes. 15 of 60
        // elapsed is 25 percent, and that is the whole number expected.
        assertEquals(25, channels.progressForProgramme(new Programme("Film", minutesFromNow(-15), minutesFromNow(45), null)));
    }

    @Test
    public void noProgrammeIsOnAirForAChannelOutsideTheGuide() {
        ChannelsViewModel channels = startOnChannels().getChannelsViewModel();
        // A channel with id 4 is expected to have no guide entry, and a null channel must give
        // null rather than throw. A channel with id 6 is expected to have an entry whose start is
        // before now and whose stop is after it.
        assertNull(channels.getProgrammeForChannel(new Channel(4, "", "", false, "", "Pink Kids")));
        assertNull(channels.getProgrammeForChannel(null));
        Programme onAir = channels.getProgrammeForChannel(new Channel(6, "", "", false, "", "Pink Sport"));
        Date now = new Date();
        assertEquals(true, onAir.getStart().before(now) && onAir.getStop().after(now));
    }
}
