/*
 * Returns the header interceptor built by ApiModule, and both get() and the static helper call
 * into the module anew. In DaggerAppComponent this factory is wrapped in DoubleCheck, and that
 * single instance is fed to both the auth and the no-auth OkHttpClient factories.
 */
package anim.dqh.tvw.base.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class ApiModule_ProvideHeaderInterceptorFactory implements Factory<Interceptor> {
  private final ApiModule module;

  public ApiModule_ProvideHeaderInterceptorFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideHeaderInterceptor(module);
  }

  public static ApiModule_ProvideHeaderInterceptorFactory create(ApiModule module) {
    return new ApiModule_ProvideHeaderInterceptorFactory(module);
  }

  public static Interceptor provideHeaderInterceptor(ApiModule instance) {
    return Preconditions.checkNotNull(instance.provideHeaderInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
