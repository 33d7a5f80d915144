/*
 * Dagger module installed in MainActivity's subcomponent that generates a child injector for each
 * of four fragments, so they can draw on that activity's graph when injected.
 */
package rs.pink.kliktv.di.modules

import dagger.Module
import dagger.android.ContributesAndroidInjector
import rs.pink.kliktv.ui.channels.ChannelsFragment
import rs.pink.kliktv.ui.epg.EPGFragment
import rs.pink.kliktv.ui.login.LoginFragment
import rs.pink.kliktv.ui.settings.SettingsFragment

/**
 * A fragment not listed here has no generated injector, and injecting it through Android support
 * injection fails at runtime.
 */
@Module
abstract class MainModule {

    @ContributesAndroidInjector
    internal abstract fun contributeSettingsFragmentInjector(): SettingsFragment

    @ContributesAndroidInjector
    internal abstract fun contributeChannelsFragmentInjector(): ChannelsFragment

    @ContributesAndroidInjector
    internal abstract fun contributeEPGFragmentInjector(): EPGFragment

    @ContributesAndroidInjector
    internal abstract fun contributeLoginFragmentInjector(): LoginFragment
}
