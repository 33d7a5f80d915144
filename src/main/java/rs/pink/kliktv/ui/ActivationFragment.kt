/*
 * Activation screen shown in portrait that offers three ways out: open the registration page in a
 * browser, prefill an SMS to the current country's business number, or go back toward login. On
 * resume it reports itself to Firebase Analytics. When no browser can take the link, the same page
 * opens inside the app as an InfoFragment pushed onto the back stack.
 */
package rs.pink.kliktv.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import rs.pink.kliktv.App
import rs.pink.kliktv.BuildConfig
import rs.pink.kliktv.R
import rs.pink.kliktv.utility.CountryUtils
import rs.pink.kliktv.utility.DimensionsAndStyleUtils

class ActivationFragment: Fragment() {

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Orientation is requested on attach, before the view is created, so the layout is first
        // inflated in portrait.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onResume() {
        super.onResume()

        activity?.also {
            // When App.instance or its analytics is null, the screen is simply not logged.
            App.instance?.firebaseAnalytics?.setCurrentScreen(
                    it,
                    "Activation",
                    this::class.java.simpleName)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_activation, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val stylesToSet = arrayListOf(DimensionsAndStyleUtils.Companion.Styles.QUESTION, DimensionsAndStyleUtils.Companion.Styles.BACKBUTTON)
        // Requires the host activity to be MainActivity; the cast throws for any other host.
        DimensionsAndStyleUtils.setToolbarStyle(stylesToSet, activity as MainActivity)
        requireView().findViewById<Button>(R.id.otherButton).apply {
            setOnClickListener {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://tv-service.example/#/registracija"))
                try {
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the link, and that case falls through to the in-app page.
                    startActivity(browserIntent)
                } catch (e: Exception) {
                    showInfoFragment("https://tv-service.example/#/registracija")
                }
            }
        }

        val country = CountryUtils.getCountry()
        // Without a known country there is no number to text, so the button stays disabled and
        // gets no listener.
        if(country == null) {
            requireView().findViewById<Button>(R.id.smsButton).isEnabled = false
        } else {
            requireView().findViewById<Button>(R.id.smsButton).apply {
                setOnClickListener {
                    try {
                        val smsIntent = Intent(Intent.ACTION_VIEW)
                        // The message is only prefilled with the service keyword. The user still
                        // sends it from the SMS app.
                        smsIntent.data = Uri.parse("sms:${country.businessNumber}")
                        smsIntent.putExtra("sms_body", BuildConfig.SERVICE_KEYWORD)
                        activity?.startActivity(smsIntent)
                    } catch (e: Exception) {
                        // A failed SMS launch is only logged; the user sees no message.
                        Log.e("SMS", e.localizedMessage)
                    }
                }
            }
        }

        requireView().findViewById<TextView>(R.id.backToLogInTextView).also { textView ->
            textView.setOnClickListener {
                // Two back presses are issued in a row, so one tap steps back two entries instead
                // of one.
                activity?.onBackPressed()
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Replaces the content of frameLayout with an InfoFragment that receives the link under the
     * URL key. The entry is named after this fragment's tag, so back returns here. Plain commit is
     * used because it only runs from a click while the fragment is active.
     */
    private fun showInfoFragment(link: String) {
        val infoFragment = InfoFragment().apply {
            arguments = Bundle().apply {
                putString(URL, link)
            }
        }
        activity?.supportFragmentManager
                ?.beginTransaction()
                ?.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, R.animator.enter_from_left, R.animator.exit_to_right)
                ?.replace(R.id.frameLayout, infoFragment, infoFragment::class.java.simpleName)
                ?.addToBackStack(this@ActivationFragment.tag)
                ?.commit()
    }
}
