/*
 * Creates ChannelsDataSource instances from a ChannelsService provider. get delegates to the
 * static provideInstance, so both paths share one construction step. create wraps a provider in a
 * new factory, while newChannelsDataSource takes a service directly.
 */
package rs.pink.kliktv.data.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelsDataSource_Factory implements Factory<ChannelsDataSource> {
  private final Provider<ChannelsService> channelsServiceProvider;

  public ChannelsDataSource_Factory(Provider<ChannelsService> channelsServiceProvider) {
    this.channelsServiceProvider = channelsServiceProvider;
  }

  @Override
  public ChannelsDataSource get() {
    return provideInstance(channelsServiceProvider);
  }

  public static ChannelsDataSource provideInstance(
      Provider<ChannelsService> channelsServiceProvider) {
    // Each call pulls a service from the provider and returns a new data source around it.
    return new ChannelsDataSource(channelsServiceProvider.get());
  }

  public static ChannelsDataSource_Factory create(
      Provider<ChannelsService> channelsServiceProvider) {
    return new ChannelsDataSource_Factory(channelsServiceProvider);
  }

  public static ChannelsDataSource newChannelsDataSource(ChannelsService channelsService) {
    return new ChannelsDataSource(channelsService);
  }
}
