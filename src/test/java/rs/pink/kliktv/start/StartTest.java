package rs.pink.kliktv;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rs.pink.kliktv.ui.HelpSidebarFragment;
import rs.pink.kliktv.ui.MainActivity;
import rs.pink.kliktv.ui.channels.ChannelsFragment;
import rs.pink.kliktv.ui.login.LoginFragment;
import rs.pink.kliktv.utility.UserUtils;

/** Job 1: App builds the Dagger graph, MainActivity opens on Login or on Channels. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Fragment start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.versionsRepository);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.helpSidebar) instanceof HelpSidebarFragment);
        assertNotNull(activity.findViewById(R.id.toolbar));
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void opensLoginWithoutStoredToken() {
        assertTrue(start() instanceof LoginFragment);
    }

    @Test
    public void opensChannelsWithStoredToken() {
        UserUtils.Companion.setToken("token");
        assertTrue(start() instanceof ChannelsFragment);
    }
}
