/*
 * Implements Versions as one shared instance that forwards checkVersion to VersionsDataSource and
 * returns its Single unchanged.
 */
package rs.pink.kliktv.data.repository

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import rs.pink.kliktv.data.models.Version
import rs.pink.kliktv.data.remote.VersionsDataSource

@Singleton
class VersionsRepository
@Inject constructor(
    private val versionsDataSource: VersionsDataSource
) : Versions  {
    override fun checkVersion(): Single<List<Version>> {
        return versionsDataSource.checkVersion()
    }

}
