/*
 * Application class that builds the Dagger component and gives it to DaggerApplication's injection
 * through applicationInjector. Order matters: the component is built in attachBaseContext, after
 * MultiDex is installed, and injection then uses it. onCreate then stores the instance statically
 * and starts Crashlytics and Firebase Analytics.
 */
package rs.pink.kliktv

import android.content.Context
import android.support.multidex.MultiDex

import com.crashlytics.android.Crashlytics
import com.google.firebase.analytics.FirebaseAnalytics

import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

import io.fabric.sdk.android.Fabric

import rs.pink.kliktv.di.AppComponent
import rs.pink.kliktv.di.DaggerAppComponent
import rs.pink.kliktv.di.modules.NetworkModule

class App : DaggerApplication() {

    lateinit var androidInjector: AppComponent
    lateinit var firebaseAnalytics: FirebaseAnalytics
    val context get() = applicationContext

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // First, so that the component's classes in secondary dex files can be loaded
        MultiDex.install(this)

        // Built here rather than in onCreate because DaggerApplication's onCreate calls
        // applicationInjector, which reads this lateinit field.
        androidInjector = DaggerAppComponent
            .builder()
            .application(this)
            .network(networkModule())
            .build()

    }


    override fun onCreate() {
        super.onCreate()
        // Set only after super.onCreate, so instance is still null while injection runs.
        instance = this
        Fabric.with(this, Crashlytics())
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

    }

    companion object {
        var instance : App? = null
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        return androidInjector
    }

    protected fun networkModule() = NetworkModule()

}
