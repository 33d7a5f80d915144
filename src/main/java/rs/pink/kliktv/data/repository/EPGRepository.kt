/*
 * Implements EPG by forwarding both calls to the injected EPGDataSource and returning its Single
 * unchanged.
 */
package rs.pink.kliktv.data.repository

import io.reactivex.Single
import javax.inject.Inject
import rs.pink.kliktv.data.models.epg.Day
import rs.pink.kliktv.data.models.epg.Programme
import rs.pink.kliktv.data.remote.EPGDataSource

class EPGRepository
@Inject
constructor(
    private val epgDataSource: EPGDataSource
) : EPG {

    override fun getEPGForStream(id: Int): Single<List<Day>> {
        return epgDataSource.getEPGForStream(id)
    }

    override fun getEPGForAll(): Single<Map<Int, List<Programme>>> {
        return epgDataSource.getEPGForAll()
    }
}
