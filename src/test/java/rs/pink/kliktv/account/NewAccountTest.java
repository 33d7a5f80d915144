/*
 * Walks the new-account path from Login through Terms to Activation. toTerms sets the SIM country
 * before starting the app, and toActivation ticks the checkbox and continues. The tests cover the
 * checkbox gating Continue, the terms link, the SMS intent per country, the browser intent, and
 * the in-app page used when no activity can take that intent.
 */
package rs.pink.kliktv.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import rs.pink.kliktv.R;
import rs.pink.kliktv.StubbedApp;
import rs.pink.kliktv.ui.ActivationFragment;
import rs.pink.kliktv.ui.InfoFragment;
import rs.pink.kliktv.ui.TermsFragment;
import rs.pink.kliktv.ui.login.LoginFragment;

/** New account, Terms, Activation. */
public class NewAccountTest extends StubbedApp {

    private void toTerms(String simCountry) {
        // Set before start(), so the country is already in place when the app's screens read it.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(simCountry);
        start();
        view(R.id.newAccountButton).performClick();
        until(() -> screen() instanceof TermsFragment && view(R.id.termsChechbox) != null);
    }

    private void toActivation(String simCountry) {
        toTerms(simCountry);
        view(R.id.termsChechbox).performClick();
        view(R.id.continueButton).performClick();
        until(() -> screen() instanceof ActivationFragment && view(R.id.smsButton) != null);
    }

    @Test
    public void theCheckboxEnablesContinueAndTheLinkOpensTheTerms() {
        toTerms("rs");
        Button next = view(R.id.continueButton);
        // Continue starts disabled, and each click on the checkbox toggles it.
        assertFalse(next.isEnabled());
        view(R.id.termsChechbox).performClick();
        assertTrue(next.isEnabled());
        view(R.id.termsChechbox).performClick();
        assertFalse(next.isEnabled());

        view(R.id.termsTextView).performClick();
        until(() -> screen() instanceof InfoFragment && view(R.id.infoWebView) != null);
        assertEquals("file:///android_asset/terms.html", shadowOf((WebView) view(R.id.infoWebView)).getLastLoadedUrl());
    }

    @Test
    public void smsGoesToTheCountrysNumberAndBackToLoginTakesTwoSteps() {
        toActivation("de");
        view(R.id.smsButton).performClick();
        // The shadow records the intent instead of starting another app, so its action, data and
        // extras can be checked here.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:82555", sms.getDataString());
        assertEquals("KLIK", sms.getStringExtra("sms_body"));

        view(R.id.backToLogInTextView).performClick();
        until(() -> screen() instanceof LoginFragment);
    }

    @Test
    public void smsIsDisabledWithoutAKnownCountry() {
        // With SIM country us, the SMS button is expected to be disabled.
        toActivation("us");
        assertFalse(view(R.id.smsButton).isEnabled());
    }

    @Test
    public void otherOpensTheRegistrationPageInABrowser() {
        toActivation("rs");
        view(R.id.otherButton).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://tv-service.example/#/registracija", browser.getDataString());
    }

    @Test
    public void otherOpensTheRegistrationPageInTheAppWhenNoBrowserCan() {
        toActivation("rs");
        // With checkActivities on, startActivity fails when no activity resolves the intent. The
        // app must then show the registration URL in its own WebView with JavaScript enabled.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        view(R.id.otherButton).performClick();
        until(() -> screen() instanceof InfoFragment && view(R.id.infoWebView) != null);
        WebView page = view(R.id.infoWebView);
        assertEquals("https://tv-service.example/#/registracija", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }
}
