/*
 * Produces an EPGService by passing a Retrofit, fetched from its provider on each get(), to
 * NetworkModule.provideEPGService. The static methods let callers either resolve providers
 * themselves (provideInstance) or pass a ready Retrofit (proxyProvideEPGService).
 */
package rs.pink.kliktv.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import rs.pink.kliktv.data.remote.EPGService;

public final class NetworkModule_ProvideEPGServiceFactory implements Factory<EPGService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideEPGServiceFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EPGService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static EPGService provideInstance(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    // The provider is dereferenced per call, so a scoped or unscoped Retrofit binding decides
    // whether instances are shared.
    return proxyProvideEPGService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideEPGServiceFactory create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideEPGServiceFactory(module, retrofitProvider);
  }

  public static EPGService proxyProvideEPGService(NetworkModule instance, Retrofit retrofit) {
    // Throws NullPointerException instead of returning null from the module method.
    return Preconditions.checkNotNull(
        instance.provideEPGService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
