/*
 * Starts the activity with and without a stored login and checks the first screen shown. opened
 * also checks what every start must set up before it returns the fragment on screen: the versions
 * repository, the help sidebar fragment and the toolbar.
 */
package rs.pink.kliktv.start;

import rs.pink.kliktv.R;
import rs.pink.kliktv.StubbedApp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import org.junit.Test;

import rs.pink.kliktv.ui.HelpSidebarFragment;
import rs.pink.kliktv.ui.channels.ChannelsFragment;
import rs.pink.kliktv.ui.login.LoginFragment;

/** App builds the Dagger graph, MainActivity opens on Login or on Channels. */
public class StartTest extends StubbedApp {

    private Fragment opened() {
        start();
        assertNotNull(activity.versionsRepository);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.helpSidebar) instanceof HelpSidebarFragment);
        assertNotNull(activity.findViewById(R.id.toolbar));
        return screen();
    }

    @Test
    public void opensLoginWithoutStoredToken() {
        assertTrue(opened() instanceof LoginFragment);
    }

    @Test
    public void opensChannelsWithStoredToken() {
        // Stores these credentials before start, so the activity opens on Channels.
        loggedIn("marko", "lozinka1");
        assertTrue(opened() instanceof ChannelsFragment);
    }
}
