/*
 * Produces the Retrofit for the no-auth chain by handing ApiModule the OkHttpClient from its
 * provider. DaggerAppComponent supplies the no-auth client here, while the authenticated Retrofit
 * comes from a separate factory fed the auth client. Which client a Retrofit uses is therefore
 * fixed entirely by the provider passed to create().
 */
package anim.dqh.tvw.base.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofitNoAuthFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_ProvideRetrofitNoAuthFactory(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofitNoAuth(module, okHttpClientProvider.get());
  }

  public static ApiModule_ProvideRetrofitNoAuthFactory create(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_ProvideRetrofitNoAuthFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideRetrofitNoAuth(ApiModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideRetrofitNoAuth(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
