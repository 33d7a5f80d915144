/*
 * Supplies EPGRepository objects, each wrapping an EPGDataSource drawn from the stored provider.
 * get and provideInstance share that path, create constructs the factory, and newEPGRepository
 * builds from a given data source.
 */
package rs.pink.kliktv.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import rs.pink.kliktv.data.remote.EPGDataSource;

public final class EPGRepository_Factory implements Factory<EPGRepository> {
  private final Provider<EPGDataSource> epgDataSourceProvider;

  public EPGRepository_Factory(Provider<EPGDataSource> epgDataSourceProvider) {
    this.epgDataSourceProvider = epgDataSourceProvider;
  }

  @Override
  public EPGRepository get() {
    return provideInstance(epgDataSourceProvider);
  }

  public static EPGRepository provideInstance(Provider<EPGDataSource> epgDataSourceProvider) {
    // Calling get twice builds two separate repositories.
    return new EPGRepository(epgDataSourceProvider.get());
  }

  public static EPGRepository_Factory create(Provider<EPGDataSource> epgDataSourceProvider) {
    return new EPGRepository_Factory(epgDataSourceProvider);
  }

  public static EPGRepository newEPGRepository(EPGDataSource epgDataSource) {
    return new EPGRepository(epgDataSource);
  }
}
