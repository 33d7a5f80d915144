/*
 * Starts the app with a token the server rejects, plus stored credentials. It then checks that the
 * resulting 401 leads to a new login: right credentials get a new token and the channel list still
 * loads, while wrong ones clear the token and return to the login screen.
 */
package rs.pink.kliktv.login;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import rs.pink.kliktv.R;
import rs.pink.kliktv.StubbedApp;
import rs.pink.kliktv.ui.login.LoginFragment;
import rs.pink.kliktv.utility.UserUtils;

/** A 401 makes TokenAuthenticator log in again with the stored credentials. */
public class TokenRenewalTest extends StubbedApp {

    /**
     * Username, password and the rejected token are stored before start(), so the first authorized
     * request carries that token.
     */
    private void startWithUnknownToken(String password) {
        UserUtils.Companion.setUsername("marko");
        UserUtils.Companion.setPassword(password);
        UserUtils.Companion.setToken("expired");
        start();
    }

    @Test
    public void storedCredentialsRenewTheTokenAndTheRequestIsRetried() {
        startWithUnknownToken("lozinka1");
        RecyclerView channels = view(R.id.channel_list);
        // All six channels arriving shows that the request was retried and succeeded, and the
        // token must now differ from the rejected one.
        until(() -> channels.getAdapter().getItemCount() == 6);
        assertNotNull(UserUtils.Companion.getToken());
        assertNotEquals("expired", UserUtils.Companion.getToken());
    }

    @Test
    public void wrongStoredCredentialsClearTheTokenAndShowLogin() {
        startWithUnknownToken("stara");
        until(() -> UserUtils.Companion.getToken() == null && screen() instanceof LoginFragment);
        // After settle gives late work time to run, the token must still be null, so nothing has
        // stored a token again.
        settle();
        assertNull(UserUtils.Companion.getToken());
    }
}
