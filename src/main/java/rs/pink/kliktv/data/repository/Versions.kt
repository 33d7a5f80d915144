/*
 * Contract for a version check that yields a list of Version records.
 */
package rs.pink.kliktv.data.repository

import io.reactivex.Single
import rs.pink.kliktv.data.models.Version

interface Versions {

    fun checkVersion(): Single<List<Version>>
}
