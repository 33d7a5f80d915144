package rs.pink.kliktv.data.remote

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import rs.pink.kliktv.data.models.AuthenticationRequest
import rs.pink.kliktv.data.models.AuthenticationResponse
import rs.pink.kliktv.data.models.Password

/**
 * [AuthenticationService] is an interface representing the API to the HTTP endpoints
 * that are responsible for authorizing the user.
 */
interface AuthenticationService {
    /**
     * Endpoint that handles the authentication.
     *
     * @param [authentication] [AuthenticationRequest] containing the values that
     * should be send
     * @return [Single] of [AuthenticationResponse]
     */
    @POST("/v1/authenticate")
    fun authenticate(@Body authentication: AuthenticationRequest):
            Single<AuthenticationResponse>

    /**
     * Endpoint for logging out of the user account.
     */
    @POST("/v1/logout")
    fun logout(): Completable

    /**
     * Endpoint for changing the account password. Success carries no body, so the Completable only
     * signals completion or error; subscribing sends the request.
     */
    @POST("/v1/password_update")
    fun updatePassword(@Body password: Password): Completable
}
