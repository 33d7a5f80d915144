/*
 * Shows the logged-in user's name and a masked password, and lets the user log out or change the
 * password. onAttach injects the view-model factory before the lazy settingsViewModel is first
 * read in onViewCreated. That method wires the logout link, an observer on the view model's
 * password-update state, and a dialog that validates input before calling updatePassword. The
 * password confirmed in the dialog waits in newRequestedPassword until the SUCCESS state arrives,
 * and only then is it copied into UserUtils. Logout clears user data, swaps in LoginFragment and
 * ends the activity's current cast session.
 */
package rs.pink.kliktv.ui.settings

import android.animation.Animator
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import rs.pink.kliktv.App
import rs.pink.kliktv.R
import rs.pink.kliktv.ui.MainActivity
import rs.pink.kliktv.ui.requireView
import rs.pink.kliktv.ui.login.LoginFragment
import rs.pink.kliktv.ui.settings.SettingsViewModel.PasswordUpdateState
import rs.pink.kliktv.utility.DimensionsAndStyleUtils
import rs.pink.kliktv.utility.UserUtils

class SettingsFragment : Fragment() {

    /**
     * Filled by AndroidSupportInjection in onAttach; reading settingsViewModel before that throws,
     * because the lateinit is still uninitialized.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Lazy so the provider is built only after injection has set the factory; scoped to this
     * fragment, so the same instance survives configuration changes.
     */
    val settingsViewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(SettingsViewModel::class.java) }
    /**
     * Password sent with the last confirmed dialog; the SUCCESS branch reads it to update
     * UserUtils and the masked label, so it stays empty until a change is confirmed.
     */
    private var newRequestedPassword = ""

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Must run before settingsViewModel is first read, since the lazy delegate needs
        // viewModelFactory.
        AndroidSupportInjection.inject(this)
        // Locks the host activity to portrait while this fragment is attached; nothing here
        // restores the previous orientation.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // Reports the screen name to analytics on every resume; skipped when the fragment has
            // no activity.
            App.instance?.firebaseAnalytics?.setCurrentScreen(it, "Settings", this::class.simpleName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        DimensionsAndStyleUtils.setToolbarStyle(arrayListOf(DimensionsAndStyleUtils.Companion.Styles.LOGO, DimensionsAndStyleUtils.Companion.Styles.BACKBUTTON, DimensionsAndStyleUtils.Companion.Styles.PINK_LINE), activity as MainActivity)

        // append keeps whatever label text the layout already holds and adds the name after it.
        requireView().findViewById<TextView>(R.id.userNameTextView).append(UserUtils.username)
        // One bullet per character, so only the length is shown: a 7-character password gives 7
        // bullets. Nothing is appended when the stored password is null.
        UserUtils.password?.length?.let { requireView().findViewById<TextView>(R.id.passwordTextView).append("\u2022".repeat(it)) }

        requireView().findViewById<TextView>(R.id.logOutTextView).setOnClickListener { view ->
            settingsViewModel.logout()
            UserUtils.resetUserData()
            activity?.supportFragmentManager?.apply {
                // Pops the top back-stack entry synchronously, so the replace below starts from
                // the popped state.
                popBackStackImmediate()
                beginTransaction().
                        setCustomAnimations(R.animator.enter_from_left, R.animator.exit_to_right)
                        .replace(R.id.frameLayout, LoginFragment(), LoginFragment::class.simpleName)
                        .commit()
            }

            (activity as MainActivity?)?.castContext?.sessionManager?.endCurrentSession(true)
        }

        // Observed with the fragment as lifecycle owner. REQUESTED swaps the edit button for a
        // spinner, SUCCESS and FAILED swap them back and flash a result message, and any other
        // state leaves the UI as it is.
        settingsViewModel.passwordUpdateState.observe(this, Observer { passwordUpdateState ->
            when (passwordUpdateState) {
                PasswordUpdateState.REQUESTED -> {
                    requireView().findViewById<ImageView>(R.id.editButton).visibility = View.GONE
                    requireView().findViewById<ProgressBar>(R.id.passwordUpdateProgressBar).visibility = View.VISIBLE
                }
                PasswordUpdateState.SUCCESS -> {
                    requireView().findViewById<ImageView>(R.id.editButton).visibility = View.VISIBLE
                    requireView().findViewById<ProgressBar>(R.id.passwordUpdateProgressBar).visibility = View.GONE
                    // The stored password changes only after the update is reported successful, so
                    // a failed request leaves the old value in place.
                    UserUtils.password = newRequestedPassword
                    // Replaces the whole label with the prefix plus bullets; a 6-character new
                    // password shows the prefix and 6 bullets.
                    requireView().findViewById<TextView>(R.id.passwordTextView).text = "Lozinka: ${"\u2022".repeat(newRequestedPassword.length)}"
                    requireView().findViewById<TextView>(R.id.passwordUpdateResult).text = "Uspešno ste promenili lozinku!"
                    requireView().findViewById<TextView>(R.id.passwordUpdateResult).setTextColor(Color.parseColor("#00FF00"))
                    // Fades the message in over 300 ms; its end callback then chains the fade-out.
                    requireView().findViewById<TextView>(R.id.passwordUpdateResult).animate()
                        .setStartDelay(0)
                        .setDuration(300)
                        .alpha(1f)
                        .setListener(object : Animator.AnimatorListener{
                            override fun onAnimationRepeat(p0: Animator?) {}
                            override fun onAnimationCancel(p0: Animator?) {}
                            override fun onAnimationStart(p0: Animator?) {}
                            override fun onAnimationEnd(p0: Animator?) {
                                // The listener is cleared first so the fade-out's own end does not
                                // start another fade; the message stays visible 2000 ms, then
                                // fades over 300 ms. view is the onViewCreated parameter.
                                view.findViewById<TextView>(R.id.passwordUpdateResult)?.animate()?.setListener(null)?.setStartDelay(2000)?.setDuration(300)?.alpha(0f)
                            }
                        }).start()
                }
                PasswordUpdateState.FAILED -> {
                    requireView().findViewById<ImageView>(R.id.editButton).visibility = View.VISIBLE
                    requireView().findViewById<ProgressBar>(R.id.passwordUpdateProgressBar).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.passwordUpdateResult).text = "Promena lozinke nije uspela!"
                    requireView().findViewById<TextView>(R.id.passwordUpdateResult).setTextColor(Color.parseColor("#FF0000"))
                    // Same fade-in and delayed fade-out as the success branch, with the failure
                    // text in red.
                    requireView().findViewById<TextView>(R.id.passwordUpdateResult).animate()
                        .setStartDelay(0)
                        .setDuration(300)
                        .alpha(1f)
                        .setListener(object : Animator.AnimatorListener{
                            override fun onAnimationRepeat(p0: Animator?) {}
                            override fun onAnimationCancel(p0: Animator?) {}
                            override fun onAnimationStart(p0: Animator?) {}
                            override fun onAnimationEnd(p0: Animator?) {
                                view.findViewById<TextView>(R.id.passwordUpdateResult)?.animate()?.setListener(null)?.setStartDelay(2000)?.setDuration(300)?.alpha(0f)
                            }
                        }).start()
                }
                else -> {}
            }
        })

        requireView().findViewById<ImageView>(R.id.editButton).setOnClickListener { _ ->

            val dialog = AlertDialog.Builder(context).setView(layoutInflater.inflate(R.layout.password_change_dialog, null)).show()

            // Confirm is enabled only while all three password fields are filled in
            val textWatcher = object : TextWatcher {
                // One watcher is shared by all three fields and recomputes the button state on
                // every edit; before the first edit the button keeps whatever state the layout
                // gives it.
                override fun afterTextChanged(p0: Editable?) {
                    dialog.findViewById<Button>(R.id.confirmButton).isEnabled =
                        dialog.findViewById<EditText>(R.id.tempPassword).text.isNotEmpty() &&
                            dialog.findViewById<EditText>(R.id.newPassword).text.isNotEmpty() &&
                            dialog.findViewById<EditText>(R.id.newPasswordAgain).text.isNotEmpty()
                }
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            }

            dialog.findViewById<EditText>(R.id.tempPassword).addTextChangedListener(textWatcher)
            dialog.findViewById<EditText>(R.id.newPassword).addTextChangedListener(textWatcher)
            dialog.findViewById<EditText>(R.id.newPasswordAgain).addTextChangedListener(textWatcher)

            // Checks run in order: current password, then match, then length. The first failure
            // shows its error, clears the fields concerned and keeps the dialog open.
            dialog.findViewById<Button>(R.id.confirmButton).setOnClickListener { _ ->
                val tempPassword = dialog.findViewById<EditText>(R.id.tempPassword).text.toString()
                val newPassword = dialog.findViewById<EditText>(R.id.newPassword).text.toString()
                val newPasswordAgain = dialog.findViewById<EditText>(R.id.newPasswordAgain).text.toString()

                // Hides any error left from an earlier attempt before the checks run again.
                dialog.findViewById<TextView>(R.id.errorTextView).visibility = View.INVISIBLE

                // The current password is checked locally against UserUtils before any request is
                // made.
                if (!UserUtils.checkPassword(tempPassword)) {
                    dialog.findViewById<TextView>(R.id.errorTextView).text = "Niste uneli ispravnu trenutnu lozinku!"
                    dialog.findViewById<TextView>(R.id.errorTextView).visibility = View.VISIBLE
                    dialog.findViewById<EditText>(R.id.tempPassword).text.clear()
                } else if (newPassword != newPasswordAgain) {
                    dialog.findViewById<TextView>(R.id.errorTextView).text = "Lozinke se ne podudaraju!"
                    dialog.findViewById<TextView>(R.id.errorTextView).visibility = View.VISIBLE
                    dialog.findViewById<EditText>(R.id.newPassword).text.clear()
                    dialog.findViewById<EditText>(R.id.newPasswordAgain).text.clear()
                    dialog.findViewById<EditText>(R.id.newPassword).requestFocus()
                } else if (newPasswordAgain.length < 5) {
                    dialog.findViewById<TextView>(R.id.errorTextView).text = "Lozinka mora biti duža od pet znakova!"
                    dialog.findViewById<TextView>(R.id.errorTextView).visibility = View.VISIBLE
                    dialog.findViewById<EditText>(R.id.newPassword).text.clear()
                    dialog.findViewById<EditText>(R.id.newPasswordAgain).text.clear()
                    dialog.findViewById<EditText>(R.id.newPassword).requestFocus()
                } else {
                    // The dialog closes before the request starts; the result shows on the
                    // settings screen through the observer.
                    dialog.dismiss()
                    // Set before updatePassword so the value is already in place when the SUCCESS
                    // state is handled.
                    newRequestedPassword = newPassword
                    settingsViewModel.updatePassword(tempPassword, newPassword)
                }
            }
        }
    }
}
