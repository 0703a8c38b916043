/*
 * Wires the application's object graph. The Builder collects an AppModule and an ApiModule, and
 * the constructor builds a chain of providers. That chain turns the Application into an
 * Authenticator and a Cache, then into two OkHttpClients, two Retrofits and the two ApiService
 * interfaces. Every provider is wrapped in DoubleCheck, so each object is created on first request
 * and reused for the component's lifetime. Callers reach the graph only through application(),
 * authService() and noAuthService(); everything behind them is built lazily.
 */
package anim.dqh.tvw.base.app;

import android.app.Application;

import anim.dqh.tvw.base.domain.ApiService;

import com.mimenix.fastcall.app.AppModule;
import com.mimenix.fastcall.app.AppModule_ProvideApplicationFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> provideApplicationProvider;

  private Provider<Authenticator> provideAuthenticatorProvider;

  private Provider<Cache> provideOkHttpCacheProvider;

  private Provider<Interceptor> provideLoggingInterceptorProvider;

  private Provider<Interceptor> provideHeaderInterceptorProvider;

  private Provider<Interceptor> provideAuthHeaderInterceptorProvider;

  private Provider<OkHttpClient> provideAuthOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<ApiService.Auth> provideAuthServiceProvider;

  private Provider<OkHttpClient> provideNoAuthOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitNoAuthProvider;

  private Provider<ApiService.NoAuth> provideNoAuthServiceProvider;

  private DaggerAppComponent(AppModule appModuleParam, ApiModule apiModuleParam) {
    initialize(appModuleParam, apiModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each provider field must be assigned before a later factory captures it,
   * because create() stores the Provider reference itself. Passing a field that is still null
   * would store null, and the first get() would then fail.
   */
  private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam) {
    this.provideApplicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(appModuleParam));

    // The Authenticator is shared: it feeds the auth client, the no-auth client and the auth
    // service.
    this.provideAuthenticatorProvider = DoubleCheck.provider(ApiModule_ProvideAuthenticatorFactory.create(apiModuleParam, provideApplicationProvider));

    this.provideOkHttpCacheProvider = DoubleCheck.provider(ApiModule_ProvideOkHttpCacheFactory.create(apiModuleParam, provideApplicationProvider));

    this.provideLoggingInterceptorProvider = DoubleCheck.provider(ApiModule_ProvideLoggingInterceptorFactory.create(apiModuleParam));

    this.provideHeaderInterceptorProvider = DoubleCheck.provider(ApiModule_ProvideHeaderInterceptorFactory.create(apiModuleParam));

    this.provideAuthHeaderInterceptorProvider = DoubleCheck.provider(ApiModule_ProvideAuthHeaderInterceptorFactory.create(apiModuleParam));

    // The authenticated client gets all three interceptors. The no-auth client below gets the same
    // ones except the auth-header interceptor.
    this.provideAuthOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvideAuthOkHttpClientFactory.create(apiModuleParam, provideAuthenticatorProvider, provideOkHttpCacheProvider, provideLoggingInterceptorProvider, provideHeaderInterceptorProvider, provideAuthHeaderInterceptorProvider));

    // Built by ApiModule_ProvideRetrofitFactory from the authenticated client, and kept distinct
    // from the no-auth Retrofit built further down.
    this.provideRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(apiModuleParam, provideAuthOkHttpClientProvider));

    this.provideAuthServiceProvider = DoubleCheck.provider(ApiModule_ProvideAuthServiceFactory.create(apiModuleParam, provideRetrofitProvider, provideAuthenticatorProvider));

    this.provideNoAuthOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvideNoAuthOkHttpClientFactory.create(apiModuleParam, provideAuthenticatorProvider, provideOkHttpCacheProvider, provideLoggingInterceptorProvider, provideHeaderInterceptorProvider));

    this.provideRetrofitNoAuthProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitNoAuthFactory.create(apiModuleParam, provideNoAuthOkHttpClientProvider));

    this.provideNoAuthServiceProvider = DoubleCheck.provider(ApiModule_ProvideNoAuthServiceFactory.create(apiModuleParam, provideRetrofitNoAuthProvider));
  }

  @Override
  public Application application() {
    return provideApplicationProvider.get();
  }

  @Override
  public ApiService.Auth authService() {
    return provideAuthServiceProvider.get();
  }

  @Override
  public ApiService.NoAuth noAuthService() {
    return provideNoAuthServiceProvider.get();
  }

  /**
   * Collects the modules before build(). Each setter rejects null at once and returns the builder
   * for chaining.
   */
  public static final class Builder {
    private AppModule appModule;

    private ApiModule apiModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public AppComponent build() {
      // AppModule has no default, so build() throws IllegalStateException if appModule() was never
      // called.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // ApiModule is optional: when none was set, a new one is created with its no-argument
      // constructor.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerAppComponent(appModule, apiModule);
    }
  }
}
