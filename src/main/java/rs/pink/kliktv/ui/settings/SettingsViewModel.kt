/*
 * Drives logout and password change through the repository. updatePassword moves
 * passwordUpdateState from INITIAL to REQUESTED, then to SUCCESS or FAILED when the request ends.
 * logout only logs its result and changes no state. Requests run on the IO scheduler and report on
 * the main thread, and onCleared clears them all.
 */
package rs.pink.kliktv.ui.settings

import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import rs.pink.kliktv.data.models.Password
import rs.pink.kliktv.data.repository.AuthenticationRepository

class SettingsViewModel @Inject constructor(private val authenticationRepository: AuthenticationRepository) : ViewModel(), LifecycleObserver {

    val passwordUpdateState: LiveData<PasswordUpdateState> get() = muttablePasswordUpdateState
    private val muttablePasswordUpdateState = MutableLiveData<PasswordUpdateState>()

    private val disposable = CompositeDisposable()

    // ------------------------------------
    // Lifecycle
    // ------------------------------------

    init {
        // setValue is only legal on the main thread. Callers of this class, and the callbacks
        // below that observeOn the main thread, have to stay there.
        muttablePasswordUpdateState.value = PasswordUpdateState.INITIAL
    }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

    // ------------------------------------
    // Public
    // ------------------------------------

    fun logout() {
        disposable.add(authenticationRepository.logout()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                Log.i("LOGOUT", "SUCCESSFUL")
            }, {
                Log.e("LOGOUT", "FAILED: ${it.localizedMessage}")
            }))
    }

    fun updatePassword(oldPassword: String, newPassword: String) {
        val password = Password(oldPassword, newPassword)

        // Set before the request starts, so the UI can react at once. A second call while one is
        // pending runs alongside it, and whichever finishes last sets the final state.
        muttablePasswordUpdateState.value = PasswordUpdateState.REQUESTED
        disposable.add(authenticationRepository.updatePassword(password)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                muttablePasswordUpdateState.value = PasswordUpdateState.SUCCESS
            }, {
                muttablePasswordUpdateState.value = PasswordUpdateState.FAILED
            }))
    }

    enum class PasswordUpdateState {
        INITIAL, REQUESTED, SUCCESS, FAILED
    }

}
