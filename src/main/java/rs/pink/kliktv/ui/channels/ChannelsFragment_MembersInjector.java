/*
 * Supplies a ChannelsFragment with its ViewModelProvider.Factory. injectMembers takes one factory
 * from the provider on each call and hands it to the static setter, which can also be called
 * directly.
 */
package rs.pink.kliktv.ui.channels;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelsFragment_MembersInjector
    implements MembersInjector<ChannelsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ChannelsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ChannelsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ChannelsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChannelsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so viewModelFactory must be visible to this package. The value is
   * stored as given, including null.
   */
  public static void injectViewModelFactory(
      ChannelsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
