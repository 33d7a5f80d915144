/*
 * Retrofit GET of /v1/versions, decoded as a list of Version records.
 */
package rs.pink.kliktv.data.remote

import io.reactivex.Single
import retrofit2.http.GET
import rs.pink.kliktv.data.models.Version

interface VersionsService {
    @GET("/v1/versions")
    fun checkVersion(): Single<List<Version>>
}
