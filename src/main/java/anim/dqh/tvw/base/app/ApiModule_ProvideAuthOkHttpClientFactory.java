/*
 * Builds the OkHttpClient for authenticated calls by handing ApiModule five dependencies: an
 * Authenticator, a Cache, and logging, header and auth-header interceptors. Each dependency comes
 * from its own Provider. get() asks all five providers in turn and then has the module assemble
 * the client. Nothing is cached in this class; reuse comes only from whatever wraps it.
 */
package anim.dqh.tvw.base.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ApiModule_ProvideAuthOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<Authenticator> authProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<Interceptor> loggerProvider;

  private final Provider<Interceptor> headerProvider;

  private final Provider<Interceptor> authHeaderProvider;

  public ApiModule_ProvideAuthOkHttpClientFactory(ApiModule module,
      Provider<Authenticator> authProvider, Provider<Cache> cacheProvider,
      Provider<Interceptor> loggerProvider, Provider<Interceptor> headerProvider,
      Provider<Interceptor> authHeaderProvider) {
    this.module = module;
    this.authProvider = authProvider;
    this.cacheProvider = cacheProvider;
    this.loggerProvider = loggerProvider;
    this.headerProvider = headerProvider;
    this.authHeaderProvider = authHeaderProvider;
  }

  @Override
  public OkHttpClient get() {
    // Argument order must match the module method: auth, cache, logger, header, authHeader. The
    // three Interceptor providers share one type, so swapping two of them would still compile but
    // would wire the wrong interceptor.
    return provideAuthOkHttpClient(module, authProvider.get(), cacheProvider.get(), loggerProvider.get(), headerProvider.get(), authHeaderProvider.get());
  }

  public static ApiModule_ProvideAuthOkHttpClientFactory create(ApiModule module,
      Provider<Authenticator> authProvider, Provider<Cache> cacheProvider,
      Provider<Interceptor> loggerProvider, Provider<Interceptor> headerProvider,
      Provider<Interceptor> authHeaderProvider) {
    return new ApiModule_ProvideAuthOkHttpClientFactory(module, authProvider, cacheProvider, loggerProvider, headerProvider, authHeaderProvider);
  }

  public static OkHttpClient provideAuthOkHttpClient(ApiModule instance, Authenticator auth,
      Cache cache, Interceptor logger, Interceptor header, Interceptor authHeader) {
    // Throws NullPointerException with this message if the module returns null, because the module
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideAuthOkHttpClient(auth, cache, logger, header, authHeader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
