/*
 * End action of the side list's slide-in after a right fling. Once the list is back in place, it
 * shows the toggle arrow again through the listener's fragment.
 */
package rs.pink.kliktv.ui.channels

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import rs.pink.kliktv.R

internal class ChannelsFragmentFlingRunnable(private val listener: ChannelsFragmentGestureListener, private val e1: MotionEvent, private val e2: MotionEvent?) : Runnable {

    override fun run() {
        val arrowImageView = listener.fragment.view!!.findViewById<ImageView>(R.id.side_channels_toggle)
        arrowImageView?.visibility = View.VISIBLE
    }

}
