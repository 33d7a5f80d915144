/*
 * Per-country SMS details: ISO code, name, business number and price as text.
 */
package rs.pink.kliktv.data.models

data class CountrySMS(
    val iso : String,
    val name: String,
    val businessNumber : String,
    val price : String
)
