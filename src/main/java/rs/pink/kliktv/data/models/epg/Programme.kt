/*
 * One guide entry with start and stop times; description may be null.
 */
package rs.pink.kliktv.data.models.epg

import java.util.Date

data class Programme(
    val title: String,
    val start: Date,
    val stop: Date,
    val description: String?
)
