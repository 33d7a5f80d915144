/*
 * Builds ChannelsViewModel instances from a ChannelsRepository and an EPGRepository. get()
 * delegates to provideInstance, which pulls one value from each provider and passes both to the
 * constructor. create wraps a pair of providers in a factory. newChannelsViewModel skips providers
 * entirely when both repositories are already at hand.
 */
package rs.pink.kliktv.ui.channels;

import dagger.internal.Factory;

import javax.inject.Provider;

import rs.pink.kliktv.data.repository.ChannelsRepository;
import rs.pink.kliktv.data.repository.EPGRepository;

public final class ChannelsViewModel_Factory implements Factory<ChannelsViewModel> {
  private final Provider<ChannelsRepository> channelsRepositoryProvider;

  private final Provider<EPGRepository> epgRepositoryProvider;

  public ChannelsViewModel_Factory(
      Provider<ChannelsRepository> channelsRepositoryProvider,
      Provider<EPGRepository> epgRepositoryProvider) {
    this.channelsRepositoryProvider = channelsRepositoryProvider;
    this.epgRepositoryProvider = epgRepositoryProvider;
  }

  /**
   * Nothing is cached: each get() builds a new ChannelsViewModel and asks both providers again.
   */
  @Override
  public ChannelsViewModel get() {
    return provideInstance(channelsRepositoryProvider, epgRepositoryProvider);
  }

  public static ChannelsViewModel provideInstance(
      Provider<ChannelsRepository> channelsRepositoryProvider,
      Provider<EPGRepository> epgRepositoryProvider) {
    // The channels repository is fetched before the EPG repository, matching the constructor's
    // parameter order.
    return new ChannelsViewModel(channelsRepositoryProvider.get(), epgRepositoryProvider.get());
  }

  public static ChannelsViewModel_Factory create(
      Provider<ChannelsRepository> channelsRepositoryProvider,
      Provider<EPGRepository> epgRepositoryProvider) {
    return new ChannelsViewModel_Factory(channelsRepositoryProvider, epgRepositoryProvider);
  }

  public static ChannelsViewModel newChannelsViewModel(
      ChannelsRepository channelsRepository, EPGRepository epgRepository) {
    return new ChannelsViewModel(channelsRepository, epgRepository);
  }
}
