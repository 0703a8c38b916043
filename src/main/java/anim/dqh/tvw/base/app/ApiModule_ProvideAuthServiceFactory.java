/*
 * Produces the ApiService.Auth interface by handing ApiModule a Retrofit and an Authenticator,
 * each taken from its provider. In DaggerAppComponent the Retrofit provider given here is the one
 * built on the authenticated OkHttpClient. The same Authenticator instance is also fed to both
 * OkHttpClient factories.
 */
package anim.dqh.tvw.base.app;

import anim.dqh.tvw.base.domain.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;

import retrofit2.Retrofit;

public final class ApiModule_ProvideAuthServiceFactory implements Factory<ApiService.Auth> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Authenticator> authProvider;

  public ApiModule_ProvideAuthServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider,
      Provider<Authenticator> authProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.authProvider = authProvider;
  }

  @Override
  public ApiService.Auth get() {
    // Both providers are called on every get(). Any caching depends on the providers passed in,
    // which DaggerAppComponent wraps in DoubleCheck.
    return provideAuthService(module, retrofitProvider.get(), authProvider.get());
  }

  public static ApiModule_ProvideAuthServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider, Provider<Authenticator> authProvider) {
    return new ApiModule_ProvideAuthServiceFactory(module, retrofitProvider, authProvider);
  }

  public static ApiService.Auth provideAuthService(ApiModule instance, Retrofit retrofit,
      Authenticator auth) {
    return Preconditions.checkNotNull(instance.provideAuthService(retrofit, auth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
