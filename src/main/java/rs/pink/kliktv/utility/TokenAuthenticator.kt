/*
 * When a server rejects a request, OkHttp calls this authenticator, which logs in again with the
 * stored username and password. It saves the new token and retries the failed request with a fresh
 * Bearer header. The outcome of each attempt is published through a shared LiveData so that UI
 * code can react to it. The repository is injected lazily and is resolved only when such a
 * challenge occurs.
 */
package rs.pink.kliktv.utility

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.util.Log
import dagger.Lazy
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import rs.pink.kliktv.data.models.AuthenticationRequest
import rs.pink.kliktv.data.models.AuthenticationResponse
import rs.pink.kliktv.data.repository.AuthenticationRepository

class TokenAuthenticator(
    rep: Lazy<AuthenticationRepository>
) : Authenticator {
    enum class AuthStatus {
        SUCCESS,
        FAILURE
    }

    companion object {
        /**
         * Shared by all instances; the update is posted because OkHttp runs authenticate off the
         * main thread.
         */
        private val muttableAuthStatus: MutableLiveData<AuthStatus> =
            MutableLiveData()
        val authStatus: LiveData<AuthStatus> = muttableAuthStatus

    }

    var repository = rep

    // Re-authenticates with the stored credentials and retries the request with the new token
    override fun authenticate(route: Route?, response: Response): Request? {
        val request = AuthenticationRequest(UserUtils.username, UserUtils.password)
        try {
            val authResponse: AuthenticationResponse? =
                repository.get().authenticate(request).blockingGet()
            UserUtils.token = authResponse?.token
            Log.e("TOKEN","ODRADIO")
            muttableAuthStatus.postValue(AuthStatus.SUCCESS)
            // Removing the header first leaves exactly one Authorization header on the retried
            // request.
            return response.request().newBuilder().removeHeader("Authorization")
                .addHeader("Authorization", "Bearer ${UserUtils.token}").build()
        } catch (e: Exception) {
            // Clearing the token makes isLoggedIn return false; returning null tells OkHttp to
            // stop retrying and to deliver the original response.
            UserUtils.token = null
            muttableAuthStatus.postValue(AuthStatus.FAILURE)
            return null
        }
    }
}
