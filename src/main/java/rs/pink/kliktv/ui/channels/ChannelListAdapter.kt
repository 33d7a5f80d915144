/*
 * Shows a list of TV channels in a RecyclerView, tracks one selected channel and marks its row by
 * showing a line view. The items setter picks the first selection: the first channel when nothing
 * is playing, otherwise the view model's playing channel. Row clicks go through selectNewChannel,
 * which restyles the old row, asks the view model for the new channel and logs an analytics event.
 * setStyleAndScrollTo moves the selection and scrolls to it without asking the view model for
 * anything. Code that touches recyclerView needs the adapter attached first, because that lateinit
 * field is only set in onAttachedToRecyclerView.
 */
package rs.pink.kliktv.ui.channels

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.squareup.picasso.Picasso

import rs.pink.kliktv.App
import rs.pink.kliktv.R
import rs.pink.kliktv.data.models.Channel

class ChannelListAdapter(val channelsViewModel: ChannelsViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<Channel>? = null
        set(value) {
            // Read before assigning, so the scroll below runs only when the list goes from null to
            // a value; later replacements keep the user's scroll position.
            val wasNull = field == null
            field = value
            notifyDataSetChanged()
            // The selection mirrors the playing channel, which may be null or missing from the new
            // list; only with nothing playing and a non-empty list is the first channel chosen and
            // requested.
            if (channelsViewModel.playingChannel.value == null && value != null && value.size > 0) {
                selectedChannel = value[0]
                selectedChannel?.let { channelsViewModel.getChannel(it.id) }
            } else {
                selectedChannel = channelsViewModel.playingChannel.value
            }
            // On the first load, bring the selected channel into view
            if (wasNull) {
                // channelPosition gives null when the selection is not in the list, and then
                // nothing is scrolled or restyled.
                channelPosition(selectedChannel)?.let {
                    val selectedPosition = it
                    recyclerView.scrollToPosition(selectedPosition)
                    // findViewHolderForLayoutPosition returns null for a row that is not laid out
                    // yet, so the direct setStyle call is skipped then and the rebind queued here
                    // styles the row.
                    recyclerView.adapter.notifyItemChanged(selectedPosition)
                    (recyclerView.findViewHolderForLayoutPosition(selectedPosition) as ChannelViewHolder?)?.setStyle()
                }
            }
        }
    /**
     * Starts from the playing channel at construction; after that it changes only in the items
     * setter and the two selection methods.
     */
    var selectedChannel: Channel? = channelsViewModel.playingChannel.value

    private lateinit var recyclerView: RecyclerView

    /**
     * Equal ids, including null to null, make this do nothing, so clicking the current row again
     * neither requests nor logs. Only the old row is restyled here; the click listener restyles
     * the clicked one.
     */
    fun selectNewChannel(channel: Channel?) {
        if (selectedChannel?.id != channel?.id) {
            val previouslySelectedPosition = channelPosition(selectedChannel)
            selectedChannel = channel

            previouslySelectedPosition?.let {
                (recyclerView.findViewHolderForLayoutPosition(it) as ChannelViewHolder?)?.setStyle()
            }
            channel?.let { channelsViewModel.getChannel(it.id) }
            // The event values come from the view model's playingChannel as it stands right after
            // getChannel, not from the channel argument.
            val bundle = Bundle()
            bundle.putString("channel", channelsViewModel.playingChannel.value?.name)
            bundle.putString("channel_id", channelsViewModel.playingChannel.value?.id.toString())
            App.instance?.firebaseAnalytics?.logEvent("channel_play", bundle)
        }
    }

    /**
     * Unlike selectNewChannel, this runs even for the same id and neither calls getChannel nor
     * logs.
     */
    fun setStyleAndScrollTo(channel: Channel?) {
        val previouslySelectedPosition = channelPosition(selectedChannel)
        selectedChannel = channel
        previouslySelectedPosition?.let {
            (recyclerView.findViewHolderForLayoutPosition(it) as ChannelViewHolder?)?.setStyle()
        }
        channelPosition(selectedChannel)?.let {
            val newlySelectedPosition = it
            recyclerView.scrollToPosition(newlySelectedPosition)
            recyclerView.adapter.notifyItemChanged(newlySelectedPosition)
            (recyclerView.findViewHolderForLayoutPosition(newlySelectedPosition) as ChannelViewHolder?)?.setStyle()
        }
    }

    /**
     * Linear scan that keeps overwriting on each match, so the last match wins: ids [5, 7, 5] and
     * id 5 give 2. A null channel or null items gives null.
     */
    private fun channelPosition(channel: Channel?): Int? {
        channel?.let {
            var position: Int? = null
            items?.forEachIndexed { index, currentChannel ->
                if (currentChannel.id == channel.id) {
                    position = index
                }
            }
            return position
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val container = LayoutInflater.from(parent.context).inflate(R.layout.list_item_channel, parent, false)
        return ChannelViewHolder(container)
    }

    /**
     * A null list shows zero rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChannelViewHolder).let {
            // Setting channel fills the whole row; setting position then picks its background.
            it.channel = items?.get(position)
            it.position = position
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    inner class ChannelViewHolder(val container: View) : RecyclerView.ViewHolder(container) {

        val channelImage: ImageView = container.findViewById(R.id.channelImageView)
        val titleTextView: TextView = container.findViewById(R.id.titleTextView)
        val descriptionTextView: TextView = container.findViewById(rs.kliktv.android.R.id.descriptionTextView)
        val timeTextView: TextView = container.findViewById(rs.kliktv.android.R.id.timeTextView)
        val timeProgressBar: ProgressBar = container.findViewById(rs.kliktv.android.R.id.timeProgressBar)
        val pinkLineView: View = container.findViewById(R.id.pinkLineView)
        var wrapper: ConstraintLayout = container.findViewById(R.id.wrapper)
        var channel: Channel? = null
            set(value) {
                field = value

                // Every field is set on each bind because holders are reused for other channels.
                Picasso.get().load(value?.channelIcon).into(channelImage)
                titleTextView.text = value?.name
                val programme = channelsViewModel.getProgrammeForChannel(value)
                // Without a programme the row shows fixed placeholder text in dark grey, an empty
                // time and zero progress.
                if (programme == null) {
                    descriptionTextView.text = "Nema informacija"
                    descriptionTextView.setTextColor(ContextCompat.getColor(container.context, R.color.dark_grey))
                    timeTextView.text = ""
                    timeProgressBar.progress = 0
                } else {
                    descriptionTextView.text = programme.title
                    descriptionTextView.setTextColor(ContextCompat.getColor(container.context, R.color.epg_grey))
                    // Start and stop are formatted by the view model and joined as "start | stop".
                    timeTextView.text = "${channelsViewModel.timeToString(programme.start)} | ${channelsViewModel.timeToString(programme.stop)}"
                    timeProgressBar.progress = channelsViewModel.progressForProgramme(programme)
                }
                // Needed so a recycled holder does not keep the previous row's selection line.
                setStyle()
            }
        // Odd rows get a lighter background than even ones
        var position: Int? = null
            set(value) {
                field = value
                // Position 3 gets too_dark_grey; 0, 2 or null get black.
                if (value != null && value % 2 == 1) {
                    wrapper.setBackgroundColor(ContextCompat.getColor(container.context, R.color.too_dark_grey))
                } else {
                    wrapper.setBackgroundColor(ContextCompat.getColor(container.context, R.color.black))
                }
            }

        init {
            container.setOnClickListener {
                selectNewChannel(channel)
                setStyle()
            }
        }

        fun setStyle() {
            // Compares ids, so when both the selection and the bound channel are null the line is
            // visible.
            pinkLineView.visibility = if (selectedChannel?.id == channel?.id) View.VISIBLE else View.GONE
        }
    }
}
