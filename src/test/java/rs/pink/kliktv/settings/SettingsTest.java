/*
 * Drives the settings screen against the stub server. Each test opens Settings from Channels with
 * a chosen stored password, works the password dialog through its three fields and confirm button,
 * and checks the error text, the server's password, the locally stored one and the screen
 * afterwards. The dialog field holds the latest dialog shown, so openDialog must run before field,
 * enter or error. Fade timing is measured by pausing the choreographer and stepping the main
 * looper in 20 ms slices.
 */
package rs.pink.kliktv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import rs.pink.kliktv.R;
import rs.pink.kliktv.StubbedApp;
import rs.pink.kliktv.ui.channels.ChannelsFragment;
import rs.pink.kliktv.ui.login.LoginFragment;
import rs.pink.kliktv.ui.settings.SettingsFragment;
import rs.pink.kliktv.utility.UserUtils;

/** Settings, the password change and logout. */
public class SettingsTest extends StubbedApp {
    private AlertDialog dialog;

    /**
     * The dialog's current-password check goes by the value stored here, so
     * openSettings("drugalozinka") makes that the password to type while the server still holds
     * lozinka1.
     */
    private void openSettings(String storedPassword) {
        startOnChannels();
        UserUtils.Companion.setPassword(storedPassword);
        view(R.id.settingsButton).performClick();
        until(() -> screen() instanceof SettingsFragment && view(R.id.userNameTextView) != null);
    }

