/*
 * Turns touches on the player into actions; the GestureDetector set up in
 * ChannelsFragment.setupLandscapeGestures feeds it. A confirmed single tap toggles the controller
 * overlay, a double tap switches the video resize mode on wide screens in landscape, and
 * horizontal flings slide the side channel list in or out. Swipe and double-tap use is logged to
 * Firebase Analytics.
 */
package rs.pink.kliktv.ui.channels

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView

import rs.pink.kliktv.App
import rs.pink.kliktv.R
import rs.pink.kliktv.utility.DimensionsAndStyleUtils

class ChannelsFragmentGestureListener(internal val fragment: ChannelsFragment) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Confirmed means no second tap followed, so a double tap does not also toggle the controller.
     */
    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
        val controller = fragment.view!!.findViewById<ConstraintLayout>(R.id.controller_view)
        controller?.visibility = if (controller?.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        return true
    }

    /**
     * Acts only on screens with a ratio above 1.78 and only in landscape; anywhere else the tap is
     * consumed with no effect.
     */
    override fun onDoubleTap(e: MotionEvent?): Boolean {
        if (fragment.context?.let {
                DimensionsAndStyleUtils.getScreenRatio(it) > 1.78f
            } == true) {

            if (fragment.activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Alternates between RESIZE_MODE_FIXED_WIDTH and RESIZE_MODE_FIT, each time
                // showing a short toast at the top that names the new mode.
                if (fragment.view!!.findViewById<PlayerView>(R.id.exoPlayerView).resizeMode != AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH) {
                    fragment.view!!.findViewById<PlayerView>(R.id.exoPlayerView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                    val toast = Toast.makeText(fragment.context, "Ceo ekran", Toast.LENGTH_SHORT)
                    // The multiply filter darkens the toast background to black.
                    toast.view?.background?.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                    toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
                    toast.show()
                } else {
                    fragment.view!!.findViewById<PlayerView>(R.id.exoPlayerView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    val toast = Toast.makeText(fragment.context, "Original", Toast.LENGTH_SHORT)
                    toast.view?.background?.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                    toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
                    toast.show()
                }
                App.instance?.firebaseAnalytics?.logEvent("uses_doubletap", Bundle())
            }
        }
        return true
    }

    /**
     * Returns false in portrait, so the fling counts as unhandled and the side list moves only in
     * landscape. A swipe must cover more than a tenth of the screen width, for example over 108 px
     * on a 1080 px wide display, with one pointer in both events.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) return false //Prevent side list animation on vertical mode
        val context = fragment.context ?: return true
        val minSwipeDistance = 0.1 * context.resources.displayMetrics.widthPixels
        if (e1 != null && e2 != null && e1.pointerCount == 1 && e2.pointerCount == 1) {
            // A right swipe slides the list back in only while the controller is visible; the end
            // action then shows the toggle arrow again.
            if (e2.x - e1.x > minSwipeDistance) {
                if (fragment.view!!.findViewById<ConstraintLayout>(R.id.controller_view).visibility == View.VISIBLE) {

                    fragment.view!!.findViewById<RecyclerView>(R.id.side_channels_list)?.animate()?.translationX(0F)?.withEndAction(
                        ChannelsFragmentFlingRunnable(
                            this,
                            e1,
                            e2
                        )
                    )
                    App.instance?.firebaseAnalytics?.logEvent("uses_swipe", Bundle())
                    return true
                }
            }


            // A left swipe shows the controller if it is hidden, hides the toggle and slides the
            // list left by its full width, the same move as the fragment's toggle click.
            if (e2.x - e1.x < -minSwipeDistance) {
                if (fragment.view!!.findViewById<ConstraintLayout>(R.id.controller_view).visibility != View.VISIBLE) {
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.controller_view).visibility = View.VISIBLE
                }
                fragment.view!!.findViewById<ImageView>(R.id.side_channels_toggle).visibility = View.GONE
                fragment.view!!.findViewById<RecyclerView>(R.id.side_channels_list)?.animate()?.translationX(-fragment.view!!.findViewById<RecyclerView>(R.id.side_channels_list).width.toFloat())
                App.instance?.firebaseAnalytics?.logEvent("uses_swipe", Bundle())
            }
        }
        return true
    }

}
