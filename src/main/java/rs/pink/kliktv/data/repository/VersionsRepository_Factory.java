/*
 * Yields VersionsRepository objects around a VersionsDataSource supplied by a provider. get
 * delegates to provideInstance with the provider set in the constructor, and create is the static
 * way to obtain the factory. newVersionsRepository builds directly from a data source.
 */
package rs.pink.kliktv.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import rs.pink.kliktv.data.remote.VersionsDataSource;

public final class VersionsRepository_Factory implements Factory<VersionsRepository> {
  private final Provider<VersionsDataSource> versionsDataSourceProvider;

  public VersionsRepository_Factory(Provider<VersionsDataSource> versionsDataSourceProvider) {
    this.versionsDataSourceProvider = versionsDataSourceProvider;
  }

  @Override
  public VersionsRepository get() {
    return provideInstance(versionsDataSourceProvider);
  }

  public static VersionsRepository provideInstance(
      Provider<VersionsDataSource> versionsDataSourceProvider) {
    // Each call makes one provider lookup and one new repository, and nothing is cached here.
    return new VersionsRepository(versionsDataSourceProvider.get());
  }

  public static VersionsRepository_Factory create(
      Provider<VersionsDataSource> versionsDataSourceProvider) {
    return new VersionsRepository_Factory(versionsDataSourceProvider);
  }

  public static VersionsRepository newVersionsRepository(
      VersionsDataSource versionsDataSource) {
    return new VersionsRepository(versionsDataSource);
  }
}
