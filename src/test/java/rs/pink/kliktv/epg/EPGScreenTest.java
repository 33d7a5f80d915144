/*
 * Checks the guide screen opened from the overlay's guide link. It fetches the guide for id 1,
 * builds one pager page and one tab per day, and scrolls the day page to the programme on air. It
 * also checks that tapping a description expands it, and that the day fragments are removed after
 * going back to channels.
 */
package rs.pink.kliktv.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import org.junit.Test;

import rs.pink.kliktv.R;
import rs.pink.kliktv.StubbedApp;
import rs.pink.kliktv.data.models.epg.Programme;
import rs.pink.kliktv.ui.channels.ChannelsFragment;
import rs.pink.kliktv.ui.epg.EPGForDayFragment;
import rs.pink.kliktv.ui.epg.EPGFragment;

/** The EPG screen, a tab per day, each scrolled to the programme on air. */
public class EPGScreenTest extends StubbedApp {

    private void openGuide() {
        startOnChannels();
        view(R.id.epgTextView).performClick();
        // The pager's adapter is only set once the guide has been loaded. The wait therefore
        // covers both the screen switch and the adapter.
        until(() -> screen() instanceof EPGFragment && view(R.id.viewPager) != null && ((ViewPager) view(R.id.viewPager)).getAdapter() != null);
    }

    @Test
    public void showsTheGuideByDayScrolledToWhatIsOn() {
        openGuide();
        assertTrue(requested("GET epg.streaming.example /1.json"));
        ViewPager pager = view(R.id.viewPager);
        // Three day pages and three tabs are expected, and page 1 is the one the test treats as
        // today.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((TabLayout) view(R.id.tabLayout)).getTabCount());

        pager.setCurrentItem(1);
        // The cast assumes the pager's adapter is a FragmentStatePagerAdapter. The day's view
        // exists only after the pager has attached it, hence the wait on getView and on the rows.
        EPGForDayFragment today = (EPGForDayFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        until(() -> today.getView() != null && ((RecyclerView) today.getView().findViewById(R.id.recyclerView)).getChildCount() > 0);
        List<Programme> programmes = today.programmes;
        Date now = new Date();
        int onAir = 0;
        // The last programme whose span strictly contains now is taken. If none does, index 0 is
        // used.
        for (int i = 0; i < programmes.size(); i++) {
            if (now.after(programmes.get(i).getStart()) && now.before(programmes.get(i).getStop())) onAir = i;
        }
        RecyclerView list = today.getView().findViewById(R.id.recyclerView);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // A copy of onAir is made into a local that never changes, so the lambda below can capture
        // it.
        int on = onAir;
        until(() -> layout.findFirstVisibleItemPosition() <= on && on <= layout.findLastVisibleItemPosition());

        TextView description = list.findViewHolderForAdapterPosition(onAir).itemView.findViewById(R.id.descriptionTextView);
        // A description starts clamped to three lines, and tapping its row must lift the limit to
        // Integer.MAX_VALUE.
        assertEquals(3, description.getMaxLines());
        list.findViewHolderForAdapterPosition(onAir).itemView.performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
    }

    @Test
    public void theDayPagesGoWithTheGuide() {
        openGuide();
        activity.onBackPressed();
        until(() -> screen() instanceof ChannelsFragment);
        // After going back, the main looper is idled so that pending fragment removals finish
        // before the activity's fragment list is checked for day pages.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof EPGForDayFragment);
        }
    }
}
