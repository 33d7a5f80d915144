/*
 * Shows a tabbed EPG for one channel. It reads channelId from arguments and asks EPGViewModel to
 * load that channel's programmes. When the LiveData delivers a list of days, it builds a pager
 * with one EPGForDayFragment per day, titled by date, and links it to the tab strip. It also locks
 * the activity to portrait, restyles the shared toolbar and logs the screen to Firebase Analytics
 * on resume.
 */
package rs.pink.kliktv.ui.epg

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.fragment_epg.*
import rs.pink.kliktv.App
import rs.pink.kliktv.R
import rs.pink.kliktv.ui.MainActivity
import rs.pink.kliktv.utility.DimensionsAndStyleUtils
import javax.inject.Inject

class EPGFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    val epgViewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(EPGViewModel::class.java) }

    private var channelId : Int? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // This must run before epgViewModel is first read, because the lazy lookup uses
        // viewModelFactory.
        AndroidSupportInjection.inject(this)

        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Bundle.getInt gives 0 for a missing key, so channelId is null only when there are no
        // arguments at all.
        channelId = arguments?.getInt("channelId")
        return inflater.inflate(R.layout.fragment_epg, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbarStyle = ArrayList<DimensionsAndStyleUtils.Companion.Styles>()
        toolbarStyle.add(DimensionsAndStyleUtils.Companion.Styles.LOGO)
        toolbarStyle.add(DimensionsAndStyleUtils.Companion.Styles.BACKBUTTON)
        toolbarStyle.add(DimensionsAndStyleUtils.Companion.Styles.PINK_LINE)
        DimensionsAndStyleUtils.setToolbarStyle(toolbarStyle, getActivity() as MainActivity)

        //Show Status Bar and Bottom bar
        activity?.window?.decorView?.systemUiVisibility = 0
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE

        epgProgressBar.visibility = View.VISIBLE
        // onViewCreated can run again for the same fragment, so old observers tied to it are
        // dropped first to avoid stacking duplicates.
        epgViewModel.programmes.removeObservers(this)
        epgViewModel.programmes.observe(this, Observer {
            epgProgressBar.visibility = View.GONE
            // A null value hides the progress bar but leaves the pager as it was.
            it ?: return@Observer
            val programmesdForAllDays = it

            val fragmentStatePagerAdapter = object : FragmentStatePagerAdapter(childFragmentManager) {
                // Caches each page's fragment, so repeated getItem calls for a position return the
                // instance whose programmes were already set.
                private val fragmentMap = HashMap<Int, EPGForDayFragment>()
                override fun getItem(position: Int): Fragment {
                    var fragment = fragmentMap[position]
                    if (fragment == null) {
                        fragment = EPGForDayFragment()
                        fragment.programmes = programmesdForAllDays[position].programmes
                        fragmentMap[position] = fragment
                    }
                    return fragment
                }

                override fun getCount(): Int {
                    return programmesdForAllDays.size
                }

                override fun getPageTitle(position: Int): CharSequence {
                    return programmesdForAllDays[position].date
                }
            }

            viewPager.adapter = fragmentStatePagerAdapter
            tabLayout.setupWithViewPager(viewPager)
        })

        // Loading starts only after the observer is attached, and only when arguments supplied a
        // channel; otherwise the progress bar stays visible.
        channelId?.let {
            epgViewModel.getProgrammes(it)
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            App.instance?.firebaseAnalytics?.setCurrentScreen(it, "EPG", this::class.simpleName)
        }
    }
}
