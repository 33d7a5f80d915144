/*
 * Shows channel icons in a RecyclerView and starts playback of a tapped channel through the shared
 * ChannelsViewModel. Assigning items redraws the whole list, and each view holder loads its
 * channel's icon with Picasso when bound. The adapter keeps the RecyclerView it is attached to.
 * scrollToSelectedChannel uses it to jump to the row of the channel in playingChannel, so it must
 * only be called after attachment.
 */
package rs.pink.kliktv.ui.channels

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.squareup.picasso.Picasso
import rs.pink.kliktv.App
import rs.pink.kliktv.R
import rs.pink.kliktv.data.models.Channel

class SideChannelListAdapter(val channelsViewModel: ChannelsViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<Channel>? = null
        set(value) {
            field = value
            // Any new list, including null, triggers a full rebind rather than per-item updates.
            notifyDataSetChanged()
        }
    private lateinit var recyclerView: RecyclerView

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_side_channel, parent, false)
        return SideChannelViewHolder(v)
    }

    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as SideChannelViewHolder
        holder.channel = items?.get(position)
    }

    fun scrollToSelectedChannel() {
        channelPosition(channelsViewModel.playingChannel.value)?.let {
            // Nothing scrolls when no channel is playing or the playing channel is not in items.
            recyclerView.scrollToPosition(it)
        }
    }

    private fun channelPosition(channel: Channel?): Int? {
        var position: Int? = null
        // Rows are matched by id; with duplicate ids the last index wins.
        if(channel != null) items?.forEachIndexed { index, it -> if (it.id == channel.id) position = index }
        return position
    }

    inner class SideChannelViewHolder(val container: View) : RecyclerView.ViewHolder(container) {

        val channelImage: ImageView = container.findViewById(R.id.channelImageView)
        var wrapper: ConstraintLayout = container.findViewById(R.id.wrapper)
        var channel: Channel? = null
            set(value) {
                field = value
                Picasso.get().load(value?.channelIcon).into(channelImage)
            }

        init {
            // The listener reads the channel property at tap time, so it follows whatever channel
            // was bound most recently.
            container.setOnClickListener { playChannel(channel) }
        }

        internal fun playChannel(channel: Channel?) {
            channel?.let {
                // Tapping the channel already playing does nothing: no new request and no
                // analytics event.
                if (it.id != channelsViewModel.playingChannel.value?.id) {
                    channelsViewModel.getChannel(it.id)

                    val param = Bundle()
                    param.putString("channel", it.name)
                    param.putString("channel_id", it.id.toString())
                    // Logs the play with the channel's name and id. It is skipped when
                    // App.instance or its analytics object is null.
                    App.instance?.firebaseAnalytics?.logEvent("channel_play", param)
                }
            }
        }
    }
}
