/*
 * Drives the login screen against the stub server. Right credentials store the token, username and
 * password and open channels. A refused login shows the server's own message, while an unreachable
 * server or an HTML gateway page shows a generic one, and an empty field sends no login. It also
 * checks the headers on the first channel request, the loader as drawn, a login after a trip to
 * the terms screen, and prefilling from stored credentials.
 */
package rs.pink.kliktv.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import rs.pink.kliktv.R;
import rs.pink.kliktv.StubbedApp;
import rs.pink.kliktv.ui.TermsFragment;
import rs.pink.kliktv.ui.channels.ChannelsFragment;
import rs.pink.kliktv.ui.login.LoginFragment;
import rs.pink.kliktv.utility.UserUtils;
import stub.StubServer;

/** Log in, and the request headers every call carries. */
public class LoginTest extends StubbedApp {

    /**
     * Starts the app anew, then fills both fields before tapping login. Empty strings are set as
     * they are, so the empty-field case goes through the same path.
     */
    private void logIn(String username, String password) {
        start();
        ((EditText) view(R.id.usernameEditText)).setText(username);
        ((EditText) view(R.id.passwordEditText)).setText(password);
        view(R.id.loginButton).performClick();
    }

    @Test
    public void rightCredentialsStoreTheTokenAndOpenChannels() {
        logIn("marko", "lozinka1");
        until(() -> screen() instanceof ChannelsFragment && requested("GET api.streaming.example /v1/streams"));
        // The stored token must exist and must be exactly what follows "Bearer " in the channel
        // request, linking login storage to the request headers.
        String token = UserUtils.Companion.getToken();
        assertNotNull(token);
        assertEquals("marko", UserUtils.Companion.getUsername());
        assertEquals("lozinka1", UserUtils.Companion.getPassword());

        // The first streams request is the one inspected. Its Accept, Authorization, version and
        // user-agent headers must match, and the user agent must equal the JVM's http.agent
        // property.
        StubServer.Request channels = server.requests.stream()
                .filter(request -> request.line.equals("GET api.streaming.example /v1/streams")).findFirst().get();
        assertEquals("application/json", channels.header("Accept"));
        assertEquals("Bearer " + token, channels.header("Authorization"));
        assertEquals("Android-36", channels.header("Ktv-version"));
        assertEquals(System.getProperty("http.agent"), channels.header("User-agent"));
    }

    @Test
    public void refusedLoginShowsTheServersMessageAndShakesTheFields() {
        // A wrong password must show the server's message word for word and start an animation on
        // both fields. The login button must be enabled again, and the screen must stay on login.
        logIn("marko", "pogresna");
        TextView error = view(R.id.errorTextView);
        until(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Pogrešno korisničko ime ili lozinka.", error.getText().toString());
        assertNotNull(view(R.id.usernameEditText).getAnimation());
        assertNotNull(view(R.id.passwordEditText).getAnimation());
        assertTrue(view(R.id.loginButton).isEnabled());
        assertTrue(screen() instanceof LoginFragment);
    }

    /**
     * Native graphics mode makes Robolectric draw real pixels, so the bitmap holds the rendered
     * window while the login request is still pending.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void whileTheRequestRunsTheLoaderTintsOnlyItsSpinner() {
        logIn("marko", "lozinka1");
        // Drawn as the start draws its picture, before the answer is let in
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The loader's top-left corner in window coordinates is used to read one pixel, which is
        // expected not to be white.
        int[] corner = new int[2];
        view(R.id.loader).getLocationInWindow(corner);
        assertNotEquals(Color.WHITE, picture.getPixel(corner[0], corner[1]));
    }

    @Test
    public void afterTermsAndBackALoginOpensChannelsOnce() {
        // A refused login first, then terms and back, and then a right login. The streams request
        // must still be made only once, so returning must not add a second handler for the login
        // result.
        logIn("marko", "pogresna");
        until(() -> view(R.id.errorTextView).getVisibility() == View.VISIBLE);
        view(R.id.newAccountButton).performClick();
        until(() -> screen() instanceof TermsFragment);
        activity.onBackPressed();
        until(() -> screen() instanceof LoginFragment && view(R.id.loginButton) != null);
        ((EditText) view(R.id.passwordEditText)).setText("lozinka1");
        view(R.id.loginButton).performClick();
        until(() -> screen() instanceof ChannelsFragment && requested("GET api.streaming.example /v1/streams"));
        settle();
        assertEquals(1, timesRequested("GET api.streaming.example /v1/streams"));
    }

    @Test
    public void aGatewayPageInsteadOfTheServersAnswerShowsTheGenericMessage() throws Exception {
        // Port 0 lets the system pick a free port. The handler answers every path with a 502 HTML
        // page where the app expects the server's JSON, and the test expects the app's requests to
        // reach it once http.proxyPort names its port.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
        System.setProperty("http.proxyPort", String.valueOf(gateway.getAddress().getPort()));
        try {
            logIn("marko", "lozinka1");
            TextView error = view(R.id.errorTextView);
            until(() -> error.getVisibility() == View.VISIBLE);
            assertEquals("Došlo je do greške. Pokušajte ponovo.", error.getText().toString());
            assertTrue(view(R.id.loginButton).isEnabled());
        } finally {
            gateway.stop(0);
        }
    }

    @Test
    public void unreachableServerShowsTheGenericMessage() {
        // With the stub server stopped, the login request fails outright, and the same generic
        // message as for the gateway page is expected.
        server.stop();
        logIn("marko", "lozinka1");
        TextView error = view(R.id.errorTextView);
        until(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Došlo je do greške. Pokušajte ponovo.", error.getText().toString());
    }

    @Test
    public void anEmptyFieldSendsNothing() {
        // With an empty password, the versions request is awaited, but no authenticate POST may be
        // made. The button must stay enabled, and the error text must stay invisible.
        logIn("marko", "");
        until(() -> requested("GET api.streaming.example /v1/versions"));
        assertFalse(requested("POST api.streaming.example /v1/authenticate"));
        assertTrue(view(R.id.loginButton).isEnabled());
        assertEquals(View.INVISIBLE, view(R.id.errorTextView).getVisibility());
    }

    @Test
    public void storedCredentialsArePrefilled() {
        // Credentials stored before start() must appear in both fields when the login screen
        // opens.
        UserUtils.Companion.setUsername("jelena");
        UserUtils.Companion.setPassword("tajna123");
        start();
        assertEquals("jelena", ((EditText) view(R.id.usernameEditText)).getText().toString());
        assertEquals("tajna123", ((EditText) view(R.id.passwordEditText)).getText().toString());
    }
}
