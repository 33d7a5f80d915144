/*
 * Runs the login request and publishes its outcome to the UI. login stores the credentials in
 * UserUtils and calls the repository on an IO thread. Back on the main thread it either saves the
 * returned token and posts SUCCESS, or sets errorMessage and posts ERROR. Pending requests are
 * held in one CompositeDisposable, which onCleared clears.
 */
package rs.pink.kliktv.ui.login

import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.util.Log
import com.squareup.moshi.Moshi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException
import rs.pink.kliktv.data.models.AuthenticationErrorResponse
import rs.pink.kliktv.data.models.AuthenticationRequest
import rs.pink.kliktv.data.repository.AuthenticationRepository
import rs.pink.kliktv.utility.UserUtils

class LoginViewModel @Inject constructor(private val authenticationRepository: AuthenticationRepository) : ViewModel(),
    LifecycleObserver {

    val loginStatus : LiveData<LoginStatus> get() = mutableLoginStatus
    private val mutableLoginStatus = MutableLiveData<LoginStatus>()

    val errorMessage : String? get() = mutableErrorMessage
    /**
     * Starts as an empty string and is replaced on every failure. It becomes null when parsing the
     * error body yields null.
     */
    private var mutableErrorMessage : String? = ""

    private val disposable = CompositeDisposable()

    // ------------------------------------
    // Lifecycle
    // ------------------------------------

    init {
        // postValue hands the value to the main thread later, so loginStatus can be briefly unset
        // right after construction.
        mutableLoginStatus.postValue(LoginStatus.INITIAL)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes in-flight requests so their callbacks no longer update this ViewModel.
        disposable.clear()
    }

    // ------------------------------------
    // Public
    // ------------------------------------

    fun login(username: String, password: String) {

        val request = AuthenticationRequest(username, password)

        UserUtils.username = username
        UserUtils.password = password

        // subscribeOn runs the request on the IO scheduler wherever it sits in the chain.
        // observeOn brings both callbacks back to the main thread.
        disposable.add(authenticationRepository.authenticate(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                    UserUtils.token = it!!.token

                    mutableLoginStatus.postValue(LoginStatus.SUCCESS)

                    Log.e("SUCCESFULL", "Uspelo!")

            }, {
                    // An HTTP error status carries a body to parse. Any other failure, for example
                    // a network IOException, takes the else branch and gets the generic message.
                    if (it is HttpException) {
                        val json = it.response().errorBody()
                        val moshi = Moshi.Builder().build()
                        val adapter = moshi.adapter<AuthenticationErrorResponse>(AuthenticationErrorResponse::class.java)
                        // A body that is no JSON, such as a gateway's page, gets the generic message
                        val response = try { adapter.fromJson(json?.source()) } catch (e: IOException) { AuthenticationErrorResponse("Došlo je do greške. Pokušajte ponovo.") }
                        // Assigned before ERROR is posted, so an observer reacting to ERROR reads
                        // the new message.
                        mutableErrorMessage = response?.message
                        mutableLoginStatus.postValue(LoginStatus.ERROR)
                    } else {
                        mutableErrorMessage = "Došlo je do greške. Pokušajte ponovo."
                        mutableLoginStatus.postValue(LoginStatus.ERROR)
                    }


            })
        )

    }

    enum class LoginStatus {
        INITIAL, SUCCESS, ERROR
    }

}
