/*
 * Builds one of the Retrofit instances through NetworkModule.provideRetrofitForEPG from an
 * OkHttpClient and a Moshi. It has the same dependencies as the KlikTV Retrofit factory and
 * differs only in the module method it calls. get() resolves both providers on each call and
 * passes them to the null-checking proxy method.
 */
package rs.pink.kliktv.di.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitForEPGFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public NetworkModule_ProvideRetrofitForEPGFactory(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideInstance(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    // The OkHttpClient is requested before Moshi. Both are fetched now, not when the factory is
    // created.
    return proxyProvideRetrofitForEPG(
        module, okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideRetrofitForEPGFactory create(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideRetrofitForEPGFactory(
        module, okHttpClientProvider, moshiProvider);
  }

  public static Retrofit proxyProvideRetrofitForEPG(
      NetworkModule instance, OkHttpClient okHttpClient, Moshi moshi) {
    // A null Retrofit from the module method causes a NullPointerException rather than being
    // returned.
    return Preconditions.checkNotNull(
        instance.provideRetrofitForEPG(okHttpClient, moshi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
