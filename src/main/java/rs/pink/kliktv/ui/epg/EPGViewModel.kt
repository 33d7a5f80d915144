/*
 * Loads the EPG days for a stream from EPGRepository on the IO scheduler and publishes them on the
 * main thread through read-only LiveData. Each getProgrammes call adds one more subscription to a
 * shared CompositeDisposable.
 */
package rs.pink.kliktv.ui.epg

import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import rs.pink.kliktv.data.models.epg.Day
import rs.pink.kliktv.data.repository.EPGRepository
import javax.inject.Inject

class EPGViewModel @Inject constructor(private val epgRepository: EPGRepository) : ViewModel(), LifecycleObserver {

    private val muttableProgrammes = MutableLiveData<List<Day>>()
    val programmes: LiveData<List<Day>> = muttableProgrammes
    /**
     * Holds every subscription made by getProgrammes, so that all can be cleared together.
     */
    private val disposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

    fun getProgrammes(id: Int) {
        // Cleared in onCleared so a pending request does not outlive the view model. An error
        // emits null, which ends the observers' wait.
        disposable.add(
                epgRepository.getEPGForStream(id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            // Assigning value directly requires the main thread, which observeOn
                            // above provides; a later result replaces an earlier one.
                            muttableProgrammes.value = it
                        }, {
                            muttableProgrammes.value = null
                        })
        )
    }
}
