/*
 * Delegates the channel list and single-stream lookups directly to ChannelsService, with no
 * caching or mapping.
 */
package rs.pink.kliktv.data.remote

import javax.inject.Inject

class ChannelsDataSource @Inject constructor(
        private val channelsService: ChannelsService
) {
    fun getStreams() = channelsService.getStreams()

    fun getStream(id: Int) = channelsService.getStream(id)
}
