/*
 * Shows the login screen, sends the typed credentials to LoginViewModel and moves to the channels
 * screen or shows an error based on the status the view model reports. onViewCreated wires up
 * everything: it styles the toolbar, builds the description text, pre-fills saved credentials and
 * sets the two click listeners. It also registers the loginStatus observer. A login click locks
 * the inputs and shows the loader, and the observer later unlocks them. On success the observer
 * may first close the help sidebar and wait before replacing this fragment. The create-account
 * link opens TermsFragment on the back stack, so Back returns here.
 */
package rs.pink.kliktv.ui.login

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import rs.pink.kliktv.App
import rs.pink.kliktv.R
import rs.pink.kliktv.ui.HelpSidebarFragment
import rs.pink.kliktv.ui.MainActivity
import rs.pink.kliktv.ui.TermsFragment
import rs.pink.kliktv.ui.channels.ChannelsFragment
import rs.pink.kliktv.utility.CountryUtils
import rs.pink.kliktv.utility.DimensionsAndStyleUtils
import rs.pink.kliktv.utility.UserUtils

class LoginFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Lazy so that viewModelFactory, which is injected in onAttach, is already set before the
     * first access in onViewCreated.
     */
    val loginViewModel: LoginViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
        // Locks the host activity to portrait while this screen is attached; nothing here restores
        // the previous orientation.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the QUESTION toolbar element is made interactive, and the cast means the host must
        // be MainActivity.
        val interactablePart = ArrayList<DimensionsAndStyleUtils.Companion.Styles>().apply { add(DimensionsAndStyleUtils.Companion.Styles.QUESTION) }
        DimensionsAndStyleUtils.setToolbarStyle(interactablePart, activity as MainActivity)
        formatText()
        // Credentials kept in UserUtils pre-fill the fields, so a returning user can log in with
        // one tap.
        val username = UserUtils.username
        if (username != null) {
            view.findViewById<EditText>(R.id.usernameEditText).setText(username)
        }

        val password = UserUtils.password
        if (password != null) {
            view.findViewById<EditText>(R.id.passwordEditText).setText(password)
        }

        view.findViewById<Button>(R.id.loginButton).setOnClickListener {
            val username = view.findViewById<EditText>(R.id.usernameEditText).text.toString()
            val password = view.findViewById<EditText>(R.id.passwordEditText).text.toString()

            // If either field is empty, nothing happens: no request is made and no error is shown.
            if (username.isNotEmpty() && password.isNotEmpty()) {
                // The request is started before the controls are locked, and only the loginStatus
                // observer below unlocks them again.
                loginViewModel.login(username, password)

                view.findViewById<TextView>(R.id.errorTextView).visibility = View.INVISIBLE

                view.findViewById<Button>(R.id.loginButton).isEnabled = false
                // The label is cleared and the loader brought to front so that the spinner, tinted
                // opaque white, appears in place of the button text.
                view.findViewById<Button>(R.id.loginButton).text = ""

                view.findViewById<EditText>(R.id.usernameEditText).isEnabled = false
                view.findViewById<EditText>(R.id.passwordEditText).isEnabled = false

                view.findViewById<ProgressBar>(R.id.loader).indeterminateDrawable
                        .setColorFilter(0xFFFFFFFF.toInt(), PorterDuff.Mode.SRC_IN)
                view.findViewById<ProgressBar>(R.id.loader).bringToFront()
            }
        }

        // This transaction is added to the back stack under this fragment's tag, so Back from the
        // terms screen returns to login.
        view.findViewById<TextView>(R.id.newAccountButton).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                    ?.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left,
                            R.animator.enter_from_left, R.animator.exit_to_right)
                    ?.replace(R.id.frameLayout, TermsFragment(), TermsFragment::class.simpleName)
                    ?.addToBackStack(tag)
                    ?.commit()
        }

        // This fragment instance survives on the back stack while its view is destroyed, so
        // onViewCreated can run again. Clearing old observers stops a stale observer, tied to the
        // old view, from firing alongside the new one.
        loginViewModel.loginStatus.removeObservers(this)
        loginViewModel.loginStatus.observe(this, Observer {
            // The controls are re-enabled for every status before branching, so a status other
            // than SUCCESS or ERROR still unlocks the form.
            view.findViewById<Button>(R.id.loginButton).isEnabled = true
            view.findViewById<Button>(R.id.loginButton).text = "Prijavi se"
            view.findViewById<Button>(R.id.loginButton).bringToFront()

            view.findViewById<EditText>(R.id.usernameEditText).isEnabled = true
            view.findViewById<EditText>(R.id.passwordEditText).isEnabled = true

            when (it) {
                LoginViewModel.LoginStatus.SUCCESS -> loginSuccessful()
                LoginViewModel.LoginStatus.ERROR -> loginFailed()
                else -> return@Observer
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reports this screen to Firebase Analytics each time it resumes, under the screen name
        // "Login" and this class's simple name.
        if (activity != null)
            App.instance?.firebaseAnalytics?.setCurrentScreen(activity!!, "Login", this::class.simpleName)
    }

    /**
     * Builds the description from five spans. The three fixed pieces keep the TextView's default
     * color, and the country name and the price are shown in R.color.pink.
     */
    private fun formatText() {
        // Falls back to the Serbia entry when CountryUtils.getCountry() returns null.
        var country = CountryUtils.getSerbia()
        CountryUtils.getCountry()?.let {
            country = it
        }

        val tekst01 = SpannableString("Uživajte u preko 100 TV kanala bilo kada i bilo gde. Gledajte iz ")
        val tekst02 = SpannableString(country.name)
        val boja01 = view!!.findViewById<TextView>(R.id.opis).textColors.defaultColor
        tekst01.setSpan(ForegroundColorSpan(boja01), 0, tekst01.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val boja02 = ContextCompat.getColor(activity!!, R.color.pink)
        tekst02.setSpan(ForegroundColorSpan(boja02), 0, tekst02.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The first piece is assigned with text =, which replaces any earlier content, and the
        // later pieces are appended, so repeated calls do not duplicate the text.
        view!!.findViewById<TextView>(R.id.opis).text = tekst01
        view!!.findViewById<TextView>(R.id.opis).append(tekst02)

        val tekst03 = SpannableString(" besplatno prvih 7 dana, a nakon toga po ceni od samo ")
        val tekst04 = SpannableString(country.price)
        val boja03 = view!!.findViewById<TextView>(R.id.opis).textColors.defaultColor
        tekst03.setSpan(ForegroundColorSpan(boja03), 0, tekst03.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val boja04 = ContextCompat.getColor(activity!!, R.color.pink)
        tekst04.setSpan(ForegroundColorSpan(boja04), 0, tekst04.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        view!!.findViewById<TextView>(R.id.opis).append(tekst03)
        view!!.findViewById<TextView>(R.id.opis).append(tekst04)

        val tekst05 = SpannableString(" nedeljno. Za aktivaciju pritisnite \"NAPRAVI NALOG\".")
        val boja05 = view!!.findViewById<TextView>(R.id.opis).textColors.defaultColor
        tekst05.setSpan(ForegroundColorSpan(boja05), 0, tekst05.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        view!!.findViewById<TextView>(R.id.opis).append(tekst05)


        view!!.findViewById<TextView>(R.id.opis).requestFocus()
    }

    private fun loginSuccessful() {

        // The cast requires a HelpSidebarFragment in R.id.helpSidebar. If the lookup returns null,
        // the cast throws instead of skipping the sidebar.
        val helpSidebarFragment = (activity?.supportFragmentManager?.findFragmentById(R.id.helpSidebar) as HelpSidebarFragment)
        if (helpSidebarFragment.helpShowed) {
            helpSidebarFragment.toggle()
            // give the help sidebar time to close before switching screens
            Thread {
                // The sleep runs on a worker thread so the UI thread stays free to animate the
                // sidebar. The transaction is then posted back with runOnUiThread because fragment
                // transactions must run on the main thread.
                SystemClock.sleep(310)
                activity?.runOnUiThread { showChannelsFragment() }
            }.start()
        } else {
            showChannelsFragment()
        }
    }

    internal fun showChannelsFragment() {
        // Nothing is added to the back stack here, so Back from the channels screen does not
        // return to login. The delayed call may come after the app has been left.
        activity?.supportFragmentManager?.beginTransaction()
                ?.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left)
                ?.replace(
                        R.id.frameLayout,
                        ChannelsFragment(),
                        ChannelsFragment::class.simpleName
                )
                ?.commitAllowingStateLoss()
    }

    /**
     * Shows the message from loginViewModel.errorMessage and makes visible the error view that the
     * login click had hidden.
     */
    private fun loginFailed() {
        view!!.findViewById<TextView>(R.id.errorTextView).text = loginViewModel.errorMessage
        view!!.findViewById<TextView>(R.id.errorTextView).visibility = View.VISIBLE

        // The view slides horizontally from -10 px to +10 px, and CycleInterpolator(2F) makes two
        // full back-and-forth swings within the 400 ms duration.
        val shake = TranslateAnimation(-10F, 10F, 0F, 0F)
        shake.duration = 400
        shake.repeatMode = Animation.REVERSE
        shake.interpolator = CycleInterpolator(2F)

        // The same Animation object is started on both fields, so they shake in step.
        view!!.findViewById<EditText>(R.id.usernameEditText).startAnimation(shake)
        view!!.findViewById<EditText>(R.id.passwordEditText).startAnimation(shake)
    }
}
