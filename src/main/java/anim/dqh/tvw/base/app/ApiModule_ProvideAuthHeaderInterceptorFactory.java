/*
 * Supplies the OkHttp interceptor that ApiModule builds for auth headers, calling the module again
 * on every get() with no caching of its own. The static helper passes the result through
 * Preconditions.checkNotNull, so a null from the module throws NullPointerException with the
 * message shown.
 */
package anim.dqh.tvw.base.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class ApiModule_ProvideAuthHeaderInterceptorFactory implements Factory<Interceptor> {
  private final ApiModule module;

  public ApiModule_ProvideAuthHeaderInterceptorFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideAuthHeaderInterceptor(module);
  }

  public static ApiModule_ProvideAuthHeaderInterceptorFactory create(ApiModule module) {
    return new ApiModule_ProvideAuthHeaderInterceptorFactory(module);
  }

  public static Interceptor provideAuthHeaderInterceptor(ApiModule instance) {
    return Preconditions.checkNotNull(instance.provideAuthHeaderInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
