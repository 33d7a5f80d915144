/*
 * Registers the four screen ViewModels in a Dagger multibound map keyed by their class, through
 * @IntoMap with @ViewModelKey, and binds ViewModelFactory as the ViewModelProvider.Factory.
 * RepositoryModule is included, so the repositories these ViewModels take in their constructors
 * are part of the same graph.
 */
package rs.pink.kliktv.di.modules

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import rs.pink.kliktv.di.ViewModelFactory
import rs.pink.kliktv.di.ViewModelKey
import rs.pink.kliktv.ui.channels.ChannelsViewModel
import rs.pink.kliktv.ui.epg.EPGViewModel
import rs.pink.kliktv.ui.login.LoginViewModel
import rs.pink.kliktv.ui.settings.SettingsViewModel

/**
 * The methods are only read by Dagger's annotation processor and never called in code, which is
 * why the unused warning is suppressed.
 */
@Suppress("unused")
@Module(includes = [RepositoryModule::class])
interface ViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(ChannelsViewModel::class)
    fun bindChannelsViewModel(channelsViewModel: ChannelsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    fun bindSettingsViewModel(settingsViewModel: SettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EPGViewModel::class)
    fun bindEPGViewModel(epgViewModel: EPGViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel::class)
    fun bindLoginViewModel(loginViewModel: LoginViewModel): ViewModel

    /**
     * Any request for ViewModelProvider.Factory gets the ViewModelFactory instance.
     */
    @Binds
    fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
