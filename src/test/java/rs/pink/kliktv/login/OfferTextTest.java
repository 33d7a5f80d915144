/*
 * Sets the SIM's country code and operator through Robolectric's TelephonyManager shadow, starts
 * the app and reads the offer text on the login screen. A known country gets its own name and
 * weekly price, and an unknown one gets Serbia's.
 */
package rs.pink.kliktv.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import rs.pink.kliktv.R;
import rs.pink.kliktv.StubbedApp;

/** The SIM country's name and weekly price in Login's description, Serbia's when unknown. */
public class OfferTextTest extends StubbedApp {

    private String offerWithSim(String country, String operator) {
        // The SIM values are set before start(), since the text is expected to be built as the
        // screen starts.
        ShadowTelephonyManager sim = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
        sim.setSimCountryIso(country);
        sim.setSimOperator(operator);
        start();
        return ((TextView) view(R.id.opis)).getText().toString();
    }

    @Test
    public void namesTheSimCountryAndItsPrice() {
        String offer = offerWithSim("de", "26201");
        assertTrue(offer, offer.contains("Gledajte iz Nemacke besplatno") && offer.contains("od samo 3.99 EUR nedeljno"));
    }

    @Test
    public void bosniaIsToldApartByTheOperator() {
        // For "ba" the operator code is set as well, and this test expects it to select the BH
        // wording with a price in KM.
        String offer = offerWithSim("ba", "21890");
        assertTrue(offer, offer.contains("iz BIH - BH besplatno") && offer.contains("3 KM nedeljno"));
    }

    @Test
    public void anUnknownCountryGetsSerbias() {
        // "us" is not among the handled countries, so the text falls back to Serbia and 198 RSD a
        // week.
        String offer = offerWithSim("us", "310260");
        assertTrue(offer, offer.contains("iz Srbije besplatno") && offer.contains("198 RSD nedeljno"));
    }
}
