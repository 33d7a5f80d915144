/*
 * Implements Authentication by passing each call straight to the injected AuthenticationDataSource
 * and returning its Rx stream unchanged, with no caching, retry or error mapping added here.
 */
package rs.pink.kliktv.data.repository

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import rs.pink.kliktv.data.models.AuthenticationRequest
import rs.pink.kliktv.data.models.AuthenticationResponse
import rs.pink.kliktv.data.models.Password
import rs.pink.kliktv.data.remote.AuthenticationDataSource

@Singleton
class AuthenticationRepository
@Inject
constructor(
    private val authenticationDataSource: AuthenticationDataSource
) : Authentication {
    override fun authenticate(authentication: AuthenticationRequest): Single<AuthenticationResponse> {
        return authenticationDataSource.authenticate(authentication)
    }

    override fun logout(): Completable {
        return authenticationDataSource.logout()
    }

    override fun updatePassword(password: Password): Completable {
        return authenticationDataSource.updatePassword(password)
    }

}
