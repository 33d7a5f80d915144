/*
 * Contract for signing in, logging out and changing the password, with each result delivered as an
 * RxJava Single or Completable rather than as a direct value.
 */
package rs.pink.kliktv.data.repository

import io.reactivex.Completable
import io.reactivex.Single
import rs.pink.kliktv.data.models.AuthenticationRequest
import rs.pink.kliktv.data.models.AuthenticationResponse
import rs.pink.kliktv.data.models.Password

interface Authentication {

    fun authenticate(authentication: AuthenticationRequest): Single<AuthenticationResponse>

    fun logout(): Completable

    fun updatePassword(password: Password): Completable
}
