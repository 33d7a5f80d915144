/*
 * Converts between dp and pixels using the display density, measures the screen's aspect ratio,
 * and sets up the app toolbar. Toolbar setup first hides every optional toolbar view, then shows
 * and wires only the styles passed in. Each call therefore replaces the previous toolbar state
 * rather than adding to it. Click handlers act through the activity's fragment manager to open
 * settings, toggle the help sidebar or go back.
 */
package rs.pink.kliktv.utility

import android.content.Context
import android.support.v7.widget.Toolbar
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import rs.pink.kliktv.R
import rs.pink.kliktv.ui.HelpSidebarFragment
import rs.pink.kliktv.ui.MainActivity
import rs.pink.kliktv.ui.channels.ChannelsFragment
import rs.pink.kliktv.ui.settings.SettingsFragment

class DimensionsAndStyleUtils {
    companion object {
        /**
         * Multiplies by densityDpi over the baseline DisplayMetrics.DENSITY_DEFAULT; on a 320 dpi
         * screen the factor is 2, so 10 dp becomes 20 px.
         */
        fun convertDpToPixel(dp: Float, context: Context): Float {
            return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        }

        /**
         * Inverse of convertDpToPixel: it divides by the same density factor, so 20 px on a 320
         * dpi screen gives back 10 dp.
         */
        fun convertPixelsToDp(px: Float, context: Context): Float {
            return px / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        }

        /**
         * Always divides the long side by the short side, so the result is at least 1 in either
         * orientation; a 1080 by 1920 screen gives about 1.78 in portrait and in landscape.
         */
        fun getScreenRatio(context: Context): Float {
            val height: Float = context.resources.displayMetrics.heightPixels.toFloat()
            val width: Float = context.resources.displayMetrics.widthPixels.toFloat()
            return if (height > width) (height) / (width)
            else (width) / (height)
        }

        /**
         * Optional toolbar elements that setToolbarStyle can switch on; each one maps to a single
         * view id in the toolbar.
         */
        enum class Styles {
            QUESTION,
            LOGO,
            SETTINGS,
            BACKBUTTON,
            PINK_LINE
        }

        /**
         * Requires the activity to hold a toolbar with all five view ids and a HelpSidebarFragment
         * under R.id.helpSidebar, because the cast throws if that fragment is absent. Duplicate
         * entries in style only repeat the same visibility and listener assignment.
         */
        fun setToolbarStyle(style: ArrayList<Styles>, activity: MainActivity) {
            val toolbar: Toolbar = activity.findViewById(
                R.id.toolbar
            )
            val fragment: HelpSidebarFragment =
                activity.supportFragmentManager.findFragmentById(R.id.helpSidebar) as HelpSidebarFragment
            // Resetting first means that styles left out of this call stay hidden, even if an
            // earlier call showed them.
            hideAllToolbarViews(toolbar)
            style.forEach {
                when (it) {
                    Styles.QUESTION -> toolbar.findViewById<ImageView>(
                        R.id.questionImageView
                    ).let { view ->
                        view.visibility = View.VISIBLE
                        // Toggles the sidebar fragment instance that was found when this style was
                        // applied.
                        view.setOnClickListener {
                            fragment.toggle()
                        }
                    }
                    Styles.LOGO -> toolbar.findViewById<ImageView>(
                        R.id.logo
                    ).let { view ->
                            view.visibility = View.VISIBLE
                        }
                    Styles.SETTINGS -> toolbar.findViewById<ImageView>(
                        R.id.settingsButton
                    ).let { view ->
                            view.visibility = View.VISIBLE
                            view.setOnClickListener {
                                // Replaces the main frame with a new SettingsFragment using slide
                                // animations, and adds a back stack entry so that going back
                                // restores the previous fragment. Each tap creates another
                                // fragment and another back stack entry.
                                activity.supportFragmentManager.beginTransaction()
                                    .setCustomAnimations(
                                        R.animator.enter_from_right,
                                        R.animator.exit_to_left,
                                        R.animator.enter_from_left,
                                        R.animator.exit_to_right
                                    )
                                    .replace(
                                        R.id.frameLayout,
                                        SettingsFragment(),
                                        SettingsFragment::class.simpleName
                                    )
                                    .addToBackStack(ChannelsFragment::class.simpleName)
                                    .commit()
                            }
                        }
                    Styles.BACKBUTTON -> toolbar.findViewById<ImageView>(
                        R.id.backButton
                    ).let { view ->
                        view.visibility = View.VISIBLE
                        view.setOnClickListener {
                            // Delegates to the activity, so back presses here follow the
                            // activity's normal handling, including popping a settings entry off
                            // the back stack.
                            activity.onBackPressed()
                        }
                    }
                    Styles.PINK_LINE -> toolbar.findViewById<View>(
                        R.id.pinkLineToolbar
                    ).let { view ->
                        view.visibility = View.VISIBLE
                    }
                }
            }
        }

        /**
         * GONE rather than INVISIBLE, so hidden elements also give up their layout space.
         */
        private fun hideAllToolbarViews(toolbar: Toolbar) {
            toolbar.findViewById<ImageView>(
                R.id.questionImageView
            ).visibility = View.GONE
            toolbar.findViewById<ImageView>(
                R.id.logo
            ).visibility = View.GONE
            toolbar.findViewById<ImageView>(
                R.id.settingsButton
            ).visibility = View.GONE
            toolbar.findViewById<ImageView>(
                R.id.backButton
            ).visibility = View.GONE
            toolbar.findViewById<View>(
                R.id.pinkLineToolbar
            ).visibility = View.GONE
        }
    }
}
