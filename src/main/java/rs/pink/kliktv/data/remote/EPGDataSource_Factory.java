/*
 * Supplies EPGDataSource objects built around an EPGService taken from the stored provider. get
 * and provideInstance follow one path, create makes the factory, and newEPGDataSource builds from
 * a ready service.
 */
package rs.pink.kliktv.data.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EPGDataSource_Factory implements Factory<EPGDataSource> {
  private final Provider<EPGService> epgServiceProvider;

  public EPGDataSource_Factory(Provider<EPGService> epgServiceProvider) {
    this.epgServiceProvider = epgServiceProvider;
  }

  @Override
  public EPGDataSource get() {
    return provideInstance(epgServiceProvider);
  }

  public static EPGDataSource provideInstance(Provider<EPGService> epgServiceProvider) {
    // Nothing is cached, so every call constructs a new data source.
    return new EPGDataSource(epgServiceProvider.get());
  }

  public static EPGDataSource_Factory create(Provider<EPGService> epgServiceProvider) {
    return new EPGDataSource_Factory(epgServiceProvider);
  }

  public static EPGDataSource newEPGDataSource(EPGService epgService) {
    return new EPGDataSource(epgService);
  }
}
