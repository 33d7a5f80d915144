/*
 * Runs the channel screen: a channel list, a video player with a custom controller, and a side
 * list that appears in landscape, all driven by LiveData in ChannelsViewModel. Each new
 * playingChannel is played either on the device, through an ExoPlayer HLS source, or on the
 * receiver, through the current Cast session's RemoteMediaClient. The play, sound and full-screen
 * buttons branch the same way on whether a Cast session exists. A Handler loop repaints the EPG
 * overlay every five seconds while the fragment is resumed and EPG data is loaded. onResume adds
 * the player and Cast listeners and onPause removes them and stops playback, so those two must
 * stay paired.
 */
package rs.pink.kliktv.ui.channels

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.MediaRouteButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import rs.pink.kliktv.App
import rs.pink.kliktv.R
import rs.pink.kliktv.data.models.Channel
import rs.pink.kliktv.data.models.epg.Programme
import rs.pink.kliktv.ui.MainActivity
import rs.pink.kliktv.ui.epg.EPGFragment
import rs.pink.kliktv.ui.requireContext
import rs.pink.kliktv.utility.DimensionsAndStyleUtils
import rs.pink.kliktv.utility.UserUtils

/**
 * Key under which playStreamRemote stores the channel id in Cast MediaMetadata; doOnState reads it
 * back to find which channel a resumed session is playing.
 */
const val CHANNEL_ID = "rs.pink.kliktv.CHANNEL_ID"

class ChannelsFragment : Fragment() {
    /**
     * Pending animator that hides the controller after a delay; refereshHider cancels it and
     * replaces it, so each interaction restarts the countdown.
     */
    private var hider: ViewPropertyAnimator? = null
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Wall-clock millis of the last EPG delivery. It stays null until the first one arrives, and
     * while it is null shouldUpdateEpg never refetches.
     */
    private var lastEpgFetchTime : Long? = null

