/*
 * Builds the OkHttpClient for calls made without the auth-header interceptor. ApiModule assembles
 * it from an Authenticator, a Cache, and the logging and header interceptors. The inputs are those
 * of the authenticated client factory minus the auth-header one. In DaggerAppComponent both
 * clients therefore share one cached Authenticator, one Cache and one pair of interceptors.
 */
package anim.dqh.tvw.base.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ApiModule_ProvideNoAuthOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<Authenticator> authProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<Interceptor> loggerProvider;

  private final Provider<Interceptor> headerProvider;

  public ApiModule_ProvideNoAuthOkHttpClientFactory(ApiModule module,
      Provider<Authenticator> authProvider, Provider<Cache> cacheProvider,
      Provider<Interceptor> loggerProvider, Provider<Interceptor> headerProvider) {
    this.module = module;
    this.authProvider = authProvider;
    this.cacheProvider = cacheProvider;
    this.loggerProvider = loggerProvider;
    this.headerProvider = headerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are read in argument order: auth, cache, logger, header. Logger and header share
    // the Interceptor type, so only their position, not the compiler, keeps them from being
    // swapped.
    return provideNoAuthOkHttpClient(module, authProvider.get(), cacheProvider.get(), loggerProvider.get(), headerProvider.get());
  }

  public static ApiModule_ProvideNoAuthOkHttpClientFactory create(ApiModule module,
      Provider<Authenticator> authProvider, Provider<Cache> cacheProvider,
      Provider<Interceptor> loggerProvider, Provider<Interceptor> headerProvider) {
    return new ApiModule_ProvideNoAuthOkHttpClientFactory(module, authProvider, cacheProvider, loggerProvider, headerProvider);
  }

  public static OkHttpClient provideNoAuthOkHttpClient(ApiModule instance, Authenticator auth,
      Cache cache, Interceptor logger, Interceptor header) {
    return Preconditions.checkNotNull(instance.provideNoAuthOkHttpClient(auth, cache, logger, header), "Cannot return null from a non-@Nullable @Provides method");
  }
}
