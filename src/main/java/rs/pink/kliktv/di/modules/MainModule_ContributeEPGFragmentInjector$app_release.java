/*
 * Registers an injector factory for EPGFragment under its class key in the fragment injector map.
 * The nested subcomponent does the injecting once its builder has been fetched from that map.
 */
package rs.pink.kliktv.di.modules;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import rs.pink.kliktv.ui.epg.EPGFragment;

/**
 * Provides the EPGFragment's injector.
 */
@dagger.Module(subcomponents = MainModule_ContributeEPGFragmentInjector$app_release.EPGFragmentSubcomponent.class)
public abstract class MainModule_ContributeEPGFragmentInjector$app_release {

    @Subcomponent
    public interface EPGFragmentSubcomponent extends AndroidInjector<EPGFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EPGFragment> {
        }
    }

    private MainModule_ContributeEPGFragmentInjector$app_release() {
    }

    /**
     * The map entry's value is the subcomponent's Builder, which is available because the module
     * names that subcomponent.
     */
    @Binds
    @IntoMap
    @FragmentKey(EPGFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(EPGFragmentSubcomponent.Builder builder);
}
