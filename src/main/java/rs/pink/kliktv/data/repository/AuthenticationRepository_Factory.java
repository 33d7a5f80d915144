/*
 * Builds AuthenticationRepository objects on top of an AuthenticationDataSource provider. get
 * routes through provideInstance, which takes a data source from the provider and passes it to the
 * repository constructor. create returns a factory holding the provider, and
 * newAuthenticationRepository accepts an existing data source instead.
 */
package rs.pink.kliktv.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import rs.pink.kliktv.data.remote.AuthenticationDataSource;

public final class AuthenticationRepository_Factory implements Factory<AuthenticationRepository> {
  private final Provider<AuthenticationDataSource> authenticationDataSourceProvider;

  public AuthenticationRepository_Factory(
      Provider<AuthenticationDataSource> authenticationDataSourceProvider) {
    this.authenticationDataSourceProvider = authenticationDataSourceProvider;
  }

  @Override
  public AuthenticationRepository get() {
    return provideInstance(authenticationDataSourceProvider);
  }

  public static AuthenticationRepository provideInstance(
      Provider<AuthenticationDataSource> authenticationDataSourceProvider) {
    // Every call results in a new repository, because no instance is kept between calls.
    return new AuthenticationRepository(authenticationDataSourceProvider.get());
  }

  public static AuthenticationRepository_Factory create(
      Provider<AuthenticationDataSource> authenticationDataSourceProvider) {
    return new AuthenticationRepository_Factory(authenticationDataSourceProvider);
  }

  public static AuthenticationRepository newAuthenticationRepository(
      AuthenticationDataSource authenticationDataSource) {
    return new AuthenticationRepository(authenticationDataSource);
  }
}
