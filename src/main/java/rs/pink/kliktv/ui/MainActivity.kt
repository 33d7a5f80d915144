/*
 * Hosts every screen shown in R.id.frameLayout. At start it shows login or channels, swaps in a
 * no-network screen when connectivity drops, and shows the update screen when the version check
 * asks for it. Connectivity events come from a NetworkStateReceiver that is registered only
 * between onResume and onPause. An auth FAILURE from TokenAuthenticator.authStatus rebuilds the
 * start screen. networkIsAvailable links the two network callbacks: it decides whether a change
 * shows a toast or replaces the screen. The Rx work lives in disposable and is cleared in
 * onDestroy.
 */
package rs.pink.kliktv.ui

import android.arch.lifecycle.Observer
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.Toast
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import dagger.android.support.DaggerAppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import rs.pink.kliktv.BuildConfig
import rs.pink.kliktv.R
import rs.pink.kliktv.data.models.Channel
import rs.pink.kliktv.data.repository.VersionsRepository
import rs.pink.kliktv.ui.channels.ChannelsFragment
import rs.pink.kliktv.ui.login.LoginFragment
import rs.pink.kliktv.utility.NetworkStateReceiver
import rs.pink.kliktv.utility.TokenAuthenticator
import rs.pink.kliktv.utility.UserUtils

class MainActivity : DaggerAppCompatActivity(), NetworkStateReceiver.NetworkStateReceiverListener {

    private var networkStateReceiver: NetworkStateReceiver? = null
    /**
     * A single instance is reused, so networkAvailable can ask isVisible() of the same object that
     * networkUnavailable put on screen.
     */
    private val noNetworkFragment = NoNetworkFragment()
    private val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * Starts true, so a first loss of network while channels are shown gives only a toast.
     */
    var networkIsAvailable = true
    /**
     * Stays null when Play Services is missing or when getSharedInstance throws.
     */
    var castContext: CastContext? = null
    @Inject
    lateinit var versionsRepository: VersionsRepository
    var lastPlayedChannel: Channel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext) == ConnectionResult.SUCCESS)
            castContext = try {
                CastContext.getSharedInstance(this)
            } catch (e: Exception) {
                null
            }

        // The layout must be set before any transaction targets R.id.frameLayout or
        // R.id.helpSidebar.
        setContentView(R.layout.activity_main)

        // Check for new version
        checkForNewVersion()

        showStartFragment()

        // The observer is bound to this activity's lifecycle. Only FAILURE acts; a null value and
        // every other status are ignored.
        TokenAuthenticator.authStatus.observe(this, Observer<TokenAuthenticator.AuthStatus> {
            it?.let {
                if (it == TokenAuthenticator.AuthStatus.FAILURE) {
                    showStartFragment()
                }
            }
        })
    }

    override fun onResume(){
        super.onResume()
        // A new receiver is made on each resume and unregistered in onPause, so events arrive only
        // while the activity is in the foreground.
        networkStateReceiver = NetworkStateReceiver()
        networkStateReceiver?.addListener(this)
        registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onPause(){
        super.onPause()
        unregisterReceiver(networkStateReceiver)
        networkStateReceiver?.removeListener(this)
    }

    private fun showStartFragment() {
        // Pops the top back stack entry first, then replaces the container. The commit allows
        // state loss, so it still runs when called from the auth observer or a network callback
        // after the state was saved.
        supportFragmentManager.popBackStackImmediate()
        if (UserUtils.isLoggedIn()) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameLayout, ChannelsFragment())
                .commitAllowingStateLoss()
        }
        else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameLayout, LoginFragment())
                .commitAllowingStateLoss()
        }
    }

    override fun networkAvailable() {
        // Example: network is lost off the channel list, so the no-network screen appears; when
        // the network returns, the start screen is rebuilt. If the network was lost while on
        // channels and only a toast appeared, its return shows the "restored" toast instead.
        if (noNetworkFragment.isVisible())
            showStartFragment()
        else if (!networkIsAvailable)
            Toast.makeText(this, "Konekcija ponovo uspostavljena!", Toast.LENGTH_LONG).show()
        networkIsAvailable = true
    }

    override fun networkUnavailable() {
        // Example: on ChannelsFragment with the flag true, only a toast appears. A second loss
        // event while still on channels sees the flag false and replaces the screen. On any other
        // fragment the screen is replaced right away.
        if (supportFragmentManager.findFragmentById(R.id.frameLayout) is ChannelsFragment && networkIsAvailable)
            Toast.makeText(this, "Problem sa konekcijom!", Toast.LENGTH_LONG).show()
        else {
            supportFragmentManager.popBackStackImmediate()
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameLayout, noNetworkFragment)
                .commitAllowingStateLoss()
        }
        networkIsAvailable = false
    }

    override fun onBackPressed() {
        // Back first closes an open help sidebar. The fragment in R.id.helpSidebar must be a
        // HelpSidebarFragment, or the cast throws.
        val fragment = supportFragmentManager.findFragmentById(R.id.helpSidebar) as HelpSidebarFragment
        if (fragment.helpShowed)
            fragment.toggle()
        else
            super.onBackPressed()
    }

    private fun checkForNewVersion() {
        disposable.add(versionsRepository.checkVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ versions ->
                // Open update fragment if new version exists
                versions.forEach {
                    // Any Android entry with minimalVersion above this build's version code
                    // opens the update screen. Errors are ignored by the empty onError handler.
                    if (it.isAndroid && it.minimalVersion > BuildConfig.VERSION_CODE) {
                        // Runs once for each matching entry, so several matching entries each pop
                        // and commit again.
                        supportFragmentManager.popBackStackImmediate()
                        supportFragmentManager.beginTransaction()
                                .replace(R.id.frameLayout, CheckVersionFragment())
                                .commitAllowingStateLoss()
                    }
                }
            },{}))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes a pending version check so its callback can no longer touch the fragment
        // manager after destroy.
        disposable.clear()
    }
}
