/*
 * Supplies a TokenAuthenticator from NetworkModule, handing it the AuthenticationRepository as a
 * Lazy rather than as an instance. The repository is therefore not created when the authenticator
 * is built. It is created only when the authenticator first calls get() on that Lazy.
 */
package rs.pink.kliktv.di.modules;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rs.pink.kliktv.data.repository.AuthenticationRepository;
import rs.pink.kliktv.utility.TokenAuthenticator;

public final class NetworkModule_ProvideTokenAuthenticatorFactory implements Factory<TokenAuthenticator> {
  private final NetworkModule module;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  public NetworkModule_ProvideTokenAuthenticatorFactory(
      NetworkModule module,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    this.module = module;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
  }

  @Override
  public TokenAuthenticator get() {
    // Each get() produces a new Lazy wrapper and calls the module method again.
    return provideInstance(module, authenticationRepositoryProvider);
  }

  public static TokenAuthenticator provideInstance(
      NetworkModule module,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    // DoubleCheck.lazy calls the provider at most once per wrapper and returns that same
    // repository on later get() calls of the same Lazy. Example: three get() calls on one Lazy
    // give one provider call.
    return proxyProvideTokenAuthenticator(
        module, DoubleCheck.lazy(authenticationRepositoryProvider));
  }

  public static NetworkModule_ProvideTokenAuthenticatorFactory create(
      NetworkModule module,
      Provider<AuthenticationRepository> authenticationRepositoryProvider) {
    return new NetworkModule_ProvideTokenAuthenticatorFactory(
        module, authenticationRepositoryProvider);
  }

  public static TokenAuthenticator proxyProvideTokenAuthenticator(
      NetworkModule instance, Lazy<AuthenticationRepository> authenticationRepository) {
    // The module method must return non-null. Otherwise a NullPointerException with this message
    // is thrown.
    return Preconditions.checkNotNull(
        instance.provideTokenAuthenticator(authenticationRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
