/*
 * Gives an EPGFragment its ViewModelProvider.Factory. injectMembers pulls a factory from the held
 * provider on every call and passes it to the static setter, which callers with a factory in hand
 * can also use directly.
 */
package rs.pink.kliktv.ui.epg;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EPGFragment_MembersInjector implements MembersInjector<EPGFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EPGFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EPGFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EPGFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EPGFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * A plain field write, so EPGFragment's viewModelFactory must not be private, and a null
   * argument is stored unchanged.
   */
  public static void injectViewModelFactory(
      EPGFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
