/*
 * Creates ViewModels from a Dagger-built map of providers keyed by ViewModel class.
 */
package rs.pink.kliktv.di

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ViewModelFactory @Inject constructor(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact key match wins; otherwise the first entry whose key is a subtype of modelClass
        // is used, so requesting a base class can return a subclass's provider. No match throws
        // IllegalArgumentException.
        val creator = creators[modelClass] ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
        ?: throw IllegalArgumentException("Unknown model class $modelClass")
        return creator.get() as T
    }
}