    /**
     * Built on first access and needs viewModelFactory, so it must not be read before onAttach has
     * run the injection.
     */
    val channelsViewModel : ChannelsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ChannelsViewModel::class.java)
    }

    lateinit var channelListAdapter: ChannelListAdapter
    /**
     * Set when a Cast session resumes and cleared after the next receiver metadata update, so only
     * that first update is used to resync the selected channel with what the receiver plays.
     */
    var didResumeSession: Boolean = false

    // EPG stuff
    private val epgRefreshHandler = Handler()
    /**
     * Refreshes the channel list and the overlay's title, time range and progress for the current
     * programme, then posts itself again after 1000 * 5 = 5000 ms. The loop runs until
     * stopEpgRefreshHandler removes it; onPause does that before the view goes away, which the
     * view!! calls depend on.
     */
    private val handlerRunnable = object : Runnable {
        override fun run() {
            channelListAdapter.notifyDataSetChanged()
            val programme = channelsViewModel.getProgrammeForPlayingChannel()
            // The overlay is only filled when there is a current programme for the playing
            // channel; otherwise the previous text stays.
            if (programme != null && view!!.findViewById<PlayerView>(R.id.exoPlayerView) != null) {
                view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<TextView>(R.id.descriptionTextView).text = programme.title
                view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<TextView>(R.id.timeTextView).text = channelsViewModel.timeToString(programme.start) + " | " + channelsViewModel.timeToString(programme.stop)
                view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ProgressBar>(R.id.timeProgressBar).progress = channelsViewModel.progressForProgramme(programme)
            }
            epgRefreshHandler.postDelayed(this, 1000 * 5)
        }
    }

    /**
     * Starts the loop only when an EPG map is already loaded; otherwise the EPG observer in
     * onViewCreated starts it once data arrives.
     */
    private fun startEpgRefreshHandler() {
        if (channelsViewModel.epg.value != null) {
            epgRefreshHandler.post(handlerRunnable)
        }
    }

    /**
     * Drops every pending post of handlerRunnable, which ends the loop.
     */
    private fun stopEpgRefreshHandler() {
        epgRefreshHandler.removeCallbacks(handlerRunnable)
    }

    // ExoPlayer stuff
    private val bandwidthMeter: DefaultBandwidthMeter by lazy(ChannelsFragmentBandwidthMeter)
    /**
     * The bandwidth meter, the track selection factory, the track selector and the player are
     * chained lazies, so the first use of player builds all of them.
     */
    private val videoTrackSelectionFactory: AdaptiveTrackSelection.Factory by lazy { AdaptiveTrackSelection.Factory(bandwidthMeter) }
    private val trackSelector: DefaultTrackSelector by lazy { DefaultTrackSelector(videoTrackSelectionFactory) }
    /**
     * Only errors and state changes do anything; the listener is added in onResume and removed in
     * onPause.
     */
    private val playerEventListener = object : Player.EventListener {
        override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {}
        override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {}
        override fun onLoadingChanged(isLoading: Boolean) {}
        override fun onRepeatModeChanged(repeatMode: Int) {}
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
        override fun onPlayerError(error: ExoPlaybackException?) {
            // Null unless the failure came from an HTTP response with an invalid status code.
            val statusCode = (error?.cause as? HttpDataSource.InvalidResponseCodeException)?.responseCode

            // A 403 shows the multiple-users overlay. The orientation is set to portrait and then
            // handed back to the user setting.
            if (statusCode != null && statusCode == 403) {
                view!!.findViewById<ConstraintLayout>(R.id.mulltipleUsers)?.setVisibility(View.VISIBLE)
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            } else {
                // Other errors are only reported when MainActivity says the network is down;
                // otherwise they are dropped.
                if (!(activity as MainActivity).networkIsAvailable) {
                    (activity as MainActivity).networkUnavailable()
                }
            }
        }
        override fun onPositionDiscontinuity(reason: Int) {}
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {}
        override fun onSeekProcessed() {}
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                // READY hides the loading spinner that playStreamLocally shows. BUFFERING hides
                // the multiple-users overlay, so the overlay clears once a stream starts loading
                // again.
                Player.STATE_READY -> view!!.findViewById<ProgressBar>(R.id.progressBarVideo)?.setVisibility(View.GONE)
                Player.STATE_BUFFERING -> view!!.findViewById<ConstraintLayout>(R.id.mulltipleUsers)?.setVisibility(View.GONE)
            }
        }
    }
    /**
     * Created with the fragment's context on first use, which happens in onViewCreated when it is
     * attached to the PlayerView.
     */
    private val player: SimpleExoPlayer by lazy { ExoPlayerFactory.newSimpleInstance(context, trackSelector) }
    /**
     * The string is the user agent sent with the HLS requests.
     */
    private val dataSourceFactory : DefaultDataSourceFactory by lazy { DefaultDataSourceFactory(getContext(), "KTVPlayer") }

    // Cast stuff
    val castContext: CastContext? by lazy { (activity as MainActivity).castContext }
    /**
     * One instance is added in onResume and removed in onPause; both calls must use the same
     * object.
     */
    private val sessionManagerListener: SessionManagerListener<Session> = SMListener()
    /**
     * Lazy, so onResume and onPause get the same instance. The provider hands this fragment to the
     * listener, which calls doOnState on each state change.
     */
    private val castStateListener: CastStateListener by lazy(ChannelsFragmentCastStateProvider(this))

    /**
     * Switches playback between the device and the Cast receiver as sessions start, resume and
     * end.
     */
    private inner class SMListener : SessionManagerListener<Session> {
        override fun onSessionEnded(session: Session?, error: Int) {
            // When casting ends, the current channel starts again on the device.
            channelsViewModel.playingChannel.value?.let {
                playStreamLocally(it)
            }
        }
        // Only switches the UI to the remote style. The channel itself is resynced later in
        // doOnState's metadata callback, because didResumeSession is set here.
        override fun onSessionResumed(session: Session?, wasSuspended: Boolean) {
            setRemoteStreamControlerStyle()
            didResumeSession = true
        }
        override fun onSessionResumeFailed(session: Session?, error: Int) {}
        override fun onSessionStarted(session: Session?, sessionId: String?) {
            channelsViewModel.playingChannel.value?.let {
                // The session was created and started so let's stream the current playing channel.
                setupExoPlayerControls()
                // Calling setupExoPlayerControls first re-installs the click listeners before the
                // channel is loaded on the receiver.
                playStreamRemote(it)
            }
        }
        override fun onSessionStarting(session: Session?) {}
        override fun onSessionStartFailed(session: Session?, error: Int) {}
        override fun onSessionEnding(session: Session?) {}
        override fun onSessionSuspended(session: Session?, reason: Int) {}
        override fun onSessionResuming(session: Session?, sessionId: String?) {}
    }

    /**
     * Injection must run here, before onViewCreated first reads channelsViewModel, because its
     * lazy getter needs viewModelFactory.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_channels, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A timeout of -1 keeps the PlayerView controller from hiding on a timer; refereshHider
        // hides the custom controller_view instead.
        view.findViewById<PlayerView>(R.id.exoPlayerView).setControllerShowTimeoutMs(-1)
        // Keeps the loading overlay above the list and the player until the channels observer
        // hides it.
        view.findViewById<ConstraintLayout>(R.id.pageLoader).bringToFront()

        setupSearchTextStyle()
        CastButtonFactory.setUpMediaRouteButton(App.instance?.context, view.findViewById<MediaRouteButton>(R.id.media_route_button))
        setupChannelList()
        setupLandscapeGestures()
        setupExoPlayerControls()

        // True only for the first playingChannel delivery after the view is created. That delivery
        // always plays locally even if a session is connected; onResume then stops the player and
        // applies the remote style.
        var onViewCreated = true

        // Removing old observers first keeps a recreated view from stacking a second observer on
        // the same LiveData; the epg, searchViewFocus and channels observers below do the same.
        channelsViewModel.playingChannel.removeObservers(this)
        channelsViewModel.playingChannel.observe(this, Observer<Channel> { channel ->
            if (channel != null) {
                updateShowEPG()
                refereshHider()

                (activity as MainActivity).lastPlayedChannel = channel

                // Plays locally when there is no Cast context, no session or a disconnected
                // session, or on the first delivery; otherwise the channel goes to the receiver.
                if (castContext == null || castContext?.sessionManager?.currentCastSession == null || !castContext!!.sessionManager.currentCastSession.isConnected || onViewCreated) {
                    playStreamLocally(channel)
                } else {
                    playStreamRemote(channel)
                }

                if (onViewCreated) {
                    onViewCreated = false
                }
            } else {
                retryChannelRequestDialog()
            }
        })

        view.findViewById<PlayerView>(R.id.exoPlayerView).setPlayer(player)
        view.findViewById<PlayerView>(R.id.exoPlayerView).setKeepScreenOn(true)
        // Opens EPGFragment with the playing channel's id under "channelId". The fragment is added
        // to the back stack under this fragment's tag, so back returns here.
        view.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<TextView>(R.id.epgTextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val epgFragment = EPGFragment()
                val bundle = Bundle()
                bundle.putInt("channelId", channelsViewModel.playingChannel.value!!.id)
                epgFragment.arguments = bundle
                activity?.supportFragmentManager?.beginTransaction()?.setCustomAnimations(
                        R.animator.enter_from_right,
                        R.animator.exit_to_left,
                        R.animator.enter_from_left,
                        R.animator.exit_to_right)
                        ?.replace(R.id.frameLayout, epgFragment, EPGFragment::class.simpleName)
                        ?.addToBackStack(tag)?.commit()
            }
        })

        // The view model itself receives the query text events.
        view.findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(channelsViewModel)

        // A view created while already in landscape gets no onConfigurationChanged, so the
        // landscape layout is applied here by hand.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onConfigurationChanged(resources.configuration)
        }

        channelsViewModel.epg.removeObservers(this)
        channelsViewModel.epg.observe(this, Observer<Map<Int, List<Programme>>> {
            // Each delivery records the fetch time for shouldUpdateEpg, starts the refresh loop
            // and updates the EPG link and overlay.
            lastEpgFetchTime = System.currentTimeMillis()
            startEpgRefreshHandler()
            updateShowEPG()
        })

        channelsViewModel.getEPG()

        channelsViewModel.searchViewFocus.removeObservers(this)
        channelsViewModel.searchViewFocus.observe(this, Observer {
            // Any emission clears the search field's focus, whatever the value.
            this.view!!.findViewById<SearchView>(R.id.search_view).clearFocus()
        })
    }

    /**
     * Refetches when the last EPG arrived more than 1000 * 60 * 60 * 23 = 82,800,000 ms (23 hours)
     * ago, and does nothing before the first fetch.
     */
    private fun shouldUpdateEpg() {
        lastEpgFetchTime?.let {
            if ((System.currentTimeMillis() - it) > 1000 * 60 * 60 * 23) {
                channelsViewModel.getEPG()
            }
        }
    }

    /**
     * Undoes onResume: removes the player listener, stops playback, unregisters both Cast
     * listeners and ends the EPG loop.
     */
    override fun onPause() {
        super.onPause()
        player.removeListener(playerEventListener)
        player.stop()
        castContext?.sessionManager?.removeSessionManagerListener(sessionManagerListener)
        castContext?.removeCastStateListener(castStateListener)

        // lastPlayedChannel is cleared only while the network is up. After a network loss it
        // survives, and setupChannelList restores it as the playing channel.
        if ((activity as MainActivity).networkIsAvailable) {
            (activity as MainActivity).lastPlayedChannel = null
        }

        stopEpgRefreshHandler()
    }

    /**
     * doOnState runs once with the current cast state before the listener is added, so an already
     * connected session still gets its media callback without waiting for a state change.
     */
    override fun onResume() {
        super.onResume()
        val actionBarStyles: ArrayList<DimensionsAndStyleUtils.Companion.Styles> = arrayListOf(DimensionsAndStyleUtils.Companion.Styles.LOGO, DimensionsAndStyleUtils.Companion.Styles.SETTINGS, DimensionsAndStyleUtils.Companion.Styles.PINK_LINE)
        DimensionsAndStyleUtils.setToolbarStyle(actionBarStyles, (activity as MainActivity))
        player.addListener(playerEventListener)
        activity?.let { App.instance?.firebaseAnalytics?.setCurrentScreen(it, "Channels", this::class.simpleName) }
        castContext?.sessionManager?.addSessionManagerListener(sessionManagerListener)
        castContext?.let { doOnState(it.castState) }
        castContext?.addCastStateListener(castStateListener)

        // onPause stopped the player, so the current channel restarts locally. With a connected
        // session only the remote UI is restored.
        channelsViewModel.playingChannel.value?.let {
            if (castContext == null || castContext?.sessionManager?.currentCastSession == null || !castContext!!.sessionManager.currentCastSession.isConnected) {
                playStreamLocally(it)
            }
            else {
                setRemoteStreamControlerStyle()
            }
        }

        // The 23-hour check runs first. The loop starts here only if EPG data is already present;
        // otherwise the EPG observer starts it.
        shouldUpdateEpg()
        startEpgRefreshHandler()
    }

    /**
     * The system calls this only when the activity handles orientation changes itself, and
     * onViewCreated calls it for a landscape start. Portrait restores the list layout. Landscape
     * makes the player fill the screen, shows the side list scrolled to the selected channel, and
     * shows the tutorial if it was not yet seen.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        if (newConfig?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            channelsViewModel.fullScreen = false
            updateFullScreenStyle()
            // A value of 0 clears the immersive flags that setActivityFullScreen set.
            activity?.window?.decorView?.setSystemUiVisibility(0)
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
            view!!.findViewById<SearchView>(R.id.search_view).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.channel_list).visibility = View.VISIBLE
            (view!!.findViewById<PlayerView>(R.id.exoPlayerView).layoutParams as ConstraintLayout.LayoutParams).height = 0
            // Resetting translationX brings back a side list that a swipe had slid off screen, so
            // it starts in place next time.
            view!!.findViewById<RecyclerView>(R.id.side_channels_list).animate().translationX(0f)
            view!!.findViewById<ImageView>(R.id.side_channels_toggle).visibility = View.GONE
            hideTutorialScreens()
            view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ConstraintLayout>(R.id.epgHolder).visibility = View.GONE
        } else if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE){
            channelsViewModel.fullScreen = true
            updateFullScreenStyle()
            setActivityFullScreen()
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
            view!!.findViewById<SearchView>(R.id.search_view).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.channel_list).visibility = View.GONE
            (view!!.findViewById<PlayerView>(R.id.exoPlayerView).layoutParams as ConstraintLayout.LayoutParams).height = ViewGroup.LayoutParams.MATCH_PARENT
            view!!.findViewById<RecyclerView>(R.id.side_channels_list).animate().translationX(0f)
            view!!.findViewById<RecyclerView>(R.id.side_channels_list).visibility = View.VISIBLE
            (view!!.findViewById<RecyclerView>(R.id.side_channels_list).adapter as SideChannelListAdapter).scrollToSelectedChannel()
            view!!.findViewById<ImageView>(R.id.side_channels_toggle).visibility = View.VISIBLE
            if (UserUtils.didShowTutorial == false) {
                showTutorialScreens()
            }
            // The EPG overlay only appears when there is a current programme.
            if (channelsViewModel.getProgrammeForPlayingChannel() != null) {
                view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ConstraintLayout>(R.id.epgHolder).visibility = View.VISIBLE
            }
        }

        super.onConfigurationChanged(newConfig)
    }

    private fun setupSearchTextStyle() {
        // Reaches into SearchView's internal search_src_text TextView to set the font and a 17sp
        // size.
        val textView = view!!.findViewById<SearchView>(R.id.search_view).findViewById<TextView>(R.id.search_src_text)
        val avenirMedium = ResourcesCompat.getFont(requireContext(), R.font.avenirnext_medium)
        textView.typeface = avenirMedium
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
    }

    /**
     * Cancels any pending hide and starts a zero-distance animation whose only effect is its 4000
     * ms start delay. When it ends, the controller turns invisible and, in landscape, immersive
     * full screen is applied again. A canceled ViewPropertyAnimator does not run its end action,
     * so each touch, scroll or tap restarts the 4 s countdown.
     */
    private fun refereshHider() {
        if (hider != null) {
            hider!!.cancel()
        }

        hider = view!!.findViewById<ConstraintLayout>(R.id.controller_view).animate().translationXBy(0f).setStartDelay(1000*4).withEndAction(object : Runnable {
            override fun run() {
                view?.findViewById<ConstraintLayout>(R.id.controller_view)?.setVisibility(View.INVISIBLE)
                activity?.resources?.configuration?.let {
                    if (it.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setActivityFullScreen()
                    }
                }
            }
        })
    }

    /**
     * Feeds player touches to a GestureDetector backed by ChannelsFragmentGestureListener and
     * restarts the hide timer. Returning true consumes every touch, so the PlayerView's own touch
     * handling never sees them.
     */
    private fun setupLandscapeGestures() {
        val gestureDetector: GestureDetector = GestureDetector(context, ChannelsFragmentGestureListener(this))

        view!!.findViewById<PlayerView>(R.id.exoPlayerView).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(motionEvent)
                refereshHider()
                return true
            }
        })

        view!!.findViewById<RecyclerView>(R.id.side_channels_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                refereshHider()
            }
        })

        // Slides the side list left by its own width only when it is fully in place (translationX
        // 0), and hides the toggle. A right fling brings both back.
        view!!.findViewById<ImageView>(R.id.side_channels_toggle).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (view!!.findViewById<RecyclerView>(R.id.side_channels_list).translationX == 0f) {
                    view!!.findViewById<ImageView>(R.id.side_channels_toggle).visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.side_channels_list).animate().translationX(-view!!.findViewById<RecyclerView>(R.id.side_channels_list).width.toFloat())
                }
                refereshHider()
            }
        })

        refereshHider()
    }

    /**
     * Shows the swipe step of the tutorial. On screens with a ratio of 1.78 or less the continue
     * label gets a different text, because ChannelsFragmentTutorialSwipeListener ends the tutorial
     * there instead of showing the double-tap step.
     */
    private fun showTutorialScreens() {
        view!!.findViewById<View>(R.id.tutorial_screen_swipe).visibility = View.VISIBLE

        context?.let {
            val ratio = DimensionsAndStyleUtils.getScreenRatio(it)

            if (ratio <= 1.78f) {
                view!!.findViewById<View>(R.id.tutorial_screen_swipe).findViewById<TextView>(R.id.continueTextView).text = "završi"
            }
        }

        view!!.findViewById<View>(R.id.tutorial_screen_swipe).findViewById<TextView>(R.id.continueTextView).setOnClickListener(ChannelsFragmentTutorialSwipeListener(this))
    }

    private fun hideTutorialScreens() {
        view!!.findViewById<View>(R.id.tutorial_screen_swipe).visibility = View.GONE
        view!!.findViewById<View>(R.id.tutorial_screen_double_tap).visibility = View.GONE
    }

    /**
     * Both adapters share the view model. The main list follows every emission, while the side
     * list takes only the first one that isn't null.
     */
    private fun setupChannelList() {
        channelListAdapter = ChannelListAdapter(channelsViewModel)
        val sideChannelListAdapter = SideChannelListAdapter(channelsViewModel)

        view!!.findViewById<RecyclerView>(R.id.channel_list).adapter = channelListAdapter
        view!!.findViewById<RecyclerView>(R.id.channel_list).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        view!!.findViewById<RecyclerView>(R.id.side_channels_list).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.side_channels_list).adapter = sideChannelListAdapter

        channelsViewModel.channels.removeObservers(this)
        channelsViewModel.channels.observe(this, Observer<List<Channel>> { channels ->
            channelListAdapter.items = channels

            // Once the side list has items, later emissions do not replace them.
            if (sideChannelListAdapter.items == null) {
                sideChannelListAdapter.items = channels
            }

            // A null list means loading failed and offers a retry. An empty list shows the
            // no-results text in place of the list.
            if (channels != null) {

                view!!.findViewById<ConstraintLayout>(R.id.pageLoader).visibility = View.GONE

                if (channels.isEmpty()) {
                    view!!.findViewById<RecyclerView>(R.id.channel_list).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.noResultView).visibility = View.VISIBLE

                } else {
                    view!!.findViewById<TextView>(R.id.noResultView).visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.channel_list).visibility = View.VISIBLE
                }
            }  else {
                retryChannelListRequestDialog()
            }
        })

        // A channel kept by MainActivity, for example across a network loss, becomes the playing
        // channel once and is then cleared.
        val mainActivity = (activity as MainActivity)
        if (mainActivity.lastPlayedChannel != null) {
            channelsViewModel.playingChannel.value = mainActivity.lastPlayedChannel
            mainActivity.lastPlayedChannel = null
        }

        // Channels load only when the view model has none yet, so a recreated view reuses the
        // existing list.
        if (channelsViewModel.channels.value == null) {
            channelsViewModel.loadChannels()
        }
    }

    /**
     * Without a session and media client the icon follows player.playWhenReady. With them it
     * follows the view model's playRemote flag, which setupPlayControl flips on each remote
     * toggle; the stop icon means playing.
     */
    private fun updatePlayStyle() {
        if (castContext == null || castContext?.sessionManager?.currentCastSession == null || castContext?.sessionManager?.currentCastSession?.remoteMediaClient == null) {
            if (player.playWhenReady) {
                view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ImageView>(R.id.play).setImageResource(R.drawable.ic_stop_white_48dp)
            } else {
                view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ImageView>(R.id.play).setImageResource(R.drawable.ic_play_arrow_white_48dp)
            }
        } else {
            if (channelsViewModel.playRemote) {
                view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ImageView>(R.id.play).setImageResource(R.drawable.ic_stop_white_48dp)
            } else {
                view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ImageView>(R.id.play).setImageResource(R.drawable.ic_play_arrow_white_48dp)
            }
        }
    }

    /**
     * Locally a volume of 0 counts as muted. With a Cast session the icon follows soundOnRemote.
     */
    private fun updateSoundStyle() {
        if (castContext == null || castContext?.sessionManager?.currentCastSession == null) {
            if (player.volume == 0f) {
                view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ImageView>(R.id.sound).setImageResource(R.drawable.ic_volume_off_white_48dp)
            } else {
                view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ImageView>(R.id.sound).setImageResource(R.drawable.ic_volume_up_white_48dp)
            }
        } else {
            if (channelsViewModel.soundOnRemote) {
                view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ImageView>(R.id.sound).setImageResource(R.drawable.ic_volume_up_white_48dp)
            } else {
                view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ImageView>(R.id.sound).setImageResource(R.drawable.ic_volume_off_white_48dp)
            }
        }
    }

    private fun updateFullScreenStyle() {
        if (channelsViewModel.fullScreen) {
            view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ImageView>(R.id.fullScreen).setImageResource(R.drawable.ic_fullscreen_exit_white_48dp)
        } else {
            view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ImageView>(R.id.fullScreen).setImageResource(R.drawable.ic_fullscreen_white_48dp)
        }
    }

    /**
     * From windowed mode it requests user landscape and sets fullScreen right away, so the
     * updateFullScreenStyle call that follows shows the exit icon. From full screen it returns to
     * user orientation and leaves fullScreen for onConfigurationChanged to clear on the portrait
     * change.
     */
    private fun updateOrientation() {
        if (!channelsViewModel.fullScreen) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
            channelsViewModel.fullScreen = !channelsViewModel.fullScreen
        } else {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
    }

    /**
     * The EPG link shows when the view model has EPG for the playing channel. Title, time range
     * and progress are filled whenever there is a current programme, but the overlay is only made
     * visible in landscape; with no programme it is hidden.
     */
    private fun updateShowEPG() {
        if (channelsViewModel.containsEpgForPlayingChannel() == true) {
            view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<TextView>(R.id.epgTextView).visibility = View.VISIBLE
        } else {
            view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<TextView>(R.id.epgTextView).visibility = View.GONE
        }

        channelsViewModel.getProgrammeForPlayingChannel()?.let {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ConstraintLayout>(R.id.epgHolder).visibility = View.VISIBLE
            }
            view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<TextView>(R.id.descriptionTextView).text = it.title
            view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<TextView>(R.id.timeTextView).text = channelsViewModel.timeToString(it.start) + " | " + channelsViewModel.timeToString(it.stop)
            view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ProgressBar>(R.id.timeProgressBar).progress = channelsViewModel.progressForProgramme(it)
        } ?: view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ConstraintLayout>(R.id.epgHolder).setVisibility(View.GONE)
    }

    /**
     * Locally the button toggles playWhenReady. With a media client, togglePlayback is sent only
     * while the receiver is playing or paused, and playRemote flips with it; in other remote
     * states the tap only restarts the hide timer.
     */
    private fun setupPlayControl() {
        view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ImageView>(R.id.play).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (castContext == null || castContext?.sessionManager?.currentCastSession == null || castContext?.sessionManager?.currentCastSession?.remoteMediaClient == null) {
                    if (player.playWhenReady) {
                        player.playWhenReady = false
                        updatePlayStyle()
                    } else {
                        player.playWhenReady = true
                        updatePlayStyle()
                    }
                } else if (castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.isPlaying!! || castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.isPaused!!) {
                    castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.togglePlayback()
                    channelsViewModel.playRemote = !channelsViewModel.playRemote
                    updatePlayStyle()
                }
                refereshHider()
            }
        })
    }

    /**
     * Locally the volume flips between 0 and 1. Remotely soundOnRemote flips and the receiver
     * stream is muted to match, so muted always equals !soundOnRemote.
     */
    private fun setupSoundControl() {
        view!!.findViewById<ImageView>(R.id.sound).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (castContext == null || castContext?.sessionManager?.currentCastSession == null || castContext?.sessionManager?.currentCastSession?.remoteMediaClient == null) {
                    if (player.volume == 0f) {
                        player.volume = 1f
                    } else {
                        player.volume = 0f
                    }
                    updateSoundStyle()
                } else {
                    channelsViewModel.soundOnRemote = !channelsViewModel.soundOnRemote
                    castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.setStreamMute(!channelsViewModel.soundOnRemote)
                    updateSoundStyle()
                }
                refereshHider()
            }
        })
    }

    private fun setupFullScreenControl() {
        view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ImageView>(R.id.fullScreen).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                updateOrientation()
                updateFullScreenStyle()
            }
        })
    }

    /**
     * Installs the three click listeners; calling it again just replaces them, as onSessionStarted
     * does.
     */
    private fun setupExoPlayerControls() {
        setupPlayControl()
        setupSoundControl()
        setupFullScreenControl()
    }

    /**
     * Reverses setRemoteStreamControlerStyle: transparent surface, full-screen button shown,
     * controller hides on touch, playing-on-TV marker hidden.
     */
    private fun setLocalStreamControlerStyle() {
        view!!.findViewById<PlayerView>(R.id.exoPlayerView).videoSurfaceView.background = ColorDrawable(Color.TRANSPARENT)
        view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ImageView>(R.id.fullScreen).visibility = View.VISIBLE
        view!!.findViewById<PlayerView>(R.id.exoPlayerView).setControllerHideOnTouch(true)
        view!!.findViewById<ImageView>(R.id.playingOnTvImage).setVisibility(View.GONE)
        view!!.findViewById<TextView>(R.id.playingOnTvText).setVisibility(View.GONE)
    }

    /**
     * Each call builds a fresh HLS source from channel.streamUrl and prepares the player with it,
     * replacing any earlier stream. playWhenReady is set first, so playback starts as soon as the
     * player is ready.
     */
    private fun playStreamLocally(channel: Channel) {
        setLocalStreamControlerStyle()

        // The list adapter is updated for the playing channel only when the main list is hidden.
        if (view!!.findViewById<RecyclerView>(R.id.channel_list).visibility != View.VISIBLE) {
            channelListAdapter.setStyleAndScrollTo(channelsViewModel.playingChannel.value)
        }
        view!!.findViewById<ProgressBar>(R.id.progressBarVideo)?.setVisibility(View.VISIBLE)

        player.playWhenReady = true

        // Chunkless preparation lets ExoPlayer prepare from the playlist alone, without first
        // loading media segments.
        val mediaSource: MediaSource? = HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(Uri.parse(channel.streamUrl))
        player.prepare(mediaSource)

        updatePlayStyle()
    }

    /**
     * Stops local playback, locks the screen to portrait, hides the full-screen button and
     * spinner, blacks out the surface, keeps the controller up on touch and shows the
     * playing-on-TV marker.
     */
    private fun setRemoteStreamControlerStyle() {
        player.stop()
        view!!.findViewById<PlayerView>(R.id.exoPlayerView).videoSurfaceView.background = ColorDrawable(Color.BLACK)
        view!!.findViewById<PlayerView>(R.id.exoPlayerView).findViewById<ImageView>(R.id.fullScreen).visibility = View.GONE
        view!!.findViewById<ProgressBar>(R.id.progressBarVideo)?.setVisibility(View.GONE)
        view!!.findViewById<PlayerView>(R.id.exoPlayerView).setControllerHideOnTouch(false)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        view!!.findViewById<ImageView>(R.id.playingOnTvImage).setVisibility(View.VISIBLE)
        view!!.findViewById<TextView>(R.id.playingOnTvText).setVisibility(View.VISIBLE)
    }

    /**
     * Sends a live HLS item to the receiver. The title is the channel name, the subtitle is the
     * current programme or a fixed fallback text, and the channel id is stored under CHANNEL_ID
     * for matching after a resume.
     */
    private fun playStreamRemote(channel: Channel) {
        setRemoteStreamControlerStyle()

        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        metadata.putString(MediaMetadata.KEY_TITLE, channel.name)
        val programme = channelsViewModel.getProgrammeForPlayingChannel()
        if (programme != null) {
            metadata.putString(MediaMetadata.KEY_SUBTITLE, programme.title)
        } else {
            metadata.putString(MediaMetadata.KEY_SUBTITLE, "Nema informacija")
        }
        metadata.putInt(CHANNEL_ID, channel.id)

        metadata.addImage(WebImage(Uri.parse(channel.channelIcon)))
        metadata.addImage(WebImage(Uri.parse(channel.channelIcon)))

        // UserUtils username and token are appended with '&', so streamUrl must already carry a
        // query string.
        val mediaInfo = MediaInfo.Builder(channel.streamUrl + "&username=" + UserUtils.username + "&token=" + UserUtils.token)
                .setContentType("video/hls")
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setMetadata(metadata)
                .build()

        // Autoplay from position 0.
        val options = MediaLoadOptions.Builder()
                .setAutoplay(true)
                .setPlayPosition(0)
                .build()

        castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.load(mediaInfo, options)

        // Marks remote playback as running, so updatePlayStyle shows the stop icon.
        channelsViewModel.playRemote = true
        updatePlayStyle()
        updateSoundStyle()
    }

    /**
     * NOT_CONNECTED logs that a Cast device is available. CONNECTED logs Cast use and registers a
     * media callback on the current client, on each CONNECTED call from onResume or from a state
     * change.
     */
    internal fun doOnState(newState: Int) {
        when (newState) {
            CastState.NOT_CONNECTED -> {
                App.instance?.firebaseAnalytics?.logEvent("has_chromecast", Bundle())
            }
            CastState.CONNECTED -> {
                App.instance?.firebaseAnalytics?.logEvent("uses_chromecast", Bundle())
                castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.registerCallback(object : RemoteMediaClient.Callback() {
                    override fun onMetadataUpdated() {
                        // After a resume, the channel id in the receiver's metadata picks the
                        // matching loaded channel, the last one if ids repeat, and selects it in
                        // the list. If nothing matches, the phone's playing channel is sent to the
                        // receiver instead. The flag is then cleared, so later metadata updates
                        // are ignored.
                        if(didResumeSession) {
                            val channelId = castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.mediaInfo?.metadata?.getInt(CHANNEL_ID)
                            val channel = channelsViewModel.channels.value?.lastOrNull {
                                channelId != null && it.id == channelId
                            }

                            if (channel != null) {
                                channelListAdapter.selectNewChannel(channel)
                                channelListAdapter.setStyleAndScrollTo(channel)
                            } else {
                                channelsViewModel.playingChannel.value?.let {
                                    playStreamRemote(it)
                                }
                            }

                            didResumeSession = false
                        }
                        super.onMetadataUpdated()
                    }
                })
            }
        }
    }

    /**
     * Shown only when the list adapter has a selected channel and the fragment is attached. Retry
     * refetches that channel and close finishes the activity; the dialog can't be dismissed any
     * other way.
     */
    private fun retryChannelRequestDialog() {
        channelListAdapter.selectedChannel?.let {
            val hostActivity = activity ?: return
            val builder = AlertDialog.Builder(hostActivity)
            builder.setTitle("Problem")
            builder.setMessage("Aplikacija nije uspela da dohvati željeni kanal.")
            builder.setIcon(R.drawable.ic_error)
            builder.setPositiveButton("Pokušaj ponovo", ChannelsFragmentRetryChannelListener(it, this))
            builder.setNegativeButton("Zatvori", ChannelsFragmentRetryCancelListener(it, this))
            builder.setCancelable(false)
            val dialog: AlertDialog = builder.create()
            dialog.show()
        }
    }

    /**
     * Retry reloads the channel list, and a second failure opens this dialog again through the
     * channels observer. Close finishes the activity.
     */
    private fun retryChannelListRequestDialog() {
        val hostActivity = activity ?: return
        val builder = AlertDialog.Builder(hostActivity)
        builder.setTitle("Problem")
        builder.setMessage("Aplikacija nije uspela da dohvati kanale.")
        builder.setIcon(R.drawable.ic_error)
        builder.setPositiveButton("Pokušaj ponovo", object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                channelsViewModel.loadChannels()
            }
        })
        builder.setNegativeButton("Zatvori", object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                activity?.finish()
            }
        })
        builder.setCancelable(false)
        val dialog: AlertDialog = builder.create()
        dialog.show()

    }

    private fun setActivityFullScreen() {
        // Immersive sticky needs KitKat. Older versions get only the full-screen and
        // hidden-navigation flags, which the system clears on the next touch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }
}
