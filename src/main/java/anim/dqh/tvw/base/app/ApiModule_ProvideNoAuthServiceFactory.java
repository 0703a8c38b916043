/*
 * Creates the ApiService.NoAuth interface by passing ApiModule the Retrofit from its provider. In
 * DaggerAppComponent that provider is the no-auth Retrofit, which is built on the no-auth
 * OkHttpClient. This keeps the chain apart from the authenticated one.
 */
package anim.dqh.tvw.base.app;

import anim.dqh.tvw.base.domain.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideNoAuthServiceFactory implements Factory<ApiService.NoAuth> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitNoAuthProvider;

  public ApiModule_ProvideNoAuthServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitNoAuthProvider) {
    this.module = module;
    this.retrofitNoAuthProvider = retrofitNoAuthProvider;
  }

  @Override
  public ApiService.NoAuth get() {
    return provideNoAuthService(module, retrofitNoAuthProvider.get());
  }

  public static ApiModule_ProvideNoAuthServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitNoAuthProvider) {
    return new ApiModule_ProvideNoAuthServiceFactory(module, retrofitNoAuthProvider);
  }

  /**
   * Unlike the Auth service factory, this takes no Authenticator. A null from the module throws
   * NullPointerException.
   */
  public static ApiService.NoAuth provideNoAuthService(ApiModule instance, Retrofit retrofitNoAuth) {
    return Preconditions.checkNotNull(instance.provideNoAuthService(retrofitNoAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
