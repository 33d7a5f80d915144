/*
 * Implements Channels as one shared instance that forwards both calls to the injected
 * ChannelsDataSource and returns its Single unchanged.
 */
package rs.pink.kliktv.data.repository

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import rs.pink.kliktv.data.models.Channel
import rs.pink.kliktv.data.models.ChannelResponse
import rs.pink.kliktv.data.remote.ChannelsDataSource

@Singleton
class ChannelsRepository
@Inject
constructor(
    private val channelsDataSource: ChannelsDataSource
) : Channels {

    override fun getStreams(): Single<List<Channel>> {
        return channelsDataSource.getStreams()
    }

    // The id is passed on as given; no range or validity check happens here.
    override fun getStream(id: Int): Single<ChannelResponse> {
        return channelsDataSource.getStream(id)
    }
}
