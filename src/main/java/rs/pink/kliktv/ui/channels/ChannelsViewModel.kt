/*
 * Holds the channel list, the channel being played and the programme guide for the channels
 * screen, and exposes each as LiveData for the UI to observe. loadChannels, getChannel and getEPG
 * each start a repository request on the io scheduler and deliver the result on the main thread.
 * Their subscriptions go into one CompositeDisposable, which onCleared clears. Search callbacks
 * filter the cached channelsList, so they only yield channels after loadChannels has succeeded.
 * The programme helpers compare the latest guide map, keyed by channel id, against the device
 * clock.
 */
package rs.pink.kliktv.ui.channels

import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.support.v7.widget.SearchView
import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import rs.pink.kliktv.data.models.Channel
import rs.pink.kliktv.data.models.ChannelResponse
import rs.pink.kliktv.data.models.epg.Programme
import rs.pink.kliktv.data.repository.ChannelsRepository
import rs.pink.kliktv.data.repository.EPGRepository

class ChannelsViewModel @Inject constructor(private val channelsRepository: ChannelsRepository,
                                            private val epgRepository: EPGRepository) :
        ViewModel(), LifecycleObserver, SearchView.OnQueryTextListener {

    private val mutableChannels = MutableLiveData<List<Channel>>()
    val channels: LiveData<List<Channel>> = mutableChannels
    val playingChannel = MutableLiveData<Channel>()
    private var mutableEpg = MutableLiveData<Map<Int, List<Programme>>>()
    val epg: LiveData<Map<Int, List<Programme>>> = mutableEpg

    private val disposable = CompositeDisposable()
    /**
     * Unfiltered copy of the last loaded list. Search results are always built from it, while
     * channels may hold a filtered subset.
     */
    private var channelsList: List<Channel>? = null
    var fullScreen = false
    var soundOnRemote = true
    var playRemote = true
    val searchViewFocus = MutableLiveData<Boolean>()

    override fun onCleared() {
        super.onCleared()

        disposable.clear()
    }

    fun loadChannels() {
        disposable.add(
                channelsRepository.getStreams()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<List<Channel>> {
                            channelsList = it
                            mutableChannels.postValue(channelsList)
                        }, Consumer<Throwable>{
                            // On failure, observers receive null rather than an empty list.
                            mutableChannels.postValue(null)
                            Log.e("Request", it.toString())
                        })
        )
    }

    fun getChannel(id: Int) {
        disposable.add(
                channelsRepository.getStream(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<ChannelResponse> {
                            // Only the first element of the response content becomes the playing
                            // channel.
                            playingChannel.postValue(it.content.first())
                            Log.e("chnanel", it.toString())
                        }, Consumer<Throwable>{
                            playingChannel.postValue(null)
                            Log.e("Request", it.toString())
                        })
        )
    }

    fun getEPG() {
        disposable.add(
                epgRepository.getEPGForAll()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<Map<Int, List<Programme>>?>{
                            mutableEpg.postValue(it)
                        }, Consumer<Throwable>{
                            // On failure nothing is posted, so epg keeps any guide loaded earlier.
                            Log.e("ERROR", it.toString())
                        })
        )
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        val newList = getFilteredChannelsList(query)
        mutableChannels.postValue(newList)
        // Submitting also clears searchViewFocus, which typing alone does not.
        searchViewFocus.value = false
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        val newList = getFilteredChannelsList(newText)
        mutableChannels.postValue(newList)
        return true
    }

    // An empty query restores the full list; otherwise channels are matched by name, ignoring case
    private fun getFilteredChannelsList(newText: String?): List<Channel>? {
        // A null query throws NullPointerException instead of returning a list.
        newText?.let {
            if (it.length == 0) return channelsList
            else {
                val filteredList = mutableListOf<Channel>()
                // This is a case-insensitive substring test, so the query "news" keeps a channel
                // named "News 24". If channelsList is null, the result is an empty list.
                channelsList?.map {
                    if (it.name.contains(newText, true)) filteredList.add(it)
                }
                return filteredList
            }
        } ?: throw NullPointerException()
    }

    fun getProgrammeForChannel(channel: Channel?): Programme? {
        // A null channel, or an id missing from the map, gives no list, and the method then
        // returns null.
        val epgList = epg.value?.let { epg.value!![channel?.id] }
        var currentProgramme: Programme? = null
        val currentTime = Calendar.getInstance().time
        epgList?.map {
            // Both bounds are exclusive. If several entries cover the current time, the last one
            // in list order wins.
            if (currentTime.after(it.start) && currentTime.before(it.stop)) currentProgramme = it
        }

        return currentProgramme
    }

    fun getProgrammeForPlayingChannel(): Programme? {
        // Same lookup as getProgrammeForChannel, keyed by the id of the channel in playingChannel.
        val epgList = epg.value?.let { epg.value!![playingChannel.value?.id] }
        var currentProgramme: Programme? = null
        val currentTime = Calendar.getInstance().time
        epgList?.map {
            if (currentTime.after(it.start) && currentTime.before(it.stop)) currentProgramme = it
        }

        return currentProgramme
    }

    /**
     * Returns null while no guide has been loaded; otherwise returns whether the map has an entry
     * for the playing channel's id.
     */
    fun containsEpgForPlayingChannel(): Boolean? =
            epg.value?.let { it.containsKey(playingChannel.value?.id) }

    fun timeToString(date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val min = calendar.get(Calendar.MINUTE)
        val sb = StringBuilder()
        // Hour and minute are padded to two digits in local time, so 9:05 gives "09.05".
        sb.append(if (hour > 9) "$hour" else "0$hour")
        sb.append(".")
        sb.append(if (min > 9) "$min" else "0$min")

        return sb.toString()
    }

    fun progressForProgramme(programme: Programme): Int {
        val start = programme.start.time
        val stop = programme.stop.time
        val interval = stop - start
        val currentTime = Calendar.getInstance().time.time
        val currentProgress = currentTime - start
        // Gives the elapsed share of the programme as a percentage. For example, start 10:00, stop
        // 11:00 and now 10:15 gives 15 of 60 minutes, so 25. The value is not clamped, so times
        // outside the programme give less than 0 or more than 100.
        return ((currentProgress / interval.toDouble()) * 100).toInt()
    }
}
