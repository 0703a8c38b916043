/*
 * Obtains the OkHttp Authenticator from ApiModule, which builds it from the Application. The
 * Application is read from its provider on each get() and passed straight to the module method.
 * DaggerAppComponent wraps this factory in DoubleCheck, so within the component one Authenticator
 * is shared by the auth client, the no-auth client and the auth service. A null from the module
 * throws NullPointerException.
 */
package anim.dqh.tvw.base.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;

public final class ApiModule_ProvideAuthenticatorFactory implements Factory<Authenticator> {
  private final ApiModule module;

  private final Provider<Application> applicationProvider;

  public ApiModule_ProvideAuthenticatorFactory(ApiModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Authenticator get() {
    return provideAuthenticator(module, applicationProvider.get());
  }

  public static ApiModule_ProvideAuthenticatorFactory create(ApiModule module,
      Provider<Application> applicationProvider) {
    return new ApiModule_ProvideAuthenticatorFactory(module, applicationProvider);
  }

  public static Authenticator provideAuthenticator(ApiModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideAuthenticator(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
