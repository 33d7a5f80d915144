/*
 * Channel list reply: the channels plus a numeric status code.
 */
package rs.pink.kliktv.data.models

data class ChannelResponse(
    val content: List<Channel>,
    val status : Int
)
