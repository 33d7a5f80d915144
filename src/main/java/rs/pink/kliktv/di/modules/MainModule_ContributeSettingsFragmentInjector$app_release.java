/*
 * Puts a factory for SettingsFragment's injector into the fragment injector map, keyed by the
 * fragment class. When such a fragment is injected, the nested subcomponent is built from that
 * factory and fills the fragment's dependencies.
 */
package rs.pink.kliktv.di.modules;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import rs.pink.kliktv.ui.settings.SettingsFragment;

/**
 * Provides the SettingsFragment's injector.
 */
@dagger.Module(subcomponents = MainModule_ContributeSettingsFragmentInjector$app_release.SettingsFragmentSubcomponent.class)
public abstract class MainModule_ContributeSettingsFragmentInjector$app_release {

    @Subcomponent
    public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {
        }
    }

    private MainModule_ContributeSettingsFragmentInjector$app_release() {
    }

    /**
     * Binds the subcomponent's Builder as the value under SettingsFragment's key. The module's
     * subcomponents attribute is what lets Dagger create that Builder.
     */
    @Binds
    @IntoMap
    @FragmentKey(SettingsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SettingsFragmentSubcomponent.Builder builder);
}
