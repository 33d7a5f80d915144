/*
 * First tutorial step, wired up by ChannelsFragment.showTutorialScreens. The click hides the swipe
 * screen. On screens with a ratio above 1.78, where double tap is active, it shows the double-tap
 * screen and chains the next listener; otherwise it marks the tutorial as shown right away.
 */
package rs.pink.kliktv.ui.channels

import android.view.View
import android.widget.TextView

import rs.pink.kliktv.R
import rs.pink.kliktv.utility.DimensionsAndStyleUtils
import rs.pink.kliktv.utility.UserUtils

internal class ChannelsFragmentTutorialSwipeListener(internal val fragment: ChannelsFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.view!!.findViewById<View>(R.id.tutorial_screen_swipe).visibility = View.GONE

        if (DimensionsAndStyleUtils.getScreenRatio(view.context) > 1.78f)
        {
            fragment.view!!.findViewById<View>(R.id.tutorial_screen_double_tap).visibility = View.VISIBLE
            fragment.view!!.findViewById<View>(R.id.tutorial_screen_double_tap).findViewById<TextView>(R.id.continueTextView).setOnClickListener(ChannelsFragmentDoubleTapTutorialListener(this))
        } else {
            UserUtils.setDidShowTutorial()
        }
    }

}
