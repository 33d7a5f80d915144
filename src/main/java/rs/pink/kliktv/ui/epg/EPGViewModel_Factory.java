/*
 * Creates EPGViewModel objects backed by an EPGRepository. get() routes through provideInstance,
 * which requests one repository from the provider per call, so no instance is reused here.
 * newEPGViewModel builds one from a repository the caller already has.
 */
package rs.pink.kliktv.ui.epg;

import dagger.internal.Factory;

import javax.inject.Provider;

import rs.pink.kliktv.data.repository.EPGRepository;

public final class EPGViewModel_Factory implements Factory<EPGViewModel> {
  private final Provider<EPGRepository> epgRepositoryProvider;

  public EPGViewModel_Factory(Provider<EPGRepository> epgRepositoryProvider) {
    this.epgRepositoryProvider = epgRepositoryProvider;
  }

  /**
   * Every call yields a new EPGViewModel and triggers another epgRepositoryProvider.get().
   */
  @Override
  public EPGViewModel get() {
    return provideInstance(epgRepositoryProvider);
  }

  public static EPGViewModel provideInstance(Provider<EPGRepository> epgRepositoryProvider) {
    return new EPGViewModel(epgRepositoryProvider.get());
  }

  public static EPGViewModel_Factory create(Provider<EPGRepository> epgRepositoryProvider) {
    return new EPGViewModel_Factory(epgRepositoryProvider);
  }

  public static EPGViewModel newEPGViewModel(EPGRepository epgRepository) {
    return new EPGViewModel(epgRepository);
  }
}
