/*
 * Feeds the stub server version data with a chosen minimal Android version and checks which screen
 * the app shows. A minimal version of 37 opens the version check screen, 36 keeps Login, and an
 * unreachable server also keeps Login.
 */
package rs.pink.kliktv.start;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import rs.pink.kliktv.StubbedApp;
import rs.pink.kliktv.ui.CheckVersionFragment;
import rs.pink.kliktv.ui.login.LoginFragment;
import stub.StubServer;

/** An Android entry whose minimal version is above 36 replaces the screen. */
public class VersionCheckTest extends StubbedApp {

    private void serveMinimal(String android) throws Exception {
        // Rewrites only the android entry of the default data. If that exact text changes in
        // defaultData, replace finds nothing and the minimal stays 30.
        serve(StubServer.defaultData().replace("\"name\": \"android\", \"minimal\": \"30\"", "\"name\": \"android\", \"minimal\": \"" + android + "\""));
    }

    @Test
    public void aNewerMinimalVersionOpensCheckVersion() throws Exception {
        serveMinimal("37");
        start();
        until(() -> screen() instanceof CheckVersionFragment);
    }

    @Test
    public void theRunningVersionKeepsTheStartScreen() throws Exception {
        serveMinimal("36");
        start();
        // Waits for the versions request before settling, so the check has had its chance to
        // change the screen.
        until(() -> requested("GET api.streaming.example /v1/versions"));
        settle();
        assertTrue(screen() instanceof LoginFragment);
    }

    @Test
    public void aFailedCheckChangesNothing() {
        // With the server stopped, the versions request fails.
        server.stop();
        start();
        settle();
        assertTrue(screen() instanceof LoginFragment);
    }
}
