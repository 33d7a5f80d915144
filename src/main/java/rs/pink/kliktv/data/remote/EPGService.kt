/*
 * Guide endpoints: all.json gives programme lists keyed by integer, and {id}.json gives one
 * stream's list of days.
 */
package rs.pink.kliktv.data.remote

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import rs.pink.kliktv.data.models.epg.Day
import rs.pink.kliktv.data.models.epg.Programme

interface EPGService {
    @GET("/all.json")
    fun getEPGForAll(): Single<Map<Int, List<Programme>>>

    @GET("/{id}.json")
    fun getEPGForStream(@Path("id") id: Int): Single<List<Day>>
}
