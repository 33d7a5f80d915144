/*
 * Produces VersionsDataSource objects by wrapping a VersionsService obtained from a provider. get
 * forwards to provideInstance with the stored provider, and create is the factory's static entry
 * point. newVersionsDataSource constructs from a service instance without a provider.
 */
package rs.pink.kliktv.data.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionsDataSource_Factory implements Factory<VersionsDataSource> {
  private final Provider<VersionsService> versionsServiceProvider;

  public VersionsDataSource_Factory(Provider<VersionsService> versionsServiceProvider) {
    this.versionsServiceProvider = versionsServiceProvider;
  }

  @Override
  public VersionsDataSource get() {
    return provideInstance(versionsServiceProvider);
  }

  public static VersionsDataSource provideInstance(
      Provider<VersionsService> versionsServiceProvider) {
    // The provider is asked once per call, so repeated get calls yield separate data sources.
    return new VersionsDataSource(versionsServiceProvider.get());
  }

  public static VersionsDataSource_Factory create(
      Provider<VersionsService> versionsServiceProvider) {
    return new VersionsDataSource_Factory(versionsServiceProvider);
  }

  public static VersionsDataSource newVersionsDataSource(VersionsService versionsService) {
    return new VersionsDataSource(versionsService);
  }
}