    private void openDialog() {
        view(R.id.editButton).performClick();
        // Takes whatever dialog was shown last, so calling openDialog again replaces the one the
        // helpers work on.
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private EditText field(int id) {
        return dialog.findViewById(id);
    }

    private void enter(String current, String newPassword, String again) {
        field(R.id.tempPassword).setText(current);
        field(R.id.newPassword).setText(newPassword);
        field(R.id.newPasswordAgain).setText(again);
    }

    /**
     * Null while the error view is hidden, so a test can tell a shown message from none.
     */
    private String error() {
        TextView error = dialog.findViewById(R.id.errorTextView);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void showsTheUsernameAndTheMaskedPassword() {
        openSettings("lozinka1");
        assertEquals("Korisničko ime: marko", text(R.id.userNameTextView));
        // Eight dots for the eight characters of lozinka1.
        assertEquals("Lozinka: ••••••••", text(R.id.passwordTextView));
    }

    @Test
    public void confirmIsEnabledOnlyWhenAllThreeFieldsAreFilled() {
        openSettings("lozinka1");
        openDialog();
        assertFalse(dialog.findViewById(R.id.confirmButton).isEnabled());
        // The third field left empty keeps confirm off.
        enter("lozinka1", "novaloz", "");
        assertFalse(dialog.findViewById(R.id.confirmButton).isEnabled());
        field(R.id.newPasswordAgain).setText("novaloz");
        assertTrue(dialog.findViewById(R.id.confirmButton).isEnabled());
    }

    @Test
    public void wrongInputIsReportedInOrder() {
        openSettings("lozinka1");
        openDialog();
        // The wrong current password is reported first and clears only its own field, although the
        // new passwords also differ.
        enter("pogresna", "abc", "abd");
        dialog.findViewById(R.id.confirmButton).performClick();
        assertEquals("Niste uneli ispravnu trenutnu lozinku!", error());
        assertEquals("", field(R.id.tempPassword).getText().toString());
        assertEquals("abc", field(R.id.newPassword).getText().toString());

        // With the current password right, the mismatch comes next and clears both new fields.
        enter("lozinka1", "abc", "abd");
        dialog.findViewById(R.id.confirmButton).performClick();
        assertEquals("Lozinke se ne podudaraju!", error());
        assertEquals("", field(R.id.newPassword).getText().toString());
        assertEquals("", field(R.id.newPasswordAgain).getText().toString());

        // abcd matches but has four characters, so the length rule rejects it; the dialog stays
        // open and no update request goes out.
        enter("lozinka1", "abcd", "abcd");
        dialog.findViewById(R.id.confirmButton).performClick();
        assertEquals("Lozinka mora biti duža od pet znakova!", error());
        assertTrue(dialog.isShowing());
        assertFalse(requested("POST api.streaming.example /v1/password_update"));
    }

    @Test
    public void aValidChangeIsSentAndStored() {
        openSettings("lozinka1");
        openDialog();
        enter("lozinka1", "novalozinka", "novalozinka");
        dialog.findViewById(R.id.confirmButton).performClick();
        // A valid change closes the dialog at once, before the server answers.
        assertFalse(dialog.isShowing());
        until(() -> text(R.id.passwordUpdateResult).equals("Uspešno ste promenili lozinku!"));
        assertEquals("novalozinka", server.password("marko"));
        assertEquals("novalozinka", UserUtils.Companion.getPassword());
        // Eleven dots now, one per character of novalozinka.
        assertEquals("Lozinka: •••••••••••", text(R.id.passwordTextView));
        backAfter(1000);
    }

    /** Back to Channels that long after the result: its fade-in and fade-out must end there. */
    private void backAfter(int millis) {
        // Frames at the clock's pace, so that an endless fade-out would fail rather than spin
        ShadowChoreographer.setPaused(true);
        // Runs the frames due over this wait one at a time before going back.
        clock(millis);
        activity.onBackPressed();
        // Five more seconds for the screen change and any running fade before the check.
        clock(5000);
        assertTrue(screen() instanceof ChannelsFragment);
    }

    /** The app's clock on by that many milliseconds, a frame's time at a step. */
    private void clock(int millis) {
        // Rounds up to whole 20 ms slices: 1000 gives 50 idles, 30 gives 2.
        for (int i = 0; i < millis; i += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void aRefusedChangeIsReported() {
        // The stored password differs from the server's, so the local check passes and the server
        // refuses.
        openSettings("drugalozinka");
        openDialog();
        enter("drugalozinka", "novalozinka", "novalozinka");
        dialog.findViewById(R.id.confirmButton).performClick();
        until(() -> text(R.id.passwordUpdateResult).equals("Promena lozinke nije uspela!"));
        // Neither side changes after a refusal.
        assertEquals("lozinka1", server.password("marko"));
        assertEquals("drugalozinka", UserUtils.Companion.getPassword());
        // Goes back after 100 ms, earlier than the successful case, so the return starts from an
        // earlier point in the fade.
        backAfter(100);
    }

    @Test
    public void aSecondResultFadesInWithoutTheFirstOnesDelay() {
        openSettings("drugalozinka");
        // Two refused attempts in a row; each result must be fully opaque 400 ms after it is
        // handled.
        for (int attempt = 0; attempt < 2; attempt++) {
            ShadowChoreographer.setPaused(false);
            // A frame still due from the paused clock runs, so its traversal holds back no answer
            clock(20);
            openDialog();
            enter("drugalozinka", "novalozinka", "novalozinka");
            dialog.findViewById(R.id.confirmButton).performClick();
            // Waits for the edit button to show again before timing the fade.
            until(() -> view(R.id.editButton).getVisibility() == View.VISIBLE);
            // Frames at the clock's pace from here, so that the fade can be measured
            ShadowChoreographer.setPaused(true);
            clock(400);
            // Zero tolerance: alpha must be exactly 1.
            assertEquals("attempt " + attempt, 1f, view(R.id.passwordUpdateResult).getAlpha(), 0f);
            // Three more seconds of frames before the next attempt.
            clock(3000);
        }
    }

    @Test
    public void logoutClearsTheUserEndsCastingAndShowsLogin() {
        openSettings("lozinka1");
        // Back to Channels, where the cast button is.
        activity.onBackPressed();
        until(() -> view(R.id.media_route_button) != null);
        // The stub cast button starts a session on its first click.
        view(R.id.media_route_button).performClick();
        assertTrue(activity.getCastContext().getSessionManager().getCurrentCastSession().isConnected());
        view(R.id.settingsButton).performClick();
        until(() -> screen() instanceof SettingsFragment && view(R.id.logOutTextView) != null);

        view(R.id.logOutTextView).performClick();
        // Waits for both the login screen and the logout request, whichever comes later.
        until(() -> screen() instanceof LoginFragment && requested("POST api.streaming.example /v1/logout"));
        assertNull(UserUtils.Companion.getUsername());
        assertNull(UserUtils.Companion.getPassword());
        assertNull(UserUtils.Companion.getToken());
        // Logging out also ends the cast session.
        assertNull(activity.getCastContext().getSessionManager().getCurrentCastSession());
    }
}
