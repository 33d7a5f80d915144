/*
 * Close button of the failed-channel dialog: finishes the hosting activity, if the fragment still
 * has one.
 */
package rs.pink.kliktv.ui.channels

import android.content.DialogInterface

import rs.pink.kliktv.data.models.Channel

internal class ChannelsFragmentRetryCancelListener(private val channel: Channel, private val fragment: ChannelsFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.activity?.finish()
    }

}
