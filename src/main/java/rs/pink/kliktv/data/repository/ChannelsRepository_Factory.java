/*
 * Creates ChannelsRepository objects from a ChannelsDataSource provider. get uses the stored
 * provider through provideInstance, and create builds the factory around a provider.
 * newChannelsRepository constructs from a data source the caller already has.
 */
package rs.pink.kliktv.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import rs.pink.kliktv.data.remote.ChannelsDataSource;

public final class ChannelsRepository_Factory implements Factory<ChannelsRepository> {
  private final Provider<ChannelsDataSource> channelsDataSourceProvider;

  public ChannelsRepository_Factory(Provider<ChannelsDataSource> channelsDataSourceProvider) {
    this.channelsDataSourceProvider = channelsDataSourceProvider;
  }

  @Override
  public ChannelsRepository get() {
    return provideInstance(channelsDataSourceProvider);
  }

  public static ChannelsRepository provideInstance(
      Provider<ChannelsDataSource> channelsDataSourceProvider) {
    // The data source is fetched from the provider at call time, so each call gives a new
    // repository wrapping whatever the provider returns.
    return new ChannelsRepository(channelsDataSourceProvider.get());
  }

  public static ChannelsRepository_Factory create(
      Provider<ChannelsDataSource> channelsDataSourceProvider) {
    return new ChannelsRepository_Factory(channelsDataSourceProvider);
  }

  public static ChannelsRepository newChannelsRepository(
      ChannelsDataSource channelsDataSource) {
    return new ChannelsRepository(channelsDataSource);
  }
}
