/*
 * Last tutorial step: the click hides the double-tap screen and records through UserUtils that the
 * tutorial was shown, so landscape stops showing it.
 */
package rs.pink.kliktv.ui.channels

import android.view.View

import rs.pink.kliktv.R
import rs.pink.kliktv.utility.UserUtils

internal class ChannelsFragmentDoubleTapTutorialListener(private val swipeListener: ChannelsFragmentTutorialSwipeListener) : View.OnClickListener {

    override fun onClick(view: View) {
        swipeListener.fragment.view!!.findViewById<View>(R.id.tutorial_screen_double_tap).visibility = View.GONE
        UserUtils.setDidShowTutorial()
    }

}
