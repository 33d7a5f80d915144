/*
 * Passes guide requests straight to EPGService, either for all streams or for one stream id.
 */
package rs.pink.kliktv.data.remote

import javax.inject.Inject

class EPGDataSource @Inject constructor(
    private val epgService: EPGService
) {
    fun getEPGForAll() = epgService.getEPGForAll()

    fun getEPGForStream(id: Int) = epgService.getEPGForStream(id)
}
