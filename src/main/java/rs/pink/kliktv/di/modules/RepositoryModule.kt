/*
 * Binds each repository interface to its implementation, so consumers can inject Authentication,
 * Channels, Versions or EPG without naming the concrete class.
 */
package rs.pink.kliktv.di.modules

import dagger.Binds
import dagger.Module
import rs.pink.kliktv.data.repository.Authentication
import rs.pink.kliktv.data.repository.AuthenticationRepository
import rs.pink.kliktv.data.repository.Channels
import rs.pink.kliktv.data.repository.ChannelsRepository
import rs.pink.kliktv.data.repository.EPG
import rs.pink.kliktv.data.repository.EPGRepository
import rs.pink.kliktv.data.repository.Versions
import rs.pink.kliktv.data.repository.VersionsRepository

@Module
interface RepositoryModule {

    @Binds
    fun bindAuthenticationRepository(repository: AuthenticationRepository): Authentication

    @Binds
    fun bindChannelsRepository(repository: ChannelsRepository): Channels

    @Binds
    fun bindVersionsRepository(repository: VersionsRepository): Versions

    @Binds
    fun bindEPGRepository(repository: EPGRepository): EPG
}
