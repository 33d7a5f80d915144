package rs.pink.kliktv.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import rs.pink.kliktv.di.modules.MainModule;
import rs.pink.kliktv.ui.MainActivity;

/**
 * Provides MainActivity's injector.
 */
@dagger.Module(subcomponents = ActivityBuilder_ContributeMainInjector$app_release.MainActivitySubcomponent.class)
public abstract class ActivityBuilder_ContributeMainInjector$app_release {

    /**
     * Child component that injects a MainActivity; the fragment injectors of MainModule are nested
     * in it.
     */
    @Subcomponent(modules = MainModule.class)
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MainActivity> {
        }
    }

    private ActivityBuilder_ContributeMainInjector$app_release() {
    }

    /**
     * Adds the builder to the activity injector map keyed by MainActivity.class.
     */
    @Binds
    @IntoMap
    @ActivityKey(MainActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(MainActivitySubcomponent.Builder builder);
}
