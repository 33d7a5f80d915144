/*
 * Injects a ViewModelProvider.Factory into a SettingsFragment. Each injectMembers call takes a
 * fresh value from the provider and passes it to injectViewModelFactory, which callers holding a
 * factory can also invoke directly.
 */
package rs.pink.kliktv.ui.settings;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SettingsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SettingsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Performs a direct assignment, so viewModelFactory on SettingsFragment must be accessible from
   * this package. The argument is stored as passed, null included.
   */
  public static void injectViewModelFactory(
      SettingsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
