/*
 * Produces LoginViewModel objects that wrap an AuthenticationRepository. get() calls
 * provideInstance with the stored provider, which fetches the repository and invokes the
 * constructor. create wraps a provider, while newLoginViewModel takes the repository directly and
 * bypasses providers.
 */
package rs.pink.kliktv.ui.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import rs.pink.kliktv.data.repository.AuthenticationRepository;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  public LoginViewModel_Factory(
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
  }

  /**
   * Not memoized: two calls give two distinct LoginViewModel objects, each built from its own
   * provider request.
   */
  @Override
  public LoginViewModel get() {
    return provideInstance(authenticationRepositoryProvider);
  }

  public static LoginViewModel provideInstance(
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    return new LoginViewModel(authenticationRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    return new LoginViewModel_Factory(authenticationRepositoryProvider);
  }

  /**
   * Takes the repository already resolved, so no Provider lookup happens here.
   */
  public static LoginViewModel newLoginViewModel(
      AuthenticationRepository authenticationRepository) {
    return new LoginViewModel(authenticationRepository);
  }
}
