/*
 * Retry button of the failed-channel dialog: asks the view model to refetch the channel by id and
 * shows the video spinner, which the player hides again on STATE_READY.
 */
package rs.pink.kliktv.ui.channels

import android.content.DialogInterface
import android.view.View
import android.widget.ProgressBar

import rs.pink.kliktv.R
import rs.pink.kliktv.data.models.Channel

internal class ChannelsFragmentRetryChannelListener(private val channel: Channel, private val fragment: ChannelsFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.channelsViewModel.getChannel(channel.id)
        val progressBar = fragment.view!!.findViewById<ProgressBar>(R.id.progressBarVideo)
        progressBar?.visibility = View.VISIBLE
    }

}
