/*
 * Retrofit endpoints for the stream list and for one stream by id.
 */
package rs.pink.kliktv.data.remote

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import rs.pink.kliktv.data.models.Channel
import rs.pink.kliktv.data.models.ChannelResponse

interface ChannelsService {
    /**
     * Always sends this fixed filter flag as false.
     */
    @GET("/v1/streams?porn=false")
    fun getStreams(): Single<List<Channel>>

    @GET("/v1/streams/{channelId}")
    fun getStream(@Path("channelId") id: Int): Single<ChannelResponse>
}
