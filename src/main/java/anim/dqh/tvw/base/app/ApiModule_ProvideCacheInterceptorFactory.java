/*
 * Returns the cache interceptor built by ApiModule, calling the module on each get() and needing
 * no dependency beyond the module itself. A null result makes Preconditions.checkNotNull throw
 * NullPointerException carrying the message shown.
 */
package anim.dqh.tvw.base.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class ApiModule_ProvideCacheInterceptorFactory implements Factory<Interceptor> {
  private final ApiModule module;

  public ApiModule_ProvideCacheInterceptorFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideCacheInterceptor(module);
  }

  public static ApiModule_ProvideCacheInterceptorFactory create(ApiModule module) {
    return new ApiModule_ProvideCacheInterceptorFactory(module);
  }

  public static Interceptor provideCacheInterceptor(ApiModule instance) {
    return Preconditions.checkNotNull(instance.provideCacheInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
