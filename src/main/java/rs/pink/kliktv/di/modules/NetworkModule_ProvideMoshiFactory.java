package rs.pink.kliktv.di.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Moshi instance from the module. Nothing is cached here; the component wraps this
 * factory in DoubleCheck, so one Moshi serves both Retrofit instances.
 */
public final class NetworkModule_ProvideMoshiFactory implements Factory<Moshi> {
  private final NetworkModule module;

  public NetworkModule_ProvideMoshiFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return provideInstance(module);
  }

  public static Moshi provideInstance(NetworkModule module) {
    return proxyProvideMoshi(module);
  }

  public static NetworkModule_ProvideMoshiFactory create(NetworkModule module) {
    return new NetworkModule_ProvideMoshiFactory(module);
  }

  public static Moshi proxyProvideMoshi(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMoshi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
