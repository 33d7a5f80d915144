/*
 * Root Dagger graph for App, assembled from Android support injection, the activity builder and
 * AppModule. Its builder must receive the App instance before build(), and may receive a
 * NetworkModule.
 */
package rs.pink.kliktv.di

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton
import rs.pink.kliktv.App
import rs.pink.kliktv.di.modules.AppModule
import rs.pink.kliktv.di.modules.NetworkModule

@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        ActivityBuilder::class,
        AppModule::class
    ]
)
interface AppComponent : AndroidInjector<App> {

    override fun inject(app: App)

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: App): Builder

        // A supplied instance, for example a subclass overriding the open buildOkHttpClient,
        // replaces the one Dagger would otherwise construct itself.
        fun network(network: NetworkModule): Builder

        fun build(): AppComponent
    }
}
