/*
 * Picks the CountrySMS entry for the SIM's country from a fixed table that the companion init
 * fills once. Most keys are country codes, but the "ba" entries are keyed by SIM operator code, so
 * getCountry switches its lookup key for that country. getSerbia returns the Serbian values
 * whatever the SIM says.
 */
package rs.pink.kliktv.utility

import android.content.Context
import android.telephony.TelephonyManager
import rs.pink.kliktv.App
import rs.pink.kliktv.data.models.CountrySMS

class CountryUtils {
    companion object {

        private val countries = HashMap<String, CountrySMS>()

        fun getCountry(): CountrySMS? {
            val telephonyManager: TelephonyManager? = App.instance?.context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            val countryCode = telephonyManager?.simCountryIso
            val operatorCode = telephonyManager?.simOperator

            // Zbog Bos&Her
            if (countryCode?.equals("ba") == true) {
                // Example: a "ba" SIM with operator "21803" yields the ERONET entry, while an
                // operator not in the table yields null.
                return countries.get(operatorCode)
            } else {
                // Example: SIM country "de" yields the Nemacke entry, while an unlisted country or
                // missing SIM data yields null.
                return countries.get(countryCode)
            }
        }

        fun getSerbia(): CountrySMS {
            // Builds a new object with the same values as the "rs" table entry instead of reading
            // the table.
            return CountrySMS("rs", "Srbije", "5500", "198 RSD")
        }

        init {
            countries["at"] = CountrySMS("at", "Austrije", "0900506506", "4 EUR")
            countries["hr"] = CountrySMS("hr", "Hrvatske", "866866", "15 HRK")
            countries["dk"] = CountrySMS("dk", "Danske", "1963", "30 DKK")
            countries["si"] = CountrySMS("si", "Slovenije", "3838", "2.99 EUR")
            countries["be"] = CountrySMS("be", "Belgije", "9333", "4 EUR")
            countries["ch"] = CountrySMS("ch", "Svajcarske", "543", "6 CHF")
            countries["de"] = CountrySMS("de", "Nemacke", "82555", "3.99 EUR")
            countries["mk"] = CountrySMS("mk", "Makedonije", "141777", "118 MKD")
            countries["nl"] = CountrySMS("nl", "Holandije", "5030", "4 EUR")
            countries["se"] = CountrySMS("se", "Svedske", "72027", "40 SEK")
            countries["rs"] = CountrySMS("rs", "Srbije", "5500", "198 RSD")
            countries["21805"] = CountrySMS("ba", "BIH - M:TEL", "0651388", "3 KM")
            countries["21803"] = CountrySMS("ba", "BIH - ERONET", "063770100", "3 KM")
            countries["21890"] = CountrySMS("ba", "BIH - BH", "06202020", "3 KM")
        }
    }

}
