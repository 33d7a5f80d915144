/*
 * Supplies a ChannelsService from NetworkModule.provideChannelsService, given a Retrofit taken
 * from the stored provider. get() passes through provideInstance, which resolves the provider, to
 * the null-checking proxy method. Each call asks the module anew; this class keeps no result.
 */
package rs.pink.kliktv.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import rs.pink.kliktv.data.remote.ChannelsService;

public final class NetworkModule_ProvideChannelsServiceFactory implements Factory<ChannelsService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideChannelsServiceFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChannelsService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ChannelsService provideInstance(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is obtained lazily, at the moment a service is requested.
    return proxyProvideChannelsService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideChannelsServiceFactory create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideChannelsServiceFactory(module, retrofitProvider);
  }

  public static ChannelsService proxyProvideChannelsService(
      NetworkModule instance,
      Retrofit retrofit) {
    // A null return from the module method becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideChannelsService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
