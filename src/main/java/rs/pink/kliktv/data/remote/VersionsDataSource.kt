/*
 * Forwards the version check directly to VersionsService without processing.
 */
package rs.pink.kliktv.data.remote

import javax.inject.Inject

class VersionsDataSource @Inject constructor(
    private val versionsService: VersionsService
) {
    fun checkVersion() = versionsService.checkVersion()
}
