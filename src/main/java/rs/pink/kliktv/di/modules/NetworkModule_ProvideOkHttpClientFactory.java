/*
 * Builds the OkHttpClient through NetworkModule.provideOkHttpClient, which takes the App and a
 * TokenAuthenticator. Both are fetched from their providers each time get() runs, then passed to
 * the null-checking proxy method. Nothing is cached here, so sharing one client depends on how
 * this factory is wrapped.
 */
package rs.pink.kliktv.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import rs.pink.kliktv.App;
import rs.pink.kliktv.utility.TokenAuthenticator;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<App> appProvider;

  private final Provider<TokenAuthenticator> tokenAuthenticatorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      NetworkModule module,
      Provider<App> appProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.tokenAuthenticatorProvider = tokenAuthenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every get() resolves both dependencies again and calls the module method again.
    return provideInstance(module, appProvider, tokenAuthenticatorProvider);
  }

  public static OkHttpClient provideInstance(
      NetworkModule module,
      Provider<App> appProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    // Java evaluates arguments left to right, so App is obtained before the TokenAuthenticator. A
    // failure in appProvider stops the authenticator from being requested.
    return proxyProvideOkHttpClient(
        module, appProvider.get(), tokenAuthenticatorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      NetworkModule module,
      Provider<App> appProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(
        module, appProvider, tokenAuthenticatorProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(
      NetworkModule instance, App app, TokenAuthenticator tokenAuthenticator) {
    // Rejects a null client with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(app, tokenAuthenticator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
