/*
 * Forwards each authentication call unchanged to the injected service. No scheduler is applied
 * here, so nothing is sent until the returned Single or Completable is subscribed.
 */
package rs.pink.kliktv.data.remote

import javax.inject.Inject
import rs.pink.kliktv.data.models.AuthenticationRequest
import rs.pink.kliktv.data.models.Password

class AuthenticationDataSource @Inject constructor(
    private val authenticationService: AuthenticationService
) {
    fun authenticate(authReq: AuthenticationRequest) = authenticationService.authenticate(authReq)

    fun logout() = authenticationService.logout()

    fun updatePassword(password: Password) = authenticationService.updatePassword(password)
}
