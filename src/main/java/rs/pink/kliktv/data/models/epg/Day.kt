/*
 * One guide day's date string with its programmes, fetched per stream.
 */
package rs.pink.kliktv.data.models.epg

data class Day(val date: String, val programmes: List<Programme>)
