/*
 * Terms acceptance screen, locked to portrait, with question and back buttons in the toolbar. The
 * checkbox sets whether the continue button is enabled. Continue moves on to ActivationFragment.
 * Tapping the terms text opens InfoFragment with the bundled terms page. The "back to log in" text
 * sends a normal back press. Both forward moves use the same slide animations and go on the back
 * stack, so back returns to this screen.
 */
package rs.pink.kliktv.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import rs.pink.kliktv.App
import rs.pink.kliktv.R
import rs.pink.kliktv.utility.DimensionsAndStyleUtils.Companion.Styles
import rs.pink.kliktv.utility.DimensionsAndStyleUtils.Companion.setToolbarStyle

class TermsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_terms, container, false)

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    override fun onResume() {
        super.onResume()
        activity?.let { App.instance?.firebaseAnalytics?.setCurrentScreen(it, "Terms", this::class.simpleName) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val styels = ArrayList<Styles>()
        styels.add(Styles.QUESTION)
        styels.add(Styles.BACKBUTTON)

        setToolbarStyle(styels, activity as MainActivity)

        // The font is loaded once here and set only on the checkbox; the cast needs the fragment
        // to be attached.
        val typeface = ResourcesCompat.getFont(context as Context, R.font.avenirnext_medium)

        requireView().findViewById<CheckBox>(R.id.termsChechbox).typeface = typeface
        // Continuing is only possible after the terms are accepted
        requireView().findViewById<CheckBox>(R.id.termsChechbox).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<Button>(R.id.continueButton).isEnabled = isChecked
        }

        requireView().findViewById<TextView>(R.id.backToLogInTextView).setOnClickListener {
            // Goes through the activity's onBackPressed, so MainActivity first closes the help
            // sidebar if it is open and only then pops this screen.
            activity?.onBackPressed()
        }

        // The four animators are the enter and exit for moving forward, then the enter and exit
        // used when popping back. The back stack entry is named with this fragment's own tag.
        requireView().findViewById<Button>(R.id.continueButton).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                ?.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, R.animator.enter_from_left, R.animator.exit_to_right)
                ?.replace(R.id.frameLayout, ActivationFragment(), TermsFragment::class.simpleName)
                ?.addToBackStack(tag)
                ?.commit()
        }
        requireView().findViewById<TextView>(R.id.termsTextView).setOnClickListener {
            val infoFragment = InfoFragment()
            val bundle = Bundle()
            bundle.putString(URL, "terms.html")
            infoFragment.arguments = bundle
            activity?.supportFragmentManager?.beginTransaction()
                    ?.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, R.animator.enter_from_left, R.animator.exit_to_right)
                    ?.replace(R.id.frameLayout, infoFragment, InfoFragment::class.simpleName)
                    ?.addToBackStack(tag)
                    ?.commit()
        }
    }
}
