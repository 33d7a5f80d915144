/*
 * Contract for programme guide data: the days for one stream, or programmes for all streams in a
 * map with Int keys.
 */
package rs.pink.kliktv.data.repository

import io.reactivex.Single
import rs.pink.kliktv.data.models.epg.Day
import rs.pink.kliktv.data.models.epg.Programme

interface EPG {

    fun getEPGForStream(id: Int): Single<List<Day>>

    fun getEPGForAll(): Single<Map<Int, List<Programme>>>
}
