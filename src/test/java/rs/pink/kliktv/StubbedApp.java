package rs.pink.kliktv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.squareup.picasso.PicassoProvider;

import rs.pink.kliktv.ui.MainActivity;
import rs.pink.kliktv.utility.UserUtils;
import stub.StubServer;

/** Base of the tests: the stub server as the app's proxy, and the app started as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubbedApp {
    protected StubServer server;
    protected MainActivity activity;

    @Before
    public void serve() throws Exception {
        serve(StubServer.defaultData());
    }

    protected void serve(String data) throws Exception {
        if (server != null) server.stop();
        server = StubServer.startAsProxy(data);
    }

    @After
    public void stopServer() {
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
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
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
        fail("timed out");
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
}
