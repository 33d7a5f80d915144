/*
 * Help sidebar with four items that each open a bundled HTML page in an InfoFragment. toggle
 * slides the activity's frameLayout sideways by the sidebar's width over 300 ms. When opening, the
 * sidebar is shown at the start of the slide. When closing, it is hidden at the end. helpShowed
 * flips only when the slide ends, and canToggle ignores calls made while a slide is running.
 */
package rs.pink.kliktv.ui

import android.animation.Animator
import android.os.Bundle
import android.os.SystemClock
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import rs.pink.kliktv.R

class HelpSidebarFragment: Fragment() {

    /**
     * True while the sidebar is open. Because it changes in onAnimationEnd, it still holds the old
     * state for the whole slide.
     */
    var helpShowed = false
    /**
     * False from the start to the end of a slide, so a second tap in that window does nothing.
     */
    private var canToggle = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_help_sidebar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each item closes the sidebar first and opens its page once the slide animation has finished
        requireView().findViewById<LinearLayout>(R.id.tosLayout)?.setOnClickListener {
            if (helpShowed) {
                toggle()
            }
            // The wait runs on a new thread to keep the UI thread free. Its 310 ms outlasts the
            // 300 ms slide. The wait also happens when the sidebar was already closed.
            Thread {
                SystemClock.sleep(310)
                // Fragment transactions must run on the main thread. If the activity is gone,
                // nothing opens.
                activity?.runOnUiThread {
                    showInfoFragment("terms.html")
                }
            }.start()

        }

        requireView().findViewById<LinearLayout>(R.id.ppLayout)?.setOnClickListener {
            if (helpShowed) {
                toggle()
            }
            Thread {
                SystemClock.sleep(310)
                activity?.runOnUiThread {
                    showInfoFragment("privacy.html")
                }
            }.start()
        }

        requireView().findViewById<LinearLayout>(R.id.faqLayout)?.setOnClickListener {
            if (helpShowed) {
                toggle()
            }
            Thread {
                SystemClock.sleep(310)
                activity?.runOnUiThread {
                    showInfoFragment("faq.html")
                }
            }.start()
        }

        requireView().findViewById<LinearLayout>(R.id.helpLayout)?.setOnClickListener {
            if (helpShowed) {
                toggle()
            }
            Thread {
                SystemClock.sleep(310)
                activity?.runOnUiThread {
                    showInfoFragment("manual.html")
                }
            }.start()
        }
    }

    fun toggle() {
        if(!canToggle)  return
        // Throws if the fragment is not attached.
        val helpLayout = activity?.findViewById<ConstraintLayout>(rs.kliktv.android.R.id.helpSidebar)!!
        // The width is read on each call. For a 300 px sidebar, opening moves the content by -300
        // and closing by +300. translationXBy is relative, so an open followed by a close returns
        // the content to where it started.
        val width = helpLayout.width.toFloat()

        val frameLayout = activity?.findViewById<FrameLayout>(R.id.frameLayout)

        frameLayout?.animate()?.translationXBy(if (!helpShowed) width * -1 else width)?.setDuration(300)?.setListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                canToggle = true
                // Hidden only after the closing slide, so the sidebar stays visible while the
                // content moves back over it.
                if (helpShowed) helpLayout.visibility = View.GONE
                helpShowed = !helpShowed
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
                canToggle = false
                // Made visible before the opening slide, so the sidebar is revealed as the content
                // moves away.
                if (!helpShowed) helpLayout.visibility = View.VISIBLE
            }
        })?.start()
    }

    /**
     * commitAllowingStateLoss does not throw when the activity state is already saved. In that
     * case the transaction may not survive a restore.
     */
    internal fun showInfoFragment(link: String) {
        val infoFragment = InfoFragment().apply {
            arguments = Bundle().apply {
                putString(URL, link)
            }
        }
        // The entry uses this fragment's tag. Nothing opens when detached; the delayed call may
        // come after the app has been left.
        activity?.supportFragmentManager
                ?.beginTransaction()
                ?.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, R.animator.enter_from_left, R.animator.exit_to_right)
                ?.replace(R.id.frameLayout, infoFragment, infoFragment::class.java.simpleName)
                ?.addToBackStack(this.tag)
                ?.commitAllowingStateLoss()
    }

}
