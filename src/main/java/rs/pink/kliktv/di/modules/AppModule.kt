/*
 * Empty module whose only role is to pull NetworkModule and ViewModelModule into the component.
 */
package rs.pink.kliktv.di.modules

import dagger.Module

@Module(
    includes = [
        NetworkModule::class,
        ViewModelModule::class
    ]
)
object AppModule {

}
