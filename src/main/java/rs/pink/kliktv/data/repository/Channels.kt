/*
 * Contract for fetching the whole channel list and the details of one channel by id.
 */
package rs.pink.kliktv.data.repository

import io.reactivex.Single
import rs.pink.kliktv.data.models.Channel
import rs.pink.kliktv.data.models.ChannelResponse

interface Channels {

    fun getStreams(): Single<List<Channel>>

    fun getStream(id: Int): Single<ChannelResponse>
}
