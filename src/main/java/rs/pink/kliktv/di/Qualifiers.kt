/*
 * String names used with @Named to tell apart the two Retrofit instances and their consumers.
 */
package rs.pink.kliktv.di

object Qualifiers {

    const val EPG = "for_epg"
    const val KLIKTV = "for_kliktv"
}
