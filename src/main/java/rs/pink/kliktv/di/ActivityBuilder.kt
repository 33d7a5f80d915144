/*
 * Dagger module that generates a subcomponent injector for MainActivity, whose graph also includes
 * the fragment injectors declared in MainModule.
 */
package rs.pink.kliktv.di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import rs.pink.kliktv.di.modules.MainModule
import rs.pink.kliktv.ui.MainActivity

@Module
abstract class ActivityBuilder {

    @ContributesAndroidInjector(modules = [MainModule::class])
    internal abstract fun contributeMainInjector(): MainActivity
}
