package rs.pink.kliktv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import android.support.v7.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.squareup.picasso.PicassoProvider;

import rs.pink.kliktv.ui.MainActivity;
import rs.pink.kliktv.ui.channels.ChannelsFragment;
import rs.pink.kliktv.utility.UserUtils;
import stub.StubServer;

/** Base of the tests: the stub server as the app's proxy, and the app started as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubbedApp {
    protected StubServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void serve() throws Exception {
        serve(StubServer.defaultData());
    }

    protected void serve(String data) throws Exception {
        if (server != null) server.stop();
        server = StubServer.startAsProxy(data);
    }

    /** The server again on the same port, as after an outage: its logins are forgotten. */
    protected void restartServer() throws Exception {
        int port = server.port();
        server.stop();
        server = new StubServer(StubServer.defaultData(), port);
    }

    @After
    public void stopServer() {
        ShadowChoreographer.setPaused(false);
        // Answers still under way arrive here rather than on the next test's main looper
        if (activity != null) settle();
        // The stand-in receiver outlives the app, as a TV does: the next test finds it free
        if (activity != null && activity.getCastContext() != null) {
            activity.getCastContext().getSessionManager().endCurrentSession(true);
        }
        server.stop();
    }

    /** Stores a login of the user as the app does after logging in. */
    protected void loggedIn(String username, String password) {
        UserUtils.Companion.setUsername(username);
        UserUtils.Companion.setPassword(password);
        UserUtils.Companion.setToken(server.login(username));
    }

    protected MainActivity start() {
        // A device installs the manifest's content providers before App.onCreate; Robolectric
        // installs them only when first asked for, so the host does it here. Picasso needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Logged in, on Channels, with the first channel playing and the guide loaded. */
    protected ChannelsFragment startOnChannels() {
        loggedIn("marko", "lozinka1");
        start();
        ChannelsFragment channels = (ChannelsFragment) screen();
        until(() -> channels.getChannelsViewModel().getEpg().getValue() != null && playerState() == Player.STATE_READY);
        return channels;
    }

    protected SimpleExoPlayer player() {
        return (SimpleExoPlayer) ((PlayerView) view(R.id.exoPlayerView)).getPlayer();
    }

    protected int playerState() {
        return player().getPlaybackState();
    }

    /** The row of the channel list at that position, laid out. */
    protected View row(int recyclerViewId, int position) {
        RecyclerView list = view(recyclerViewId);
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    /**
     * Runs the main looper's tasks one at a time, with real time for requests, until the condition
     * holds.
     */
    protected void until(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 3000; i++) {
            if (condition.getAsBoolean()) return;
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        fail("timed out; requests: " + server.requests.stream().map(request -> request.line).collect(Collectors.toList()));
    }

    /** Half a second of real time for answers under way, the main looper run meanwhile. */
    protected void settle() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected boolean requested(String line) {
        return server.requests.stream().anyMatch(request -> request.line.equals(line));
    }

    protected long timesRequested(String line) {
        return server.requests.stream().filter(request -> request.line.equals(line)).count();
    }
}
