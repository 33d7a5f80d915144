/*
 * One channel as parsed by Moshi; @Json maps the JSON keys channel, current, url and image onto
 * the renamed properties.
 */
package rs.pink.kliktv.data.models

import com.squareup.moshi.Json

data class Channel (
    @Json(name = "channel")
    val id: Int,
    @Json(name = "current")
    val currentlyOnAir : String,
    @Json(name = "url")
    val streamUrl: String,
    val adult: Boolean,
    @Json(name = "image")
    val channelIcon: String,
    val name: String
)
