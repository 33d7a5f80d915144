/*
 * Adds ChannelsFragment to the map of injector factories keyed by fragment class. A lookup by that
 * class yields a builder for the nested subcomponent, and that subcomponent injects the fragment's
 * members.
 */
package rs.pink.kliktv.di.modules;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import rs.pink.kliktv.ui.channels.ChannelsFragment;

/**
 * Provides the ChannelsFragment's injector.
 */
@dagger.Module(subcomponents = MainModule_ContributeChannelsFragmentInjector$app_release.ChannelsFragmentSubcomponent.class)
public abstract class MainModule_ContributeChannelsFragmentInjector$app_release {

    @Subcomponent
    public interface ChannelsFragmentSubcomponent extends AndroidInjector<ChannelsFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ChannelsFragment> {
        }
    }

    /**
     * The constructor is private and the class abstract, so no instance of the module can be made.
     */
    private MainModule_ContributeChannelsFragmentInjector$app_release() {
    }

    /**
     * The map value is the subcomponent's Builder. Dagger can supply that builder because the
     * module annotation lists the subcomponent.
     */
    @Binds
    @IntoMap
    @FragmentKey(ChannelsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ChannelsFragmentSubcomponent.Builder builder);
}
