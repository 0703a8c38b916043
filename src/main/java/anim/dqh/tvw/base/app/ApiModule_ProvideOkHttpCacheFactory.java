/*
 * Obtains the OkHttp Cache from ApiModule, which builds it from the Application read from the
 * provider on each get(). Within DaggerAppComponent this factory is wrapped in DoubleCheck, so
 * both OkHttpClient variants receive one shared Cache rather than one each. A null from the module
 * throws NullPointerException.
 */
package anim.dqh.tvw.base.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class ApiModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final ApiModule module;

  private final Provider<Application> applicationProvider;

  public ApiModule_ProvideOkHttpCacheFactory(ApiModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return provideOkHttpCache(module, applicationProvider.get());
  }

  public static ApiModule_ProvideOkHttpCacheFactory create(ApiModule module,
      Provider<Application> applicationProvider) {
    return new ApiModule_ProvideOkHttpCacheFactory(module, applicationProvider);
  }

  public static Cache provideOkHttpCache(ApiModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideOkHttpCache(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
