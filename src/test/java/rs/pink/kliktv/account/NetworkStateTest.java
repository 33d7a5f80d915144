/*
 * Drives connectivity by setting the shadow ConnectivityManager's active network and broadcasting
 * CONNECTIVITY_ACTION, then checks toasts and the current screen. On Channels, a first loss only
 * toasts and a second loss in a row shows NoNetworkFragment. On other screens, one loss is enough.
 */
package rs.pink.kliktv.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import rs.pink.kliktv.StubbedApp;
import rs.pink.kliktv.ui.NoNetworkFragment;
import rs.pink.kliktv.ui.channels.ChannelsFragment;
import rs.pink.kliktv.ui.login.LoginFragment;

/** NetworkStateReceiver tells MainActivity of connectivity changes. */
public class NetworkStateTest extends StubbedApp {

    private void network(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null leaves no active network, which NetworkStateReceiver reads as disconnected.
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling lets the receiver and the fragment changes it starts run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onChannelsTheFirstLossToastsAndASecondShowsNoNetwork() {
        startOnChannels();
        network(false);
        assertEquals("Problem sa konekcijom!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof ChannelsFragment);
        network(true);
        assertEquals("Konekcija ponovo uspostavljena!", ShadowToast.getTextOfLatestToast());

        // Two losses with no recovery between them: the second switches to NoNetworkFragment, and
        // the recovery that follows restores ChannelsFragment.
        network(false);
        network(false);
        assertTrue(screen() instanceof NoNetworkFragment);
        network(true);
        assertTrue(screen() instanceof ChannelsFragment);
    }

    @Test
    public void elsewhereALossShowsNoNetworkUntilItReturns() {
        start();
        network(false);
        assertTrue(screen() instanceof NoNetworkFragment);
        network(true);
        assertTrue(screen() instanceof LoginFragment);
    }
}
