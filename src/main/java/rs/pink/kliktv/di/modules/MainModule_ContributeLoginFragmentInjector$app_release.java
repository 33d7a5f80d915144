/*
 * Makes LoginFragment injectable. Its class is the key, and the nested subcomponent's builder is
 * the value, in the fragment injector map that the injection lookup reads.
 */
package rs.pink.kliktv.di.modules;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import rs.pink.kliktv.ui.login.LoginFragment;

/**
 * Provides the LoginFragment's injector.
 */
@dagger.Module(subcomponents = MainModule_ContributeLoginFragmentInjector$app_release.LoginFragmentSubcomponent.class)
public abstract class MainModule_ContributeLoginFragmentInjector$app_release {

    @Subcomponent
    public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LoginFragment> {
        }
    }

    /**
     * The constructor is private on an abstract class, so the module is used only through its
     * annotations.
     */
    private MainModule_ContributeLoginFragmentInjector$app_release() {
    }

    /**
     * IntoMap with FragmentKey adds exactly one entry. A second binding for the same fragment
     * class would be a duplicate-key error.
     */
    @Binds
    @IntoMap
    @FragmentKey(LoginFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(LoginFragmentSubcomponent.Builder builder);
}
