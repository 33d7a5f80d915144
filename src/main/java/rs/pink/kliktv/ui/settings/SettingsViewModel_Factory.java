/*
 * Creates SettingsViewModel objects around an AuthenticationRepository. get() forwards to
 * provideInstance, which pulls the repository from the provider and calls the constructor. create
 * builds the factory from a provider, and newSettingsViewModel accepts a ready repository instead.
 */
package rs.pink.kliktv.ui.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import rs.pink.kliktv.data.repository.AuthenticationRepository;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  public SettingsViewModel_Factory(
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
  }

  /**
   * No instance is kept between calls, so each get() asks authenticationRepositoryProvider again
   * and returns a new view model.
   */
  @Override
  public SettingsViewModel get() {
    return provideInstance(authenticationRepositoryProvider);
  }

  public static SettingsViewModel provideInstance(
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    return new SettingsViewModel(authenticationRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    return new SettingsViewModel_Factory(authenticationRepositoryProvider);
  }

  /**
   * Avoids the Provider entirely, which suits callers that have already resolved the repository.
   */
  public static SettingsViewModel newSettingsViewModel(
      AuthenticationRepository authenticationRepository) {
    return new SettingsViewModel(authenticationRepository);
  }
}
