/*
 * Supplies a VersionsService built by NetworkModule.provideVersionsService from a Retrofit
 * obtained from the stored provider. get() routes through provideInstance, which resolves the
 * provider, into the proxy method that forbids null. Each request calls the module again.
 */
package rs.pink.kliktv.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import rs.pink.kliktv.data.remote.VersionsService;

public final class NetworkModule_ProvideVersionsServiceFactory implements Factory<VersionsService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideVersionsServiceFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VersionsService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static VersionsService provideInstance(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved at request time, not when the factory is created.
    return proxyProvideVersionsService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideVersionsServiceFactory create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideVersionsServiceFactory(module, retrofitProvider);
  }

  public static VersionsService proxyProvideVersionsService(
      NetworkModule instance,
      Retrofit retrofit) {
    // A null service from the module method leads to a NullPointerException here.
    return Preconditions.checkNotNull(
        instance.provideVersionsService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
