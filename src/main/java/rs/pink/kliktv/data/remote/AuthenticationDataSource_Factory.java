/*
 * Builds AuthenticationDataSource objects from an AuthenticationService provider. get goes through
 * the static provideInstance, which asks the provider for a service and wraps it in a new data
 * source. create builds the factory itself, and newAuthenticationDataSource skips the provider
 * when a service is already in hand.
 */
package rs.pink.kliktv.data.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationDataSource_Factory implements Factory<AuthenticationDataSource> {
  private final Provider<AuthenticationService> authenticationServiceProvider;

  public AuthenticationDataSource_Factory(
      Provider<AuthenticationService> authenticationServiceProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
  }

  @Override
  public AuthenticationDataSource get() {
    return provideInstance(authenticationServiceProvider);
  }

  public static AuthenticationDataSource provideInstance(
      Provider<AuthenticationService> authenticationServiceProvider) {
    // Nothing is cached here, so two get calls give two distinct data sources, each around
    // whatever service the provider returned.
    return new AuthenticationDataSource(authenticationServiceProvider.get());
  }

  public static AuthenticationDataSource_Factory create(
      Provider<AuthenticationService> authenticationServiceProvider) {
    return new AuthenticationDataSource_Factory(authenticationServiceProvider);
  }

  public static AuthenticationDataSource newAuthenticationDataSource(
      AuthenticationService authenticationService) {
    return new AuthenticationDataSource(authenticationService);
  }
}
